/*
 * Loads the comment list for one game event page by page, taking the event id from the
 * TrendsDetailListener and reporting results back to it. A refresh replaces the held comment list
 * and a load appends to it, so the listener receives the whole list so far, together with the
 * event itself and the server timestamp. Any error notifies the listener of failure. A status
 * error whose text matches the token-out message opens login.
 */
package com.elsanix.tennisworld.ui.game;

import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.game.CommentInfoBean;
import com.elsanix.tennisworld.beans.game.EventsInfoBean;
import com.elsanix.tennisworld.beans.game.TrendDetailBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 比赛动态详情的评论列表
 */
public class GameTrendsP extends PresenterBase {

	private TrendsDetailListener trendsDetailListener;

	/**
	 * Comments gathered across pages. A refresh replaces the reference with the returned list, and
	 * later loads append onto that same list.
	 */
	private List<CommentInfoBean> trendsList = new ArrayList<>();

	private String times;

	public static final String REFRESH = "refresh";
	public static final String LOAD = "load";

	public GameTrendsP(TrendsDetailListener trendsDetailListener, BaseUI activity) {
		this.trendsDetailListener = trendsDetailListener;
		setActivity(activity);
	}

	/**
	 * 获取比赛动态的详情列表
	 */
	public void getTrendsDetail(final String status, String page, String limit, final String timestamp) {
		// For example, a refresh returning 10 comments and then a load returning 5 gives 15 sent
		// to the listener. A load returning none keeps the count and shows the no-more-data toast.
		String events_id = trendsDetailListener.getEventsId();

		NetworkUtils.getNetworkUtils().getTrendsDetail(events_id, page, limit, timestamp, new DataCallback<TrendDetailBean.DataBean>() {
			@Override
			public void onError(Call call, Exception e, int id) {
				makeText(activity.getResources().getString(R.string.network_error));
				trendsDetailListener.getTrendsDetailFail();
			}

			@Override
			public void onSuccess(TrendDetailBean.DataBean result, int id) {
				// 返回时间戳
				times = ToolUtils.getNoEmptyString(result.getTimestamp());
				// 比赛动态数据
				EventsInfoBean eventsInfo = result.getEventsInfo();
				// 根据状态显示数据
				if (TextUtils.equals(status, REFRESH)) {
					trendsList = eventsInfo.getCommentInfo();

				} else if (TextUtils.equals(status, LOAD)) {
					// The append runs before the empty check, so an empty page adds nothing and
					// only triggers the toast.
					trendsList.addAll(eventsInfo.getCommentInfo());
					if (eventsInfo.getCommentInfo().size() <= 0) {
						makeText(activity.getResources().getString(R.string.no_more_data));

					}
				}

				// Reached for both statuses; no more-data flag is computed here, unlike in
				// GameDetailP.
				trendsDetailListener.getTrendsDetailSuccess(status, times, trendsList, eventsInfo);
			}

			@Override
			public void onStatusError(String errorCode, String errorMsg) {
				// The listener hears of the failure before the login screen opens or the toast
				// shows.
				trendsDetailListener.getTrendsDetailFail();

				if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
					ToolUtils.startLogin(activity);
				} else {
					makeText(errorMsg);
				}
			}
		});

	}

	public interface TrendsDetailListener {
		// 获取比赛动态id
		String getEventsId();

		// 比赛动态详情数据获取成功
		void getTrendsDetailSuccess(String status, String times, List<CommentInfoBean> trendsList, EventsInfoBean eventsInfo);

		// 比赛动态详情数据获取失败
		void getTrendsDetailFail();
	}
}

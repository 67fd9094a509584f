/*
 * Wraps the game detail endpoint and the collection add and remove calls for one screen. Inputs
 * such as the token and tournament id are pulled from the GameDetailListener, and every result is
 * pushed back through it. The paged detail request keeps a running event list and a more-data flag
 * across calls, so a refresh must come before loads for them to extend the right list. The unpaged
 * request and both collection calls show a progress dialog and dismiss it in each of their three
 * callbacks. Network failures show a toast with the network error string.
 */
package com.elsanix.tennisworld.ui.game;

import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.game.EventsInfoBean;
import com.elsanix.tennisworld.beans.game.GameDetailBean;
import com.elsanix.tennisworld.beans.home.CollectionSuccessBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 获取比赛详情的P
 */
public class GameDetailP extends PresenterBase {

	/**
	 * Source of request inputs and receiver of every result; set once in the constructor.
	 */
	private GameDetailListener gameDetailListener;

	/**
	 * Events gathered across pages. A refresh replaces it with the returned list, each non-empty
	 * load appends to it, and this same reference is handed to the listener.
	 */
	private List<EventsInfoBean> trendsList = new ArrayList<>();

	/**
	 * Whether another page may exist: true after a refresh or a non-empty load, false after an
	 * empty load, and left as it was if the status is neither constant.
	 */
	private boolean flag;

	/**
	 * Last timestamp sent by the server, read through getNoEmptyString and passed back with every
	 * success.
	 */
	private String times;

	public static final String TYPE_GAME = "12";
	public static final String REFRESH = "refresh";
	public static final String LOAD = "load";

	public GameDetailP(GameDetailListener gameDetailListener, BaseUI activity) {
		this.gameDetailListener = gameDetailListener;
		setActivity(activity);
	}

	/**
	 * 获取比赛详情
	 */
	public void geGameDetail(final String status, String page, String limit, final String timestamp) {
		// The status decides how returned events merge into trendsList. For example, a refresh
		// with 10 events leaves 10; a load with 10 more gives 20 and flag true; a later load with
		// 0 keeps 20, sets flag false and shows the no-more-data toast.
		String token = gameDetailListener.getToken();
		String tournament_id = gameDetailListener.getTournamentId();
		NetworkUtils.getNetworkUtils().getGameDetail(token, tournament_id, page, limit, timestamp, new DataCallback<GameDetailBean.DataBean>() {
			@Override
			public void onError(Call call, Exception e, int id) {
				makeText(activity.getResources().getString(R.string.network_error));
				gameDetailListener.getGameDetailFail();
			}

			@Override
			public void onSuccess(GameDetailBean.DataBean result, int id) {
				// 返回时间戳
				times = ToolUtils.getNoEmptyString(result.getTimestamp());

				//根据状态显示数据
				if (TextUtils.equals(status, REFRESH)) {
					flag = true;
					trendsList = result.getEventsInfo();
				} else if (TextUtils.equals(status, LOAD)) {
					// An empty page counts as the end of the list; the events already held stay
					// and are still sent to the listener.
					if (result.getEventsInfo().size() <= 0) {
						flag = false;
						makeText(activity.getResources().getString(R.string.no_more_data));

					} else {
						flag = true;
						trendsList.addAll(result.getEventsInfo());
					}
				}
				//对应比赛的详情
				GameDetailBean.DataBean.DetailBean detail = result.getDetail();
				// Reached for every success, including a status that matched neither branch.
				gameDetailListener.getGameDetailSuccess(status, times, trendsList, detail, flag);
			}

			@Override
			public void onStatusError(String errorCode, String errorMsg) {
				// Unlike the collection calls, a status error here does not check for the
				// token-out message.
				gameDetailListener.getGameDetailFail();
				makeText(errorMsg);
			}
		});
	}

	/**
	 * 不分页获取比赛详情，回调比赛的详情数据
	 */
	public void getLoginType() {
		String token = gameDetailListener.getToken();
		String tournament_id = gameDetailListener.getTournamentId();

		Utils.getUtils().showProgressDialog(getActivity(), null);
		// Same endpoint as the paged request, but with empty page, limit and timestamp. Only the
		// detail part of the response is used, and trendsList, flag and times are left untouched.
		NetworkUtils.getNetworkUtils().getGameDetail(token, tournament_id, "", "", "", new DataCallback<GameDetailBean.DataBean>() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Utils.getUtils().dismissDialog();
				makeText(activity.getResources().getString(R.string.network_error));
			}

			@Override
			public void onSuccess(GameDetailBean.DataBean result, int id) {
				Utils.getUtils().dismissDialog();
				GameDetailBean.DataBean.DetailBean detail = result.getDetail();
				gameDetailListener.getGameLoginType(detail);
			}

			@Override
			public void onStatusError(String errorCode, String errorMsg) {
				Utils.getUtils().dismissDialog();
				makeText(errorMsg);
			}
		});
	}

	/**
	 * 添加收藏
	 */
	public void addCollection() {
		String token = gameDetailListener.getToken();
		String collectTargetId = gameDetailListener.getCollectionTargetId();
		String collectType = gameDetailListener.getCollectionType();

		Utils.getUtils().showProgressDialog(getActivity(), null);
		NetworkUtils.getNetworkUtils().addCollection(collectType, collectTargetId, token, new DataCallback<CollectionSuccessBean.DataBean>() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Utils.getUtils().dismissDialog();
				makeText(activity.getResources().getString(R.string.network_error));
			}

			@Override
			public void onSuccess(CollectionSuccessBean.DataBean result, int id) {
				Utils.getUtils().dismissDialog();
				CollectionSuccessBean.DataBean.CollectsMapBean collectsMap = result.getCollectsMap();
				gameDetailListener.addCollectionSuccess(collectsMap);
			}

			@Override
			public void onStatusError(String errorCode, String errorMsg) {
				Utils.getUtils().dismissDialog();
				// The token-out case is found by comparing the error text with the token_out
				// string resource, and it opens the login screen instead of showing a toast.
				if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
					ToolUtils.startLogin(activity);
				} else {
					makeText(errorMsg);
				}
			}
		});
	}

	/**
	 * 取消收藏
	 */
	public void delCollection() {
		String token = gameDetailListener.getToken();
		String collectsId = gameDetailListener.getCollectsId();

		Utils.getUtils().showProgressDialog(getActivity(), null);
		// The collects id from the listener picks the record to remove; success carries no data,
		// so the listener is only told it succeeded.
		NetworkUtils.getNetworkUtils().delCollection(collectsId, token, new DataCallback<NetBaseBean>() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Utils.getUtils().dismissDialog();
				makeText(activity.getResources().getString(R.string.network_error));
			}

			@Override
			public void onSuccess(NetBaseBean result, int id) {
				Utils.getUtils().dismissDialog();
				gameDetailListener.delCollectionSuccess();
			}

			@Override
			public void onStatusError(String errorCode, String errorMsg) {
				Utils.getUtils().dismissDialog();
				if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
					ToolUtils.startLogin(activity);
				} else {
					makeText(errorMsg);
				}
			}
		});
	}

	/**
	 * Implemented by the screen. Its getters are read at the start of each request, and its
	 * callbacks run from the DataCallback methods above.
	 */
	public interface GameDetailListener {
		// 获取token
		String getToken();

		// 获取比赛id
		String getTournamentId();

		// 获取收藏id -- 用于取消收藏
		String getCollectsId();

		// 获取收藏目标id
		String getCollectionTargetId();

		// 获取收藏的类型
		String getCollectionType();

		//比赛数据获取成功
		void getGameDetailSuccess(String status, String times, List<EventsInfoBean> trendsList, GameDetailBean.DataBean.DetailBean detail, boolean flag);

		//比赛数据获取失败
		void getGameDetailFail();

		// 比赛详情获取成功的回调
		void getGameLoginType(GameDetailBean.DataBean.DetailBean detail);

		// 添加收藏成功
		void addCollectionSuccess(CollectionSuccessBean.DataBean.CollectsMapBean collectsMap);

		// 删除收藏成功
		void delCollectionSuccess();

	}
}

/*
 * Loads pages of the comment-ball news column and keeps the accumulated list between requests. The
 * tag passed in decides what happens on success: REFRESH replaces the kept list with the returned
 * page, while LOAD appends to it. The listener then receives the tag, the server timestamp and the
 * whole kept list. Network and status failures show a message and call homeCommentBallDataFail; no
 * progress dialog is handled here, so the screen must dismiss its own.
 */
package com.elsanix.tennisworld.ui.home;

import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.home.HomeNewsBean;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 首页：评球
 */
public class HomeCommentBallP extends PresenterBase {
    /**
     * Column id passed as column_id by HomeCommentBallUI for every request of this screen.
     */
    public static final String TYPE = "1";
    /**
     * Tags that decide whether a response replaces or extends the kept list; they are echoed back
     * to the listener.
     */
    public static final String REFRESH = "refresh";
    public static final String LOAD = "load";
    /**
     * Latest timestamp from the server, passed through ToolUtils.getNoEmptyString and handed to
     * the listener for the next request.
     */
    private String times;
    /**
     * The same list object is passed to the listener, so the screen and the presenter share one
     * list after each success.
     */
    private List<MyHomeInfoBean> newsList = new ArrayList<>();
    private HomeCommentBallListener homeCommentBallListener;

    public HomeCommentBallP(HomeCommentBallListener homeCommentBallListener, BaseUI baseUI) {
        this.homeCommentBallListener = homeCommentBallListener;
        setActivity(baseUI);
    }

    public void getHomeCommentBallData(final String tag, String column_id, String page,
                                       String limit, String timestamp) {
        NetworkUtils.getNetworkUtils().getHomeCommentBall(column_id, page, limit,
                timestamp, new DataCallback<HomeNewsBean.DataBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        makeText(activity.getResources().getString(R.string.network_error));
                        homeCommentBallListener.homeCommentBallDataFail();
                    }

                    @Override
                    public void onSuccess(HomeNewsBean.DataBean result, int id) {
                        times = ToolUtils.getNoEmptyString(result.getTimestamp());
                        // A tag other than REFRESH or LOAD leaves the list untouched, but the
                        // listener is still called.
                        if (TextUtils.equals(tag, HomeCommentBallP.REFRESH)) {
                            // Refresh keeps the response's own list, and later LOAD calls append
                            // to that list.
                            newsList = result.getNewsList();
                        } else if (TextUtils.equals(tag, HomeCommentBallP.LOAD)) {
                            // With 10 items kept and a page of 10 returned, the list grows to 20;
                            // an empty page leaves 10, shows no_more_data and still notifies the
                            // listener.
                            newsList.addAll(result.getNewsList());
                            if (result.getNewsList().size() <= 0) {
                                makeText(activity.getResources().getString(R.string.no_more_data));
                            }
                        }
                        homeCommentBallListener.setHomeCommentBallData(tag, times, newsList);
                    }

                    @Override
                    public void onStatusError(String errorCode, String errorMsg) {
                        homeCommentBallListener.homeCommentBallDataFail();
                        makeText(errorMsg);
                    }
                });
    }

    public interface HomeCommentBallListener {
        void setHomeCommentBallData(String tag, String times, List<MyHomeInfoBean> newsList);

        void homeCommentBallDataFail();
    }
}

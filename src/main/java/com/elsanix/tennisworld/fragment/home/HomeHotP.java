/*
 * Loads data for the hot-news tab and reports it to a HomeHotListener. getHomeHotData fetches the
 * headline response and flattens its head, news and hot lists into one list, with a section title
 * row before news and another before hot. getHotInfoData fetches further pages of news by type and
 * appends them to that same hotList, so the listener always gets everything loaded so far. Paging
 * appends to whatever the last successful getHomeHotData built, or to an empty list if none has
 * succeeded yet.
 */
package com.elsanix.tennisworld.fragment.home;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.home.HomeHotBean;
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
 * 热点fragment的P
 */
public class HomeHotP extends PresenterBase {

    private HomeHotListener homeHotListener;

    public HomeHotP(HomeHotListener homeHotListener, BaseUI activity) {
        this.homeHotListener = homeHotListener;
        setActivity(activity);
    }

    /**
     * Type value the fragment sends with every page request.
     */
    public final static String TYPE = "2";

    /**
     * 热点fragment实现的接口
     */
    public interface HomeHotListener {
        /**
         * 设置hot数据给adapter
         *
         * @param hotDetailList 数据
         */
        void setHomeHotData(List<MyHomeInfoBean> hotDetailList);

        /**
         * 获得hot数据失败
         */
        void noHomeHotData();

        /**
         * 热眼分页成功
         *
         * @param hotList 新闻列表
         */
        void setHotInfoData(String times, List<MyHomeInfoBean> hotList);

        /**
         * 热眼分页失败
         */
        void loadMoreFail();
    }

    /**
     * Timestamp of the last page response, returned to the listener for use in the following
     * request.
     */
    private String times;

    private List<MyHomeInfoBean> hotList = new ArrayList<>();

    /**
     * 获得初始数据
     */
    public void getHomeHotData() {
        NetworkUtils.getNetworkUtils().getHeadlineHot(new DataCallback<HomeHotBean.DataBean>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // After the error toast, noHomeHotData makes the fragment fall back to its cached
                // list.
                makeText(activity.getResources().getString(R.string.network_error));
                homeHotListener.noHomeHotData();
            }

            @Override
            public void onSuccess(HomeHotBean.DataBean result, int id) {

                // A fresh list per initial load drops pages appended earlier, so a refresh starts
                // paging from a clean list.
                hotList = new ArrayList<>();

                List<MyHomeInfoBean> head = result.getHead();
                List<MyHomeInfoBean> news = result.getNews();
                List<MyHomeInfoBean> hot = result.getHot();

                hotList.addAll(head);

                // Title rows have type 0 and carry only a titleType: 1 before the news section and
                // 2 before the hot section. Example: with 2 head, 3 news and 4 hot items the list
                // has 11 rows, with the titles at indices 2 and 6.
                MyHomeInfoBean myNewsBean = new MyHomeInfoBean();
                myNewsBean.setTitleType(1);
                myNewsBean.setType(0);
                hotList.add(myNewsBean);
                hotList.addAll(news);

                MyHomeInfoBean myHotBean = new MyHomeInfoBean();
                myHotBean.setTitleType(2);
                myHotBean.setType(0);
                hotList.add(myHotBean);
                hotList.addAll(hot);

                homeHotListener.setHomeHotData(hotList);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                makeText(errorMsg);
                homeHotListener.noHomeHotData();
            }
        });
    }

    /**
     * 分页获取热点数据
     */
    public void getHotInfoData(String type, String page, String limit, String timestamp) {

        NetworkUtils.getNetworkUtils().getHomeCommentBall(type, page, limit, timestamp, new DataCallback<HomeNewsBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                homeHotListener.loadMoreFail();
            }

            @Override
            public void onSuccess(HomeNewsBean.DataBean result, int id) {

                times = ToolUtils.getNoEmptyString(result.getTimestamp());

                // Appends into the list built by the last initial load, and the whole list goes
                // back to the listener.
                hotList.addAll(result.getNewsList());

                // An empty page still reaches setHotInfoData after the no-more-data toast, so the
                // fragment still ends its load-more state.
                if (result.getNewsList().size() <= 0) {
                    makeText(activity.getResources().getString(R.string.no_more_data));
                }

                homeHotListener.setHotInfoData(times, hotList);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                makeText(errorMsg);
                homeHotListener.loadMoreFail();
            }
        });
    }
}

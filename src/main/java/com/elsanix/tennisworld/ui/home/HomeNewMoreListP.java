/*
 * Fetches one page of a category's news for the more-news screen and keeps a running list across
 * pages. A REFRESH tag replaces the kept list with the page just received, while a LOAD tag
 * appends the page to it. In both cases the whole list and the server timestamp go to the
 * listener. The tag is passed back so the caller knows which gesture to finish.
 */
package com.elsanix.tennisworld.ui.home;

import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.home.ColumnListBean;
import com.elsanix.tennisworld.beans.home.HomeListMoreBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeNewMoreListP extends PresenterBase {

    public static final String REFRESH = "refresh";
    public static final String LOAD = "load";

    /**
     * Holds the last server timestamp, which is handed to the listener so the caller can send it
     * with its next request.
     */
    private String times;
    private List<ColumnListBean> newsList = new ArrayList<>();

    private HomeNewMoreListListener homeNewMoreListListener;

    public HomeNewMoreListP(HomeNewMoreListListener homeNewMoreListListener, BaseUI activity) {
        this.homeNewMoreListListener = homeNewMoreListListener;
        setActivity(activity);
    }


    public void getHomeMoreList(final String tag, String categoryId, String page, String limit, String timestamp) {
        NetworkUtils.getNetworkUtils().getHomeMoreList(categoryId, page, limit, timestamp, new DataCallback<HomeListMoreBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                homeNewMoreListListener.getHomeListFail();
            }

            @Override
            public void onSuccess(HomeListMoreBean.DataBean result, int id) {
                times = ToolUtils.getNoEmptyString(result.getTimestamp());
                if (TextUtils.equals(tag, REFRESH)) {
                    // The received list object itself is kept, so later LOAD pages are appended
                    // into it and the listener gets that same object each time.
                    newsList = result.getNewsList();
                } else if (TextUtils.equals(tag, LOAD)) {
                    newsList.addAll(result.getNewsList());
                    // An empty LOAD page still reaches the listener below with the list unchanged;
                    // the only difference is this toast.
                    if (result.getNewsList().size() <= 0) {
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }
                homeNewMoreListListener.getHomeListSuccess(tag, times, newsList);
            }

            @Override
            public void onStatusError(String code, String msg) {
                // A status error shows the server's own message instead of the generic network
                // text.
                homeNewMoreListListener.getHomeListFail();
                makeText(msg);
            }
        });
    }

    public interface HomeNewMoreListListener {
        void getHomeListSuccess(String tag, String time, List<ColumnListBean> list);

        void getHomeListFail();
    }
}

/*
 * Requests one page of news for a base or school id and hands the accumulated list to a
 * HomeCommonListener. The tag passed to getHomeCommonData decides how the page joins newsList:
 * REFRESH replaces the list with the returned page, and LOAD appends to it, so the list carries
 * over between calls on the same presenter. Network errors and status errors both end in
 * noHomeCommonData, and status errors also show the server message.
 */
package com.elsanix.tennisworld.fragment.home;

import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.home.HomeColumnBean;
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
 * 基地或学校所有的资讯的P
 *
 * @describe 基地或学校所有的资讯的P
 */
public class HomeCommonP extends PresenterBase {

    /**
     * Tag values compared in onSuccess; any other tag leaves newsList unchanged but still reports
     * it to the listener.
     */
    public static final String REFRESH = "refresh";
    public static final String LOAD = "load";


    private HomeCommonListener homeCommonListener;
    private List<MyHomeInfoBean> newsList = new ArrayList<>();
    /**
     * Timestamp of the latest successful response, passed back so the caller can send it with its
     * next page request.
     */
    private String times;

    public HomeCommonP(HomeCommonListener homeCommonListener, BaseUI activity) {
        this.homeCommonListener = homeCommonListener;
        setActivity(activity);
    }

    public interface HomeCommonListener {
        void setHomeCommonData(String tag, String times, List<MyHomeInfoBean> newsList);

        void noHomeCommonData();
    }

    /**
     * 显示基地或学校所有的资讯
     *
     * @param dictId 基地或学校id
     */
    public void getHomeCommonData(final String tag, String page, String limit, String dictId,
                                  String timestamp) {
        NetworkUtils.getNetworkUtils().getHomeColumn(page, limit, dictId, timestamp, new DataCallback<HomeColumnBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                homeCommonListener.noHomeCommonData();
            }

            @Override
            public void onSuccess(HomeColumnBean.DataBean result, int id) {
                times = ToolUtils.getNoEmptyString(result.getTimestamp());

                if (TextUtils.equals(tag, REFRESH)) {
                    // Keeps the response's own list object, so a later LOAD appends into that list
                    // and the listener receives the same instance each time.
                    newsList = result.getNewsDetails();
                } else if (TextUtils.equals(tag, LOAD)) {
                    newsList.addAll(result.getNewsDetails());
                    // On LOAD an empty page still reports the unchanged list to the listener,
                    // after the no-more-data toast.
                    if (result.getNewsDetails().size() <= 0) {
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }

                homeCommonListener.setHomeCommonData(tag, times, newsList);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                makeText(errorMsg);
                homeCommonListener.noHomeCommonData();
            }
        });
    }
}

/*
 * Loads the home screen's two data sets, the banner list and the sectioned news list, and hands
 * each to a HomeNewDataListener. The two requests are independent. The banner call shows and
 * dismisses its own progress dialog, while the news call leaves dismissal to the listener. Both
 * report network errors with a generic toast and status errors with the server's message, then
 * call the matching failure method.
 */
package com.elsanix.tennisworld.ui.home;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.home.HomeBannerBean;
import com.elsanix.tennisworld.beans.home.HomeNewListBean;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import com.elsanix.tennisworld.beans.home.ResultListBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeNewP extends PresenterBase {


    public static final String TYPE = "1";
    public static final String BANNER_TYPE = "1";

    public static final String REFRESH = "refresh";
    public static final String LOAD = "load";

    private String times;
    private List<MyHomeInfoBean> hotList = new ArrayList<>();

    private HomeNewDataListener homeNewDataListener;

    public HomeNewP(HomeNewDataListener homeNewDataListener, BaseUI activity) {
        this.homeNewDataListener = homeNewDataListener;
        setActivity(activity);
    }


    /**
     * 获取Banner
     */
    public void getHomeBanner(String bannerType) {
        // The dialog is dismissed in each of the three callbacks below, so it closes however the
        // request ends.
        Utils.getUtils().showProgressDialog(getActivity(), null);// 1.显示dialog
        NetworkUtils.getNetworkUtils().getBanner(bannerType, new DataCallback<HomeBannerBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                homeNewDataListener.noNetWorkBanner();
            }

            @Override
            public void onSuccess(HomeBannerBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                // The list is passed on as received; the listener handles an empty list.
                List<HomeBannerBean.DataBean.BannerListBean> list = result.getBannerList();
                homeNewDataListener.setHomeBanner(list);
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                makeText(msg);
                homeNewDataListener.noNetWorkBanner();
            }
        });
    }


    /**
     * 获取首页列表
     */
    public void getHomeNew(String page, String limit) {
        // No dialog is shown here; the listener's success and failure methods dismiss the one the
        // caller opened.
        NetworkUtils.getNetworkUtils().getHomeNewList(page, limit, new DataCallback<HomeNewListBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                // A failure delivers no data, and the listener decides what to show instead.
                homeNewDataListener.getNewHomeListFile();
            }

            @Override
            public void onSuccess(HomeNewListBean.DataBean result, int id) {
                List<ResultListBean> list = result.getResultList();
                // The result list is forwarded unchanged; this presenter keeps no copy of it.
                homeNewDataListener.getNewHomeListSuccess(list);
            }

            @Override
            public void onStatusError(String code, String msg) {
                // The server's message is shown as-is before the listener is told of the failure.
                makeText(msg);
                homeNewDataListener.getNewHomeListFile();
            }
        });
    }


    public interface HomeNewDataListener {
        void getNewHomeListSuccess(List<ResultListBean> list);

        void getNewHomeListFile();

        void setHomeBanner(List<HomeBannerBean.DataBean.BannerListBean> list);

        void noNetWorkBanner();
    }
}

/*
 * Presenter that loads banner items of a given type and hands them to a FindListener.
 * getHomeBanner shows a progress dialog and calls NetworkUtils.getBanner. Each of the three
 * callbacks dismisses the dialog first. A network error goes to noNetWorkBanner, a server status
 * error only shows the server message as a toast, and success passes the banner list straight to
 * setFindBanner.
 */
package com.elsanix.tennisworld.ui.find;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.beans.home.HomeBannerBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class FindP extends PresenterBase {
    private FindListener findListener;
    /**
     * A banner type value that callers can pass to getHomeBanner.
     */
    public static final String BANNER_TYPE = "3";

    public FindP(FindListener findListener, BaseUI activity) {
        this.findListener = findListener;
        setActivity(activity);
    }

    public void getHomeBanner(String bannerType) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getBanner(bannerType, new DataCallback<HomeBannerBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Utils.getUtils().dismissDialog();
                findListener.noNetWorkBanner();
            }

            @Override
            public void onSuccess(HomeBannerBean.DataBean result, int i) {
                Utils.getUtils().dismissDialog();
                List<HomeBannerBean.DataBean.BannerListBean> bannerList = result.getBannerList();
                findListener.setFindBanner(bannerList);
            }

            // The listener is not called here, so on a status error it receives neither banners
            // nor the no-network signal.
            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
            }
        });
    }

    public interface FindListener {
        void setFindBanner(List<HomeBannerBean.DataBean.BannerListBean> bannerListBeen);

        void noNetWorkBanner();//网络错误
    }
}

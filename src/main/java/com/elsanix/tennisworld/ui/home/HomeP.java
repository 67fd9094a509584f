/*
 * Presenter that loads the home screen's carousel banners and column categories through
 * NetworkUtils and passes each list to a HomeDataListener. Each request shows a progress dialog
 * first and dismisses it in every callback branch. On success the list goes to the matching
 * setter. On a transport error the network_error string is shown, and on a status error the
 * server's message is shown; both then call the matching noNetWork method. The activity passed to
 * the constructor supplies the dialog context and the resources.
 */
package com.elsanix.tennisworld.ui.home;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.ColumnBean;
import com.elsanix.tennisworld.beans.home.HomeBannerBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class HomeP extends PresenterBase {
    /**
     * Both public type constants hold "1"; callers can pass them as the type argument of the two
     * requests.
     */
    public static final String TYPE = "1";
    public static final String BANNER_TYPE = "1";
    private HomeDataListener homeDataListener;

    /**
     * setActivity registers the view with PresenterBase; getActivity() and the inherited activity
     * field used by the callbacks depend on it.
     */
    public HomeP(HomeDataListener homeDataListener, BaseUI activity) {
        this.homeDataListener = homeDataListener;
        setActivity(activity);
    }

    //获取首页轮播图
    public void getHomeBanner(String type) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getBanner(type, new DataCallback<HomeBannerBean.DataBean>() {
            @Override
            public void onSuccess(HomeBannerBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                // The banner list is forwarded as it arrived, so an empty list reaches
                // setHomeBanner unchanged rather than being treated as a failure.
                List<HomeBannerBean.DataBean.BannerListBean> bannerList = result.getBannerList();
                homeDataListener.setHomeBanner(bannerList);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                // A transport failure uses the local network_error text, whereas onStatusError
                // shows the message the server returned.
                makeText(activity.getResources().getString(R.string.network_error));
                homeDataListener.noNetWorkBanner();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
                homeDataListener.noNetWorkBanner();
            }
        });
    }

    //获取栏目分类列表
    public void getHomeGetColumn(String type) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getColumn(type, new DataCallback<ColumnBean.DataBean>() {
            @Override
            public void onSuccess(ColumnBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                // The category list is forwarded unchanged, following the same pattern as the
                // banner request.
                List<ColumnBean.DataBean.CateDataBean> columnList = result.getCateData();
                homeDataListener.setHomeGetColumn(columnList);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                homeDataListener.noNetWorkColumn();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
                homeDataListener.noNetWorkColumn();
            }
        });
    }

    /**
     * Each request has its own success and failure method, so the view can recover the banner area
     * and the column area separately.
     */
    public interface HomeDataListener {
        void noNetWorkBanner();

        void setHomeBanner(List<HomeBannerBean.DataBean.BannerListBean> bannerList);

        void noNetWorkColumn();

        void setHomeGetColumn(List<ColumnBean.DataBean.CateDataBean> columnList);
    }
}

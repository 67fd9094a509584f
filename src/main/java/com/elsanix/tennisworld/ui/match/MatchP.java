/*
 * Fetches the match screen's banner and category list through the shared network helper and hands
 * each result to a MatchListener, normally the screen that created this object. The two requests
 * are independent, so their callbacks can arrive in either order. A transport error shows the
 * generic network-error toast and tells the listener through its no-network method. A status error
 * only shows the server's message and leaves the listener unnotified.
 */
package com.elsanix.tennisworld.ui.match;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.ColumnBean;
import com.elsanix.tennisworld.beans.match.MatchBannerBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class MatchP extends PresenterBase {
    private MatchListener matchListener;
    /**
     * Receiver of the results; the no-network methods let the view show a fallback when a request
     * fails at the transport level.
     */
    public interface MatchListener{
        void setMatchBanner(List<MatchBannerBean.DataBean.BannerListBean> bannerList);
        void noNetWorkBanner();
        void noNetWorkColumn();
        void setMatchColumn(List<ColumnBean.DataBean.CateDataBean> cateData);
    }
    /**
     * setActivity must run here because the callbacks read activity for resource strings and
     * getActivity for the progress dialog.
     */
    public MatchP(MatchListener matchListener, FragmentActivity activity){
        this.matchListener=matchListener;
        setActivity(activity);
    }
    public void getMatchBanner(String bannerType){
        NetworkUtils.getNetworkUtils().getBanner(bannerType, new DataCallback<MatchBannerBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                matchListener.noNetWorkBanner();
            }

            @Override
            public void onSuccess(MatchBannerBean.DataBean result, int id) {
                List<MatchBannerBean.DataBean.BannerListBean> bannerList = result.getBannerList();
                matchListener.setMatchBanner(bannerList);
            }

            @Override
            public void onStatusError(String statusCode, String message) {
                makeText(message);
            }
        });
    }
    /**
     * Unlike the banner request, this one shows a blocking progress dialog, so each of the three
     * callbacks dismisses it first; a path that skipped the dismiss would leave the dialog on
     * screen.
     */
    public void getMatchColnmu(String type){
        Utils.getUtils().showProgressDialog(getActivity(),null);
        NetworkUtils.getNetworkUtils().getColumn(type, new DataCallback<ColumnBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                matchListener.noNetWorkColumn();
            }

            @Override
            public void onSuccess(ColumnBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                List<ColumnBean.DataBean.CateDataBean> cateData = result.getCateData();
                matchListener.setMatchColumn(cateData);
            }

            @Override
            public void onStatusError(String statusCode, String message) {
                Utils.getUtils().dismissDialog();
                makeText(message);
            }
        });
    }
}

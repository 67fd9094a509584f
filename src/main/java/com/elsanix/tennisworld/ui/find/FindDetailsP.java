/*
 * Presenter for the star detail screen, sending each user action through the NetworkUtils
 * singleton and handing parsed results to a FindDetailsListener. Every public method shows a
 * progress dialog first, and each callback branch dismisses it before doing anything else, so one
 * dialog spans one request. Only getStar reports failures back to the listener; the paging and
 * collection calls just show a toast. The two collection calls also send the user to login when
 * the server message matches the token_out string.
 */
package com.elsanix.tennisworld.ui.find;

import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.find.FindDynamicBean;
import com.elsanix.tennisworld.beans.find.FindStarDetailBean;
import com.elsanix.tennisworld.beans.find.TrendsListBean;
import com.elsanix.tennisworld.beans.home.CollectionSuccessBean;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import com.elsanix.tennisworld.beans.home.RelatedArticlesBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 明星详情
 */
public class FindDetailsP extends PresenterBase {

    /**
     * Receives every successful result and, for the star request only, the failure signal.
     */
    private FindDetailsListener findDetailsListener;

    /**
     * setActivity registers the screen that the progress dialog, the string lookups and the login
     * redirect use in the callbacks below.
     */
    public FindDetailsP(FindDetailsListener findDetailsListener, BaseUI activity) {
        this.findDetailsListener = findDetailsListener;
        setActivity(activity);
    }

    //获取明星详情
    public void getStar(String starId,String token){
        // Shown before the request starts; each of the three callbacks dismisses it, whatever the
        // outcome.
        Utils.getUtils().showProgressDialog(this.getActivity(), null);
        NetworkUtils.getNetworkUtils().getStar(starId, token, new DataCallback<FindStarDetailBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure shows the generic network_error text and then tells the
                // listener, so the screen can react to a detail page that never loaded.
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                findDetailsListener.starDetailsFail();
            }

            @Override
            public void onSuccess(FindStarDetailBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                // Unpacks the response into its parts so the listener gets the star, its first
                // news and trends pages, the advert, the share link and the collection state in a
                // single call.
                FindStarDetailBean.DataBean.RelevantNewsPageBean relevantNewsPageBean = result.getRelevantNewsPage();
                FindStarDetailBean.DataBean.AdvertisementBean advertisementBean = result.getAdvertisement();
                FindStarDetailBean.DataBean.StarBean starBean = result.getStar();
                FindStarDetailBean.DataBean.TrendsPageBean trendsPageBean = result.getTrendsPage();
                String sharePageUrl = result.getSharePageUrl();
                String isCollects = result.getIsCollects();
                String collectsId = result.getCollectsId();
                findDetailsListener.setStarDetails(relevantNewsPageBean, advertisementBean, starBean, trendsPageBean, sharePageUrl, isCollects,collectsId);
            }

            // A server-reported failure shows the server's own message rather than the generic
            // network text, then signals failure the same way as onError.
            @Override
            public void onStatusError(String code, String message) {
                Utils.getUtils().dismissDialog();
                makeText(message);
                findDetailsListener.starDetailsFail();
            }
        });
    }


    //获取明星资讯
    public void getNewsRelated(String page , String limit , String dictId , String timestamp, String queryType){
        // Loads another page of related articles; page, limit and timestamp are passed through
        // unchanged, and the timestamp from a previous response can be sent back to continue the
        // list.
        Utils.getUtils().showProgressDialog(this.getActivity(), null);
        NetworkUtils.getNetworkUtils().getRelatedArticles(page, limit, dictId, timestamp, queryType, new DataCallback<RelatedArticlesBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(RelatedArticlesBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                List<MyHomeInfoBean> newsRelated = result.getNewsRelated();
                // The returned timestamp goes through ToolUtils.getNoEmptyString before it reaches
                // the listener for the next page request.
                String timestamp = ToolUtils.getNoEmptyString(result.getTimestamp());
                // An empty page is treated as the end of the list: zero items shows no_more_data
                // and skips the listener, while three items are passed on together with the new
                // timestamp.
                if (newsRelated.size()<=0){
                    makeText(activity.getResources().getString(R.string.no_more_data));
                } else {
                    findDetailsListener.setNewsRelated(timestamp, newsRelated);
                }
            }

            @Override
            public void onStatusError(String code, String message) {
                Utils.getUtils().dismissDialog();
                makeText(message);
            }
        });
    }


    //获取动态
    public void getTrendsList(String page , String limit , String timestamp , String starId){
        // Pages through the star's trends in the same way as getNewsRelated, keyed by starId
        // instead of dictId.
        Utils.getUtils().showProgressDialog(this.getActivity(), null);
        NetworkUtils.getNetworkUtils().getTrendsList(page, limit, timestamp, starId, new DataCallback<FindDynamicBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(FindDynamicBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                List<TrendsListBean> trendsList = result.getTrendsList();
                String timestamp = ToolUtils.getNoEmptyString(result.getTimestamp());
                // As with news, an empty list only shows no_more_data, and the listener is called
                // only when at least one trend arrived.
                if (trendsList.size()<=0){
                    makeText(activity.getResources().getString(R.string.no_more_data));
                } else {
                    findDetailsListener.setTrendsList(timestamp, trendsList);
                }
            }

            @Override
            public void onStatusError(String code, String message) {
                Utils.getUtils().dismissDialog();
                makeText(message);
            }
        });
    }


    //添加收藏
    public void addCollection(String type,String targetId,String token){
        // Collects the target; the returned bean goes to setCollection.
        Utils.getUtils().showProgressDialog(this.getActivity(), null);
        NetworkUtils.getNetworkUtils().addCollection(type, targetId, token, new DataCallback<CollectionSuccessBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
            @Override
            public void onSuccess(CollectionSuccessBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                findDetailsListener.setCollection(result);
            }
            @Override
            public void onStatusError(String code, String message) {
                Utils.getUtils().dismissDialog();
                // A status message equal to the token_out string opens the login screen instead of
                // a toast; any other message is shown as is.
                if (TextUtils.equals(message,activity.getResources().getString(R.string.token_out))){
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(message);
                }
            }
        });
    }

    //取消收藏
    public void delCollection(String collectsId,String token){
        // Removes a collection by the collectsId that getStar or an earlier addCollection
        // supplied; the token check in onStatusError matches addCollection.
        Utils.getUtils().showProgressDialog(this.getActivity(), null);
        NetworkUtils.getNetworkUtils().delCollection(collectsId, token, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
            @Override
            public void onSuccess(NetBaseBean result, int id) {
                Utils.getUtils().dismissDialog();
                // The response body is not read; success alone tells the screen to clear its
                // collected state.
                findDetailsListener.setCancelCollection();

            }
            @Override
            public void onStatusError(String code, String message) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(message,activity.getResources().getString(R.string.token_out))){
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(message);
                }
            }
        });
    }


    //此页面对外暴露的接口回调
    public interface FindDetailsListener{

        /**
         * Called only from getStar, after the dialog is dismissed and the error text is shown.
         */
        void starDetailsFail();

        /**
         * isCollects and collectsId are passed as the server sent them.
         */
        void setStarDetails(FindStarDetailBean.DataBean.RelevantNewsPageBean relevantNewsPageBean, FindStarDetailBean.DataBean.AdvertisementBean advertisementBean, FindStarDetailBean.DataBean.StarBean starBean, FindStarDetailBean.DataBean.TrendsPageBean trendsPageBean, String sharePageUrl, String isCollects,String collectsId);

        /**
         * Receives only non-empty pages, together with the timestamp from that response.
         */
        void setNewsRelated(String timestamp, List<MyHomeInfoBean> newsRelated);

        /**
         * Receives only non-empty trend pages, together with the timestamp from that response.
         */
        void setTrendsList(String timestamp, List<TrendsListBean> trendsList);

        /**
         * Receives the addCollection response.
         */
        void setCollection(CollectionSuccessBean.DataBean result);

        /**
         * Takes no arguments because delCollection does not read its response.
         */
        void setCancelCollection();
    }
}

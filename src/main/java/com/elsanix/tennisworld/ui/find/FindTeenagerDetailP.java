/*
 * Presenter for a training item detail screen. It fetches the item together with related news, an
 * advertisement, a share URL and collect state, loads further pages of related articles, and adds
 * or removes a collection entry. Every request shows a progress dialog, and each callback
 * dismisses it before anything else, then reports to the TeenagerDetailListener. getTrainItem
 * signals failure through trainItemFail on both network and status errors. The other methods only
 * show a toast on failure, and the collection calls may redirect to login.
 */
package com.elsanix.tennisworld.ui.find;

import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.find.FindTeenagerDetailBean;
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

public class FindTeenagerDetailP extends PresenterBase {
    private TeenagerDetailListener teenagerDetailListener;

    public FindTeenagerDetailP(TeenagerDetailListener teenagerDetailListener, BaseUI activity) {
        this.teenagerDetailListener = teenagerDetailListener;
        setActivity(activity);
    }

    /**
     * On success the response is split into its parts and delivered in a single setTrainItem call.
     * isCollects and collectsId are forwarded as strings without being checked here.
     */
    public void getTrainItem(String trainItemId, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getTrainItem(trainItemId, token, new DataCallback<FindTeenagerDetailBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                teenagerDetailListener.trainItemFail();
            }

            @Override
            public void onSuccess(FindTeenagerDetailBean.DataBean result, int i) {
                Utils.getUtils().dismissDialog();
                FindTeenagerDetailBean.DataBean.RelevantNewsPageBean relevantNewsPage = result.getRelevantNewsPage();
                FindTeenagerDetailBean.DataBean.AdvertisementBean advertisement = result.getAdvertisement();
                FindTeenagerDetailBean.DataBean.TrainItemBean trainItem = result.getTrainItem();
                String sharePageUrl = result.getSharePageUrl();
                String isCollects = result.getIsCollects();
                String collectsId = result.getCollectsId();
                teenagerDetailListener.setTrainItem(relevantNewsPage, advertisement, trainItem, sharePageUrl, isCollects, collectsId);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
                teenagerDetailListener.trainItemFail();
            }
        });
    }

    /**
     * page and limit are passed to the request as strings, unchanged.
     */
    public void getLoadTrain(String trainItemId, String page, String limit) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getLoadTrain(trainItemId, page, limit, new DataCallback<RelatedArticlesBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(RelatedArticlesBean.DataBean result, int i) {
                Utils.getUtils().dismissDialog();
                List<MyHomeInfoBean> newsRelated = result.getNewsList();
                // An empty page is never forwarded. The listener only receives non-empty lists, so
                // the end of the data is shown only by the no_more_data toast.
                if (newsRelated.size() <= 0) {
                    makeText(activity.getResources().getString(R.string.no_more_data));
                } else {
                    teenagerDetailListener.setNewsRelated(newsRelated);
                }
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
            }
        });
    }

    /**
     * type and targetId describe what is being collected. On success the result bean is passed
     * whole to setCollection.
     */
    public void addCollection(String type, String targetId, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().addCollection(type, targetId, token, new DataCallback<CollectionSuccessBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(CollectionSuccessBean.DataBean result, int i) {
                Utils.getUtils().dismissDialog();
                teenagerDetailListener.setCollection(result);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                // A status error whose message equals the token_out string sends the user to login
                // instead of showing a toast. The check compares message text, not errorCode.
                if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(errorMsg);
                }
            }
        });
    }

    /**
     * collectsId names the entry to remove. The success body is not read, and setCancelCollection
     * only signals that the removal succeeded.
     */
    public void delCollection(String collectsId, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().delCollection(collectsId, token, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(NetBaseBean result, int i) {
                Utils.getUtils().dismissDialog();
                teenagerDetailListener.setCancelCollection();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                // Same expired-session check as in addCollection: the message text decides between
                // login and a toast.
                if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(errorMsg);
                }
            }
        });
    }

    /**
     * Callbacks the detail screen implements. setNewsRelated only receives non-empty lists, and
     * setCollection and setCancelCollection only follow a server success.
     */
    public interface TeenagerDetailListener {
        void setTrainItem(FindTeenagerDetailBean.DataBean.RelevantNewsPageBean relevantNewsPageBean,
                          FindTeenagerDetailBean.DataBean.AdvertisementBean advertisementBean,
                          FindTeenagerDetailBean.DataBean.TrainItemBean trainItemBean, String sharePageUrl
                , String isCollects, String collectsId
        );

        void trainItemFail();

        void setNewsRelated(List<MyHomeInfoBean> home_newsList);

        void setCollection(CollectionSuccessBean.DataBean dataBean);

        void setCancelCollection();
    }
}

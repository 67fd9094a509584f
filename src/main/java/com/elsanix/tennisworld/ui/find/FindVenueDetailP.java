/*
 * Fetches a venue's details, its related articles and its collected state over the network, and
 * hands each result to a VenueDetailListener supplied with the owning screen. Each of the four
 * requests shows a progress dialog first and dismisses it in every callback, whether success,
 * transport error or status error. Transport errors show the network_error text. Status errors
 * show the server's message, except that the two collection calls send the user to login when that
 * message equals the token_out text. Only getStadium tells the listener about failures.
 */
package com.elsanix.tennisworld.ui.find;

import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.find.FindVenueDetailBean;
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

public class FindVenueDetailP extends PresenterBase {
    private VenueDetailListener venueDetailListener;

    public FindVenueDetailP(VenueDetailListener venueDetailListener, BaseUI activity) {
        this.venueDetailListener = venueDetailListener;
        // Registers the screen with PresenterBase, which supplies getActivity() and the inherited
        // activity field used here for dialogs, strings and the login launch.
        setActivity(activity);
    }

    /**
     * Loads one venue by id, passing the user token through unchanged.
     */
    public void getStadium(String stadiumId, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getStadium(stadiumId, token, new DataCallback<FindVenueDetailBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                // Lets the screen react to a failed load in addition to the toast.
                venueDetailListener.stadiumFail();
            }

            @Override
            public void onSuccess(FindVenueDetailBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                // Splits the reply into related venues, advertisement, venue, share URL, collected
                // flag and collection id, and passes all six in one listener call. collectsId is
                // the value delCollection later needs.
                FindVenueDetailBean.DataBean.RelevantStadiumPageBean stadiumData = response.getRelevantStadiumPage();
                FindVenueDetailBean.DataBean.AdvertisementBean advertisement = response.getAdvertisement();
                FindVenueDetailBean.DataBean.StadiumBean stadium = response.getStadium();
                String sharePageUrl = response.getSharePageUrl();
                String isCollects = response.getIsCollects();
                String collectsId = response.getCollectsId();
                venueDetailListener.setStadium(stadiumData, advertisement, stadium, sharePageUrl, isCollects,collectsId);
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                // A server-side rejection shows the server's message and signals failure, as a
                // transport error does.
                makeText(msg);
                venueDetailListener.stadiumFail();
            }
        });
    }

    //获取相关资讯
    public void getLoadStadium(String stadiumId, String page, String limit) {
        // page and limit are forwarded as strings, so paging state stays with the caller.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getLoadStadium(stadiumId, page, limit, new DataCallback<RelatedArticlesBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                // Failures here produce a toast only, and the listener gets no call.
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(RelatedArticlesBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                List<MyHomeInfoBean> newsRelated = response.getNewsList();
                // An empty page only shows the no_more_data text and skips the listener, so items
                // already shown stay as they are. A non-empty page is passed on as it is.
                if (newsRelated.size() <= 0)
                    makeText(activity.getResources().getString(R.string.no_more_data));
                else venueDetailListener.setNewsRelated(newsRelated);
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                makeText(msg);
            }
        });
    }

    // 收藏
    public void addCollection(String type, String targetId, String token) {
        // type and targetId are forwarded unchanged to the collect request, and the returned bean
        // goes to setCollection.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().addCollection(type, targetId, token
                , new DataCallback<CollectionSuccessBean.DataBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.getUtils().dismissDialog();
                        makeText(activity.getResources().getString(R.string.network_error));
                    }

                    @Override
                    public void onSuccess(CollectionSuccessBean.DataBean response, int id) {
                        Utils.getUtils().dismissDialog();
                        venueDetailListener.setCollection(response);
                    }

                    @Override
                    public void onStatusError(String code, String msg) {
                        Utils.getUtils().dismissDialog();
                        // Token expiry is recognized by matching the message text against
                        // token_out, not by its code, and it leads to the login screen without a
                        // toast. The code argument is not read.
                        if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                            ToolUtils.startLogin(activity);
                        } else makeText(msg);
                    }
                });
    }

    // 取消收藏
    public void delCollection(String collectsId, String token) {
        // Removes a collection by the collectsId that getStadium delivered, not by the venue id.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().delCollection(collectsId, token
                , new DataCallback<NetBaseBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.getUtils().dismissDialog();
                        makeText(activity.getResources().getString(R.string.network_error));
                    }

                    @Override
                    public void onSuccess(NetBaseBean response, int id) {
                        Utils.getUtils().dismissDialog();
                        // No payload is passed on; the listener only learns that the removal
                        // succeeded.
                        venueDetailListener.setCancelCollection();
                    }

                    @Override
                    public void onStatusError(String code, String msg) {
                        Utils.getUtils().dismissDialog();
                        if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                            ToolUtils.startLogin(activity);
                        } else makeText(msg);
                    }
                });
    }

    /**
     * Callbacks for the venue detail screen. setStadium, setNewsRelated, setCollection and
     * setCancelCollection fire on success, and stadiumFail fires only when getStadium fails.
     */
    public interface VenueDetailListener {
        void stadiumFail();

        void setStadium(FindVenueDetailBean.DataBean.RelevantStadiumPageBean stadiumData
                , FindVenueDetailBean.DataBean.AdvertisementBean advertisement
                , FindVenueDetailBean.DataBean.StadiumBean stadium
                , String sharePageUrl
                , String isCollects,String collectsId);

        void setNewsRelated(List<MyHomeInfoBean> newsRelated);

        void setCollection(CollectionSuccessBean.DataBean dataBean);

        void setCancelCollection();
    }
}

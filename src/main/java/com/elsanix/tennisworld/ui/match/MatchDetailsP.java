/*
 * Runs the four network requests behind a competition detail screen: loading the details, paging
 * related news, and adding or removing a collection. Each method shows a progress dialog and then
 * calls NetworkUtils. Each callback branch dismisses that dialog before doing anything else.
 * Success data goes to the MatchDetailsListener passed to the constructor. Transport errors become
 * a network-error toast and status errors show the server's message, except that the two
 * collection calls open the login screen when that message equals the token_out string. The
 * details call also works out the date of the last news item so the view can send it with the next
 * news page request.
 */
package com.elsanix.tennisworld.ui.match;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.home.CollectionSuccessBean;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import com.elsanix.tennisworld.beans.home.RelatedArticlesBean;
import com.elsanix.tennisworld.beans.match.MatchDetailsBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 赛事详情
 */
public class MatchDetailsP extends PresenterBase {

    /**
     * Set only in the constructor; every success branch calls it without a null check.
     */
    private MatchDetailsListener matchDetailsListener;

    public MatchDetailsP(MatchDetailsListener matchDetailsListener, FragmentActivity activity) {
        this.matchDetailsListener = matchDetailsListener;
        // The progress dialog is shown on getActivity(), and the callbacks read strings through
        // the inherited activity field.
        setActivity(activity);
    }

    /**
     * The token may be an empty string; the screen passes "" when no user is logged in.
     */
    public void getMatchDetails(String token, String competitionId) {

        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getMatchDetails(token, competitionId, new DataCallback<MatchDetailsBean.DataBean>() {
            @Override
            public void onSuccess(MatchDetailsBean.DataBean result, int code) {

                Utils.getUtils().dismissDialog();

                // The relevant-news page is read without a null check; only the list inside it is
                // checked.
                List<MyHomeInfoBean> newsList = result.getRelevantNewsPage().getNewsList();
                String timestamp_news = "";
                // With three items, the date of the item at index 2 becomes the timestamp; with a
                // null or empty list it stays "".
                if (newsList != null && newsList.size() >= 1) {
                    timestamp_news = newsList.get(newsList.size() - 1).getDate();
                }

                // The listener gets the timestamp together with the whole details result, so the
                // view can store it for its first "look more" request.
                matchDetailsListener.setMatchDetails(timestamp_news, result);
            }

            @Override
            public void onStatusError(String status, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });

    }

    /**
     * All paging values travel as strings; timestamp_news is the date the previous response ended
     * on.
     */
    public void getNiewsList(String page, String limit, String competition_id, String timestamp_news, String queryType) {

        Utils.getUtils().showProgressDialog(getActivity(),null);

        NetworkUtils.getNetworkUtils().getRelatedArticles(page, limit, competition_id, timestamp_news, queryType, new DataCallback<RelatedArticlesBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int code) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(RelatedArticlesBean.DataBean result, int code) {
                Utils.getUtils().dismissDialog();

                List<MyHomeInfoBean> newsDetails = result.getNewsRelated();

                // On an empty page the listener is not called, so the view keeps its page number
                // and timestamp and only a no-more-data toast appears.
                if (newsDetails.size() >= 1) {
                    // The response timestamp goes through ToolUtils.getNoEmptyString before it
                    // reaches the listener.
                    matchDetailsListener.setNewsList(ToolUtils.getNoEmptyString(result.getTimestamp()), newsDetails);
                } else {
                    makeText(activity.getResources().getString(R.string.no_more_data));
                }

            }

            @Override
            public void onStatusError(String status, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
            }
        });

    }

    /**
     * The screen passes its login token as user_id.
     */
    public void addCollection(String type, String competition_id, String user_id) {

        Utils.getUtils().showProgressDialog(getActivity(),null);

        NetworkUtils.getNetworkUtils().addCollection(type, competition_id, user_id, new DataCallback<CollectionSuccessBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(CollectionSuccessBean.DataBean result, int id) {

                Utils.getUtils().dismissDialog();
                // The result carries the new collect id, which the view keeps for a later delete.
                matchDetailsListener.setCollection(result);

            }

            @Override
            public void onStatusError(String status, String errorMsg) {
                Utils.getUtils().dismissDialog();
                // The server's message text is compared with the token_out resource string; a
                // match sends the user to login instead of showing a toast.
                if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(errorMsg);
                }
            }
        });
    }


    /**
     * collects_id is the id that an earlier addCollection result or the details response supplied.
     */
    public void delCollection(String collects_id, String user_id) {

        Utils.getUtils().showProgressDialog(getActivity(),null);

        NetworkUtils.getNetworkUtils().delCollection(collects_id, user_id, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(NetBaseBean result, int id) {

                Utils.getUtils().dismissDialog();
                // No payload comes back; the listener updates its own collected state.
                matchDetailsListener.setCancelCollection();

            }

            @Override
            public void onStatusError(String status, String errorMsg) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(errorMsg,activity.getResources().getString(R.string.token_out))){
                    ToolUtils.startLogin(activity);
                }else {
                    makeText(errorMsg);
                }
            }
        });
    }


    /**
     * Every method is called only from a success branch; failures never reach the listener.
     */
    public interface MatchDetailsListener {

        void setMatchDetails(String timestamp_news, MatchDetailsBean.DataBean result);

        void setNewsList(String timestamp_news, List<MyHomeInfoBean> newsList);

        void setCollection(CollectionSuccessBean.DataBean dataBean);

        void setCancelCollection();

    }
}

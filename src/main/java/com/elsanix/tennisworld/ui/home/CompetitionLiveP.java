/*
 * Fetches an encode value for the given user and builds a live link from a page URL supplied by
 * the caller. The progress dialog shown before the request is dismissed in every callback. Only a
 * successful response with a non-empty pageUrl reaches the listener, which receives both the page
 * URL and the built live link.
 */
package com.elsanix.tennisworld.ui.home;

import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.home.CompetitionLiveBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import okhttp3.Call;

/**
 * 直播
 */
public class CompetitionLiveP extends PresenterBase {
    private CompetitionLiveListener competitionLiveListener;

    public CompetitionLiveP(CompetitionLiveListener competitionLiveListener, BaseUI baseUI) {
        this.competitionLiveListener = competitionLiveListener;
        setActivity(baseUI);
    }

    /**
     * pageUrl is final because it is read inside the anonymous callback.
     */
    public void getCompetitionLive(final String pageUrl, String userId) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getCompetitionLive(userId, new DataCallback<CompetitionLiveBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(CompetitionLiveBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                // With an empty pageUrl the response is dropped silently; the listener is not
                // called.
                if (!TextUtils.isEmpty(pageUrl)) {
                    // The encode value is appended as a query parameter, so "live.html" with
                    // encode "abc" becomes "live.html?encode=abc".
                    String liveUrl = pageUrl.concat("?encode=").concat(result.getEncode());
                    competitionLiveListener.setCompetitionLive(pageUrl, liveUrl);
                }
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                // Status errors only show the server message; the listener gets no failure
                // callback.
                makeText(errorMsg);
            }
        });
    }

    public interface CompetitionLiveListener {
        void setCompetitionLive(String pageUrl, String liveUrl);
    }
}

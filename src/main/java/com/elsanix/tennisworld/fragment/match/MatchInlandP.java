/*
 * Presenter that fetches one page of the match list through NetworkUtils and forwards the outcome
 * to a MatchInlandFace view. Each call passes the request parameters straight through, turning the
 * page number into a string, and the callback reports that same page number back so the view can
 * tell a first page from a later one. Any error shows a toast and calls matchListFail; success
 * passes the response timestamp and list to setMatchList.
 */
package com.elsanix.tennisworld.fragment.match;

import android.support.v4.app.FragmentActivity;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.match.MatchListsBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class MatchInlandP extends PresenterBase{
    private MatchInlandFace matchInlandFace;

    public MatchInlandP(MatchInlandFace matchInlandFace, FragmentActivity activity) {
        this.matchInlandFace = matchInlandFace;
        setActivity(activity);
    }

    /**
     * mPage is final so the anonymous callback can report it; dictId and search_key carry the
     * category and the search name.
     */
    public void getMatchList(String token, final int mPage, String mLimit, String dictId, String timestamp, String search_key) {
        NetworkUtils.getNetworkUtils().getMatchList(token, String.valueOf(mPage), mLimit, dictId, timestamp, search_key, new DataCallback<MatchListsBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The view is told the request failed, so it can end its loading and step the page
                // back.
                MatchInlandP.this.makeText(MatchInlandP.this.activity.getResources().getString(R.string.network_error));
                matchInlandFace.matchListFail(mPage);
            }

            @Override
            public void onSuccess(MatchListsBean.DataBean result, int id) {
                String timestamp = result.getTimestamp();
                List<MatchListsBean.DataBean.CompetitionListBean> list = result.getCompetitionList();
                matchInlandFace.setMatchList(timestamp, list, mPage);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                // The server's own message is shown, unlike onError, which shows a fixed network
                // error string.
                MatchInlandP.this.makeText(errorMsg);
                matchInlandFace.matchListFail(mPage);
            }
        });
    }

    /**
     * Implemented by the view; both methods receive the page number the request was made for.
     */
    public interface MatchInlandFace {
        void setMatchList(String timestamp, List<MatchListsBean.DataBean.CompetitionListBean> list, int page);

        void matchListFail(int page);
    }
}

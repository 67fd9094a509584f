/*
 * Fetches the knockout table and submits score changes through NetworkUtils, and reports the
 * results back to a GameTableListener. It reads the request parameters from the listener as each
 * call starts, so the caller must set its round first. Both calls show a progress dialog, and
 * every callback path dismisses it first.
 */
package com.elsanix.tennisworld.fragment.game;

import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.game.GameTableBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class KnockoutGameP extends PresenterBase{
    private GameTableListener gameTableListener;
    /**
     * The last list handed to the listener, replaced on each successful table reply.
     */
    private List<GameTableBean.DataBean.MatchsBean> matchsBeen;

    public KnockoutGameP(GameTableListener gameTableListener, BaseUI activity) {
        this.gameTableListener = gameTableListener;
        setActivity(activity);
    }

    public void getGameTable(){
        // These values are read at call time, so the server receives a round that was changed just
        // before this call.
        String tournamentId = gameTableListener.getTournamentId();
        String round = gameTableListener.getRound();
        String token = gameTableListener.getToken();
        Log.i("====",tournamentId+"====="+round);
        Utils.getUtils().showProgressDialog(getActivity(),null);
        NetworkUtils.getNetworkUtils().getGameTable(token, tournamentId, round, new DataCallback<GameTableBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A transport failure shows the network error text and lets the fragment redraw
                // its previous rows.
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                gameTableListener.getGameTableFail();
            }

            @Override
            public void onSuccess(GameTableBean.DataBean result, int i1) {
                Utils.getUtils().dismissDialog();
                List<List<GameTableBean.DataBean.MatchsBean>> matchs = result.getMatchs();
                int roundCount = result.getRoundCount();
                int isLast = result.getIsLast();
                String errorMsg = result.getErrorMsg();
                int status = result.getStatus();
                // Status 0 shows the server's message and hands over a new empty list, which
                // empties the table. Any other status uses only the first inner list of matchs.
                // roundCount and isLast are passed on in both cases.
                if (status == 0){
                    makeText(errorMsg);
                    matchsBeen = new ArrayList<>();
                }else {
                    matchsBeen = matchs.get(0);
                }
                gameTableListener.getGameTableSuccess(status,matchsBeen,roundCount,isLast);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                // A server-side error takes the same failure path as a transport error, but shows
                // the server's message.
                Utils.getUtils().dismissDialog();
                gameTableListener.getGameTableFail();
                makeText(errorMsg);
            }
        });
    }

    public void modifyScore(String matchId,String scoreA,String scoreB,String waiver){
        Utils.getUtils().showProgressDialog(getActivity(),null);
        NetworkUtils.getNetworkUtils().modifyScore(matchId, scoreA, scoreB,waiver,new DataCallback<GameTableBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Score failures do not notify the listener, so the table keeps its previous
                // scores.
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(GameTableBean.DataBean result, int i1) {
                Utils.getUtils().dismissDialog();
                List<List<GameTableBean.DataBean.MatchsBean>> matchs = result.getMatchs();
                // A reply without a changed match shows the server's message, and the table keeps
                // its scores.
                if (matchs == null || matchs.isEmpty() || matchs.get(0) == null || matchs.get(0).isEmpty()){
                    makeText(result.getErrorMsg());
                    return;
                }
                // The changed match is expected as the first entry of the first inner list.
                gameTableListener.modifySuccess(matchs.get(0).get(0));
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
            }
        });
    }

    /**
     * The presenter needs three getters for the request parameters and three callbacks for the
     * results of the table and score calls.
     */
    public interface GameTableListener{
        String getTournamentId();
        String getRound();
        String getToken();
        void getGameTableSuccess(int status, List<GameTableBean.DataBean.MatchsBean> result, int roundCount, int isLast);
        void getGameTableFail();
        void modifySuccess(GameTableBean.DataBean.MatchsBean result);
    }

}

/*
 * Loads a sponsor's published tournaments page by page, together with the sponsor's statistics.
 * gePublishGame takes the token, type, sponsor id and tournament status from PublishGameListener
 * and calls NetworkUtils. On success it merges the page into gameList according to the tag and
 * reports the timestamp, influence, event and player counts, intro and list. Errors follow the
 * same path as the joined-games presenter: a network toast, or a login redirect when the status
 * message equals token_out.
 */
package com.elsanix.tennisworld.ui.mine;

import android.text.TextUtils;
import android.util.Log;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.game.TournamentListBean;
import com.elsanix.tennisworld.beans.mine.PublishGameBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 发布的比赛
 */

public class MinePublishGameP extends PresenterBase {
    public static final String REFRESH = "refresh";
    public static final String LOAD = "load";
    public static final String MINE_GAME = "1";
    public static final String TA_GAME = "0";

    private PublishGameListener publishGameListener;
    private List<TournamentListBean> gameList = new ArrayList<>();
    private String times;

    public interface PublishGameListener {
        String getToken();

        String getType();

        String getSponsorId();

        String getTournamentStatus();

        void getPublishGameFail();

        void getPublishGameSuccess(String tag, String times, double influence, String totalTimes,
                                   String playerCount, String intro,List<TournamentListBean> gameList);
    }

    public MinePublishGameP(PublishGameListener publishGameListener, BaseUI activity) {
        this.publishGameListener = publishGameListener;
        this.setActivity(activity);
    }

    /**
     * tag should be REFRESH or LOAD. Any other value keeps the previous gameList, but success is
     * still reported.
     */
    public void gePublishGame(final String tag, String page, String limit, String timestamp) {
        String token = publishGameListener.getToken();
        String sponsorId = publishGameListener.getSponsorId();
        String tournamentStatus = publishGameListener.getTournamentStatus();
        String type = publishGameListener.getType();
        Log.i("=======", "+++" + tournamentStatus + "---");
        NetworkUtils.getNetworkUtils().getPublishedGame(token, type, sponsorId, tournamentStatus, page, limit, timestamp, new DataCallback<PublishGameBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                publishGameListener.getPublishGameFail();
            }

            @Override
            public void onSuccess(PublishGameBean.DataBean result, int id) {
                // Stored in the field because the local variable times declared below shadows it.
                times = ToolUtils.getNoEmptyString(result.getTimestamp());
                if (TextUtils.equals(tag, REFRESH)) {
                    // REFRESH keeps the server's list object, and later LOAD responses are
                    // appended to it.
                    gameList = result.getTournamentList();
                } else if (TextUtils.equals(tag, LOAD)) {
                    gameList.addAll(result.getTournamentList());
                    // An empty LOAD page adds nothing and shows a no-more-data toast.
                    if (result.getTournamentList().size() <= 0) {
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }
                double influence = result.getInfluence();
                // This local string is the total event count. The response timestamp is passed
                // through MinePublishGameP.this.times in the call below.
                String times = result.getTimes() + "";//赛事总次数
                String playerCount = result.getPlayerCount() + "";//选手总人数
                String intro = result.getSponsorIntro();//主办方简介
                publishGameListener.getPublishGameSuccess(tag, MinePublishGameP.this.times,
                        influence, times, playerCount, intro,gameList);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                publishGameListener.getPublishGameFail();
                if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(errorMsg);
                }
            }
        });
    }
}

/*
 * Loads the paged list of tournaments the user has joined, together with the user's grade
 * statistics. getJoinedGameList reads the token, race type and tournament type from JoinedGameFace
 * and calls NetworkUtils. On success it merges the page into gameList according to the tag,
 * prepends a summary row built from the player's stats to the grade list, and reports everything
 * back through the face. A network error shows a toast and reports failure. A status error reports
 * failure, then opens login if the message equals the token_out string and otherwise shows the
 * message.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.game.GradeListBean;
import com.elsanix.tennisworld.beans.mine.MineJoinedGameBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我参与的比赛
 */

public class MineJoinedGameP extends PresenterBase {
    /**
     * These tag values decide whether a response replaces gameList or is appended to it.
     */
    public static final String REFRESH = "refresh";
    public static final String LOAD = "load";

    private JoinedGameFace joinedGameFace;
    private List<MineJoinedGameBean.DataBean.TournamentListBean> gameList = new ArrayList<>();
    /**
     * Timestamp from the latest successful response, passed back to the view so that it can be
     * sent on the next request.
     */
    private String times;

    public interface JoinedGameFace {
        String getRaceType();
        String getTournamentType();
        String getToken();
        void getJoinedGameFail();
        void getJoinedGameSuccess(String tag, String times, List<MineJoinedGameBean.DataBean.TournamentListBean> gameList,
                                  List<GradeListBean> gradeList, MineJoinedGameBean.DataBean.PlayerBean gradeBean);
    }

    public MineJoinedGameP(JoinedGameFace joinedGameFace, FragmentActivity activity) {
        this.joinedGameFace = joinedGameFace;
        this.setActivity(activity);
    }

    /**
     * tag should be REFRESH or LOAD. Any other value leaves gameList untouched, but success is
     * still reported with the existing list.
     */
    public void getJoinedGameList(final String tag, String page, String limit, String timestamp) {
        String token = joinedGameFace.getToken();
        String raceType = joinedGameFace.getRaceType();
        String tournamentType = joinedGameFace.getTournamentType();
        NetworkUtils.getNetworkUtils().getJoinedGame(token, raceType, tournamentType, page, limit, timestamp, new DataCallback<MineJoinedGameBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                joinedGameFace.getJoinedGameFail();
            }

            @Override
            public void onSuccess(MineJoinedGameBean.DataBean result, int id) {
                // Stored before the list merge so that the callback carries this response's
                // timestamp.
                times = ToolUtils.getNoEmptyString(result.getTimestamp());
                if (TextUtils.equals(tag, REFRESH)) {
                    // REFRESH adopts the server's list object itself, so later LOAD calls append
                    // into that same list.
                    gameList = result.getTournamentList();
                } else if (TextUtils.equals(tag, LOAD)) {
                    gameList.addAll(result.getTournamentList());
                    // On LOAD, an empty page appends nothing and shows a no-more-data toast
                    // instead.
                    if (result.getTournamentList().size() <= 0) {
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }

                //在成绩列表首位插入汇总行
                List<GradeListBean> gradeList = result.getGradeList();
                MineJoinedGameBean.DataBean.PlayerBean player = result.getPlayer();
                // Builds the summary row from the player's totals. For example, a player with 5
                // wins and 3 losses gets a first row labelled 总数 with those numbers, and the
                // server's rows follow from index 1. The list returned by getGradeList must accept
                // insertion.
                GradeListBean gradeListBean = new GradeListBean();
                gradeListBean.setTotle("总数");
                gradeListBean.setWinNum(player.getWinNum());
                gradeListBean.setFailNum(player.getFailNum());
                gradeListBean.setWinRate(player.getWinRate());
                gradeListBean.setStations(player.getStations());
                gradeListBean.setChampionNum(player.getChampionNum());
                gradeListBean.setRunnerupNum(player.getRunnerupNum());
                gradeList.add(0, gradeListBean);

                joinedGameFace.getJoinedGameSuccess(tag, times, gameList, gradeList, player);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                joinedGameFace.getJoinedGameFail();
                // The server's error text is matched against the token_out string to decide
                // whether the user must log in again.
                if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(errorMsg);
                }
            }
        });
    }
}

/*
 * Fetches the group table and sends score edits over the network, then reshapes each reply before
 * handing it to a GameTableListener. getGameTable takes the token, tournament id and round from
 * the listener. modifyScore sends one match's scores and waiver. Both flag each row as doubles
 * when its player name contains a comma, and they insert a header row at index 0 of a group. The
 * header carries the group label, a rate caption, and one cell per player holding that player's
 * name. Every callback dismisses the progress dialog shown before its request.
 */
package com.elsanix.tennisworld.fragment.game;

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

/**
 * 圆桌赛presenter
 */

public class RoundGameP extends PresenterBase {

    private GameTableListener gameTableListener;

    /**
     * The BaseUI given here backs the progress dialog and the error-string lookup in the
     * callbacks.
     */
    public RoundGameP(GameTableListener gameTableListener, BaseUI activity) {
        this.gameTableListener = gameTableListener;
        setActivity(activity);
    }

    //根据赛程id获取赛程表
    public void getGameTable() {
        String tournamentId = gameTableListener.getTournamentId();
        String round = gameTableListener.getRound();
        String token = gameTableListener.getToken();
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getGameTable(token, tournamentId, round, new DataCallback<GameTableBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                // Network errors and status errors both call getGameTableFail, so the listener can
                // redraw its previous data; the message is shown through makeText.
                gameTableListener.getGameTableFail();
            }

            @Override
            public void onSuccess(GameTableBean.DataBean result, int code) {
                Utils.getUtils().dismissDialog();
                List<List<GameTableBean.DataBean.AllGroupBean>> allGroup = result.getAllGroup();
                // j is 0-based and the label uses j + 1, so the third group is labelled "3组".
                for (int j = 0; j < allGroup.size(); j++) {
                    List<GameTableBean.DataBean.AllGroupBean> allGroupList = allGroup.get(j);
                    for (int i = 0; i < allGroupList.size(); i++) {
                        // A comma in the player name marks a doubles pair; every row gets the flag
                        // set explicitly, true or false.
                        if (allGroupList.get(i).getPlayerName().contains(",")) {
                            allGroupList.get(i).setDouble(true);
                        } else {
                            allGroupList.get(i).setDouble(false);
                        }
                    }
                    // The header is built after the flag loop, so its doubles flag is copied from
                    // the group's first row. get(0) still returns a player row because the header
                    // has not been inserted yet.
                    GameTableBean.DataBean.AllGroupBean allGroupBean = new GameTableBean.DataBean.AllGroupBean();
                    allGroupBean.setOneLine(true);
                    allGroupBean.setPlayerName((j + 1) + "组");
                    allGroupBean.setRate("胜局率");
                    if (allGroupList.get(0).getPlayerName().contains(","))
                        allGroupBean.setDouble(true);
                    else
                        allGroupBean.setDouble(false);
                    // One header cell per player, each holding that player's name with isNull 0;
                    // players A, B and C give cells "A", "B" and "C".
                    List<GameTableBean.DataBean.AllGroupBean.ScoreListBean> scoreList = new ArrayList<>();
                    for (int i = 0; i < allGroupList.size(); i++) {
                        GameTableBean.DataBean.AllGroupBean.ScoreListBean scoreListBean = new GameTableBean.DataBean.AllGroupBean.ScoreListBean();
                        scoreListBean.setScore(allGroupList.get(i).getPlayerName());
                        scoreListBean.setIsNull(0);
                        scoreList.add(scoreListBean);
                    }
                    allGroupBean.setScoreList(scoreList);
                    // Inserted after the cells are built, so the cell count equals the player
                    // count and does not include the header itself.
                    allGroupList.add(0, allGroupBean);
                }
                // The lists from the reply are changed in place and passed on; the fragment keeps
                // that same reference.
                gameTableListener.getGameTableSuccess(allGroup);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                gameTableListener.getGameTableFail();
                makeText(errorMsg);
            }
        });
    }



    //修改比分
    public void modifyScore(String matchId, final int modifyPosition, String scoreA, String scoreB, String waiver) {
        // modifyPosition is used only to number the header of the returned group.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().modifyScore(matchId, scoreA, scoreB, waiver, new DataCallback<GameTableBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                // Failed edits do not call the listener, so the table keeps its current scores.
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(GameTableBean.DataBean result, int code) {
                Utils.getUtils().dismissDialog();
                List<List<GameTableBean.DataBean.AllGroupBean>> allGroup = result.getAllGroup();
                // A reply without a changed group shows the server's message, and the table keeps
                // its scores.
                if (allGroup == null || allGroup.isEmpty() || allGroup.get(0) == null || allGroup.get(0).isEmpty()){
                    makeText(result.getErrorMsg());
                    return;
                }
                // Every returned group is flagged, though only the first is used below.
                for (int j = 0; j < allGroup.size(); j++) {
                    List<GameTableBean.DataBean.AllGroupBean> allGroupList = allGroup.get(j);
                    for (int i = 0; i < allGroupList.size(); i++) {
                        if (allGroupList.get(i).getPlayerName().contains(",")) {
                            allGroupList.get(i).setDouble(true);
                        } else {
                            allGroupList.get(i).setDouble(false);
                        }
                    }
                }
                // Only the first group of the reply is used; the listener puts it at
                // modifyPosition.
                List<GameTableBean.DataBean.AllGroupBean> allGroupList = allGroup.get(0);
                GameTableBean.DataBean.AllGroupBean allGroupBean = new GameTableBean.DataBean.AllGroupBean();
                allGroupBean.setOneLine(true);
                // Numbered from the table position, not from the reply, so position 1 is labelled
                // "2组".
                allGroupBean.setPlayerName((modifyPosition + 1) + "组");
                allGroupBean.setRate("胜局率");
                if (allGroupList.get(0).getPlayerName().contains(","))
                    allGroupBean.setDouble(true);
                else
                    allGroupBean.setDouble(false);
                List<GameTableBean.DataBean.AllGroupBean.ScoreListBean> scoreList = new ArrayList<>();
                for (int i = 0; i < allGroupList.size(); i++) {
                    GameTableBean.DataBean.AllGroupBean.ScoreListBean scoreListBean = new GameTableBean.DataBean.AllGroupBean.ScoreListBean();
                    scoreListBean.setScore(allGroupList.get(i).getPlayerName());
                    scoreListBean.setIsNull(0);
                    scoreList.add(scoreListBean);
                }
                allGroupBean.setScoreList(scoreList);
                allGroupList.add(0, allGroupBean);
                // Passes a single group with its header; the listener swaps only that entry.
                gameTableListener.modifySuccess(allGroupList);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
            }
        });
    }

    /**
     * The fragment supplies the request parameters through this interface and receives the results
     * through it.
     */
    public interface GameTableListener {

        //请求token
        String getToken();

        //请求赛程id
        String getTournamentId();

        //请求轮数
        String getRound();

        //请求赛程表成功
        void getGameTableSuccess(List<List<GameTableBean.DataBean.AllGroupBean>> allGroup);

        //数据请求失败
        void getGameTableFail();

        //修改比分成功
        void modifySuccess(List<GameTableBean.DataBean.AllGroupBean> allGroupList);
    }
}

/*
 * Shows the group table in a list and lets a tapped score cell open a score-entry popup.
 * onFirstUserVisible creates a RoundGameP and, unless gameSystem is "3", asks it for the table.
 * The presenter answers through getGameTableSuccess, getGameTableFail or modifySuccess. A tap
 * arrives in onScoreListener, which records the tapped group index and opens a PopEntryScore. Its
 * confirm goes to onConfirmListener, which sends the edit through the same presenter. setGameId
 * and setGameSystem have to be called before the fragment first becomes visible, because both
 * values are read at that point.
 */
package com.elsanix.tennisworld.fragment.game;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.game.RoundGameAdapter;
import com.elsanix.tennisworld.beans.game.GameTableBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.pop.PopEntryScore;
import com.elsanix.tennisworld.receiver.OnScoreClickListener;
import com.elsanix.tennisworld.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆桌赛fragment
 */

public class RoundGameFragment extends LazyLoadFragment implements OnScoreClickListener, PopEntryScore.OnConfirmClickListener, RoundGameP.GameTableListener {

    private RoundGameAdapter roundGameAdapter;
    @ViewInject(R.id.rv_game_list)
    RecyclerView rv_game_list;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    private String gameId;
    private String gameSystem;
    private RoundGameP gameTableP;
    /**
     * Outer-list index of the group whose score cell was tapped last, set in onScoreListener.
     * onConfirmListener sends it with the request, and modifySuccess uses it to pick the group to
     * replace; a new tap before the reply arrives overwrites it.
     */
    private int modifyPosition;
    /**
     * One inner list per group, each starting with the header row the presenter inserts; starts
     * empty, so a failure before any success shows an empty table.
     */
    private List<List<GameTableBean.DataBean.AllGroupBean>> allGroup = new ArrayList<>();
    private PopEntryScore popEntryScore;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.round_table_ui, container, false);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        roundGameAdapter = new RoundGameAdapter(getContext(), R.layout.round_game_item);
        rv_game_list.setAdapter(roundGameAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_game_list.setLayoutManager(linearLayoutManager);
        roundGameAdapter.setOnScoreClickListener(this);
        // The no-data image is toggled only in onChanged, which every notifyDataSetChanged call in
        // this class triggers; item-range notifications would leave it unchanged.
        roundGameAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(roundGameAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onFirstUserVisible() {
        gameTableP = new RoundGameP(this, (BaseUI) getContext());
        // A null gameSystem is not equal to "3", so the table is requested; when it is "3" nothing
        // is loaded and the list stays empty.
        if (!TextUtils.equals(gameSystem, "3"))
            gameTableP.getGameTable();
    }


    @Override
    public String getTournamentId() {
        return gameId;
    }

    @Override
    public String getRound() {
        // Every table request from this fragment asks for round "1".
        return "1";
    }

    @Override
    public String getToken() {
        return MyApplication.getToken();
    }

    @Override
    public void getGameTableSuccess(List<List<GameTableBean.DataBean.AllGroupBean>> allGroup) {
        this.allGroup = allGroup;
        roundGameAdapter.setData(allGroup);
        roundGameAdapter.notifyDataSetChanged();
    }

    @Override
    public void getGameTableFail() {
        // Rebinds the data held before the failure, so the list and the no-data image reflect the
        // last good table.
        roundGameAdapter.setData(allGroup);
        roundGameAdapter.notifyDataSetChanged();
    }

    @Override
    public void modifySuccess(List<GameTableBean.DataBean.AllGroupBean> allGroupList) {
        // The replacement list already has its header row, so the group keeps the same shape as
        // after the first load.
        allGroup.set(modifyPosition, allGroupList);
        roundGameAdapter.setData(allGroup);
        roundGameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScoreListener(View view, int modifyPosition, int position, int pencil, GameTableBean.DataBean.AllGroupBean.ScoreListBean scoreBean, GameTableBean.DataBean.MatchsBean matchsBean) {
        this.modifyPosition = modifyPosition;
        // isNull 1 gives state 0 and no popup. With isNull 0: pencil 1 gives 1 for an empty score
        // and 2 otherwise, pencil 2 gives 3, and pencil 0 gives 0. Any other isNull or pencil
        // value leaves state 0.
        int state = 0;
        String scoreA = "";
        String scoreB = "";
        if (scoreBean.getIsNull() == 1) {
            state = 0;
        } else if (scoreBean.getIsNull() == 0) {
            if (pencil == 1) {
                if (TextUtils.isEmpty(scoreBean.getScore())) {
                    state = 1;
                } else {
                    state = 2;
                }
            } else if (pencil == 2) {
                state = 3;
            } else if (pencil == 0) {
                state = 0;
            }
        }
        if (state != 0) {
            String playerAName = scoreBean.getPlayerAName();
            String playerBName = scoreBean.getPlayerBName();
            int matchId = scoreBean.getMatchId();
            String score = scoreBean.getScore();
            if (!TextUtils.isEmpty(score)) {
                // The stored score has the form "A:B", so "6:4" opens the popup with scoreA "6"
                // and scoreB "4"; an empty score leaves both "".
                String[] split = score.split(":");
                scoreA = split[0];
                scoreB = split[1];
            }
            popEntryScore = new PopEntryScore(view, getContext(), state, gameSystem, scoreA, scoreB, playerAName, playerBName, matchId);
            popEntryScore.showAsDropDown();
            // The popup's confirm is routed back to onConfirmListener, where the stored
            // modifyPosition decides which group the reply will replace.
            popEntryScore.setOnConfirmClickListener(this);
        }
    }

    @Override
    public void onConfirmListener(View view, String playAScore, String playBScore, String waiver, int matchId) {
        // Relies on gameTableP from onFirstUserVisible; the match id is sent as a decimal string.
        gameTableP.modifyScore(matchId + "", modifyPosition, playAScore, playBScore, waiver);
    }

    public String getGameSystem() {
        return gameSystem;
    }

    public void setGameSystem(String gameSystem) {
        this.gameSystem = gameSystem;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}

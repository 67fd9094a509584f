/*
 * Shows a knockout bracket: a horizontal strip of round tabs above a list of the matches in the
 * selected round, with score entry on each match. When the fragment first becomes visible it
 * builds KnockoutGameP, picks the starting round from gameSystem and requests the table. The
 * presenter reads gameId, round and token back through the GameTableListener getters, and answers
 * through getGameTableSuccess, getGameTableFail or modifySuccess. Tapping a tab changes round and
 * fetches that round's table. Tapping a score opens PopEntryScore, whose confirm calls
 * modifyScore, and the returned match replaces the row at modifyPosition. setGameSystem and
 * setGameId must be called before the fragment first becomes visible.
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
import com.elsanix.tennisworld.adapter.game.KnockoutGameAdapter;
import com.elsanix.tennisworld.adapter.game.WheelNumAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.game.GameTableBean;
import com.elsanix.tennisworld.beans.mine.MineLevelBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.pop.PopEntryScore;
import com.elsanix.tennisworld.receiver.OnScoreClickListener;
import com.elsanix.tennisworld.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 淘汰赛赛制类
 */

public class KnockoutGameFragment extends LazyLoadFragment implements MultiItemTypeAdapter.OnItemClickListener, OnScoreClickListener, PopEntryScore.OnConfirmClickListener ,KnockoutGameP.GameTableListener{
    @ViewInject(R.id.rv_wheel_num)
    RecyclerView rv_wheel_num;
    @ViewInject(R.id.rv_table)
    RecyclerView rv_table;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;

    /**
     * Created in onFirstUserVisible, not in setControlBasis. Tabs and table rows only exist after
     * a table response, so a click that reaches this field finds it set.
     */
    private KnockoutGameP knockoutGameP;

    private WheelNumAdapter wheelNumAdapter;
    private KnockoutGameAdapter knockoutGameAdapter;

    /**
     * The round tabs, built once from the first table response and then kept.
     */
    private List<MineLevelBean>  list = new ArrayList<>();
    /**
     * The rows of the round on screen. It holds the list the presenter last handed over, so
     * getGameTableFail can redraw it and modifySuccess can replace one entry in it.
     */
    private List<GameTableBean.DataBean.MatchsBean> matchList = new ArrayList<>();
    private PopEntryScore popEntryScore;
    /**
     * The number of tabs to build, derived from the server's roundCount and from gameSystem.
     */
    private int roundNum;
    /**
     * The round number sent with each table request. It stays "" when gameSystem is neither "2"
     * nor "3".
     */
    private String round = "";
    /**
     * The row index from the last score tap, which modifySuccess uses to pick the match to
     * replace.
     */
    private int modifyPosition;

    private boolean isFirstEnter = true;

    private String gameId;
    private String gameSystem;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
            view = inflater.inflate(R.layout.knock_out_fragment, container,false);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        wheelNumAdapter = new WheelNumAdapter(getContext(), R.layout.game_wheel_item);
        rv_wheel_num.setAdapter(wheelNumAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_wheel_num.setLayoutManager(linearLayoutManager);
        wheelNumAdapter.setOnItemClickListener(KnockoutGameFragment.this);

        knockoutGameAdapter = new KnockoutGameAdapter(getContext(), R.layout.knock_out_table_item);
        knockoutGameAdapter.setData(matchList);
        rv_table.setAdapter(knockoutGameAdapter);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        rv_table.setLayoutManager(linearLayoutManager1);
        knockoutGameAdapter.setOnScoreClickListener(this);
        knockoutGameAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Runs on every notifyDataSetChanged of the table adapter, so the no-data image
                // shows whenever the round has no matches.
                iv_no_data.setVisibility(knockoutGameAdapter.getItemCount()>0?View.GONE:View.VISIBLE);
            }
        });
    }

    @Override
    public void onFirstUserVisible() {
        knockoutGameP = new KnockoutGameP(this, (BaseUI) getContext());
        // A gameSystem of "1" makes no request, so no tabs appear and the table stays empty.
        // System "2" starts at round 2 and system "3" at round 1, which matches the offsets used
        // in onItemClick.
        if (!TextUtils.equals(gameSystem, "1")){
                if (TextUtils.equals(gameSystem,"2")){
                    round = "2";
                }else if (TextUtils.equals(gameSystem,"3")){
                    round = "1";
                }
                knockoutGameP.getGameTable();
        }
    }

    @Override
    public String getTournamentId() {
        return gameId;
    }

    @Override
    public String getRound() {
        return round;
    }

    @Override
    public String getToken() {
        return MyApplication.getToken();
    }

    @Override
    public void getGameTableSuccess(int status, List<GameTableBean.DataBean.MatchsBean> result, int roundCount, int isLast) {
        // Example: a roundCount of 4 gives 3 tabs under system "2" (rounds 2 to 4) and 4 tabs
        // under system "3" (rounds 1 to 4). Any other gameSystem leaves roundNum at its previous
        // value.
        if (TextUtils.equals(gameSystem,"2")){
            roundNum = roundCount-1;
        }else if (TextUtils.equals(gameSystem,"3")){
            roundNum = roundCount;
        }

        // Tabs are built from the first response only. Later responses reuse them even if
        // roundCount changes. The first tab is checked only if the first response gives at least
        // one tab.
        if (isFirstEnter){//首次进入
            isFirstEnter = false;
            for (int i = 1; i < roundNum+1;i++){
                MineLevelBean mineLevelBean = new MineLevelBean();
                mineLevelBean.setChecked(false);
                mineLevelBean.setLevel("第"+i+"轮");
                list.add(mineLevelBean);
            }
            if (!list.isEmpty()){
                list.get(0).setChecked(true);
            }
        }
        wheelNumAdapter.setData(list);
        wheelNumAdapter.notifyDataSetChanged();

        // matchList now refers to the presenter's list, so modifySuccess edits the list the
        // adapter is showing.
        matchList = result;
        knockoutGameAdapter.setIsLastRound(isLast);
        knockoutGameAdapter.setData(result);
        knockoutGameAdapter.notifyDataSetChanged();
    }

    @Override
    public void getGameTableFail() {
        knockoutGameAdapter.setData(matchList);
        knockoutGameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Leaves only the tapped tab checked.
        for (int i = 0; i < list.size(); i++){
            list.get(i).setChecked(false);
        }
        list.get(position).setChecked(true);
        wheelNumAdapter.notifyDataSetChanged();
        // Maps the tab index back to a server round. Under system "2", tab 0 is round 2, so
        // position 1 sends "3". Under system "3", position 1 sends "2". round must be set before
        // getGameTable runs, because the presenter reads it through getRound when it builds the
        // request.
        if (TextUtils.equals(gameSystem,"2")){
            round = position+2+"";
        }else if (TextUtils.equals(gameSystem,"3")){
            round = position+1+"";
        }
        if (position == list.size()-1){//决赛
            knockoutGameP.getGameTable();
        }else {//非决赛
            knockoutGameP.getGameTable();
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 录入比分
     * @param view
     * @param position
     * @param state
     * @param scoreBean
     */
    @Override
    public void onScoreListener(View view, int modifyPosition,int position, int state, GameTableBean.DataBean.AllGroupBean.ScoreListBean scoreBean,GameTableBean.DataBean.MatchsBean matchsBean) {
        // The row index is saved even when no popup opens. A state of 0 opens nothing. Any other
        // state opens the popup prefilled with this match's scores and player names, and
        // gameSystem is passed along.
        this.modifyPosition = modifyPosition;
        if (state != 0){
            String playerAName = matchsBean.getPlayerAName();
            String playerBName = matchsBean.getPlayerBName();
            String scoreA = matchsBean.getScoreA();
            String scoreB = matchsBean.getScoreB();
            int matchId = matchsBean.getMatchId();
            popEntryScore = new PopEntryScore(view, getContext(), state,gameSystem,scoreA,scoreB,playerAName,playerBName,matchId);
            popEntryScore.showAsDropDown();
            popEntryScore.setOnConfirmClickListener(this);
        }
    }

    @Override
    public void onConfirmListener(View view, String playAScore, String playBScore, String waiver, int matchId) {
        // The result arrives in modifySuccess. When the change fails, the presenter only shows a
        // message.
        knockoutGameP.modifyScore(matchId+"", playAScore, playBScore, waiver);
    }

    @Override
    public void modifySuccess(GameTableBean.DataBean.MatchsBean matchsBeen) {
        // modifyPosition must still index the list on screen. The adapter is then refreshed with
        // the whole list rather than with a single item change.
        matchList.set(modifyPosition,matchsBeen);
        knockoutGameAdapter.setData(matchList);
        knockoutGameAdapter.notifyDataSetChanged();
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

/*
 * Lists the tournaments a given sponsor has published, with the sponsor's player and game counts,
 * intro text and a star rating. The screen passes itself to MinePublishGameP as listener. It
 * answers the listener's getters with the sponsor id from the intent and fixed values for status,
 * token and type. prepareData and onRefresh request page 1, and onLoadMore requests the next page.
 * Each success redraws the header and stars and hands the returned tournament list to the adapter,
 * while a failure steps PAGE back so the same page number is retried.
 */
package com.elsanix.tennisworld.ui.game;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.game.GameStarAdapter;
import com.elsanix.tennisworld.adapter.game.TAGameListAdapter;
import com.elsanix.tennisworld.beans.game.GameStarBean;
import com.elsanix.tennisworld.beans.game.TournamentListBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.mine.MinePublishGameP;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 赛事查询 - 主办方全部比赛
 */

@ContentView(R.layout.game_ta_ui)
public class TAGameUI extends BaseUI implements MyRefreshLayoutListener, MinePublishGameP.PublishGameListener {

    @ViewInject(R.id.rv_star)
    RecyclerView rv_star;
    @ViewInject(R.id.refresh_ta_game)
    MyRefreshLayout refresh_ta_game;
    @ViewInject(R.id.tv_total_num)
    TextView tv_total_num;
    @ViewInject(R.id.tv_game_num)
    TextView tv_game_num;
    @ViewInject(R.id.tv_sponsor_intro)
    TextView tv_sponsor_intro;
    @ViewInject(R.id.rv_game_list)
    RecyclerView rv_game_list;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;

    private TAGameListAdapter taGameListAdapter;
    private MinePublishGameP minePublishGameP;
    private GameStarAdapter gameStarAdapter;
    private String LIMIT;
    private int PAGE = 1;
    /**
     * Empty on the first request, then the timestamp from the last successful response; onRefresh
     * keeps it rather than clearing it.
     */
    private String TIMESTAMP = "";
    private List<TournamentListBean> gameList;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.game_TA));
        LIMIT = getResources().getString(R.string.limit_home);

        gameStarAdapter = new GameStarAdapter(TAGameUI.this, R.layout.ta_game_star_item);
        rv_star.setAdapter(gameStarAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TAGameUI.this);
        // Horizontal orientation lays the stars out in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_star.setLayoutManager(linearLayoutManager);

        taGameListAdapter = new TAGameListAdapter(this, R.layout.game_list_item);
        rv_game_list.setAdapter(taGameListAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(TAGameUI.this) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止scrollview和RecyclerView数据冲突
            }
        };

        rv_game_list.setLayoutManager(linearLayoutManager1);
        taGameListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The empty-state image appears whenever a full data change leaves the tournament
                // list with no items.
                iv_no_data.setVisibility(taGameListAdapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
            }
        });

        refresh_ta_game.setMyRefreshLayoutListener(this);
    }

    /**
     * The sponsor id is carried as the "SponsorId" extra and read back in getSponsorId.
     */
    public static void start(Context context, String sponsorId) {
        Intent starter = new Intent(context, TAGameUI.class);
        starter.putExtra("SponsorId", sponsorId);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        minePublishGameP = new MinePublishGameP(this, this);
        // The literal "refresh" and "load" tags must match the strings checked in
        // getPublishGameSuccess, or no indicator is closed.
        minePublishGameP.gePublishGame("refresh", PAGE + "", LIMIT, TIMESTAMP);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onRefresh(View v) {
        // Only the page resets here; TIMESTAMP keeps the value from the last response.
        PAGE = 1;
        minePublishGameP.gePublishGame("refresh", PAGE + "", LIMIT, TIMESTAMP);
    }

    @Override
    public void onLoadMore(View v) {
        // Advanced before the call; getPublishGameFail undoes it if the request fails.
        PAGE++;
        minePublishGameP.gePublishGame("load", this.PAGE + "", LIMIT, TIMESTAMP);
    }

    @Override
    public String getSponsorId() {
        return getIntent().getStringExtra("SponsorId");
    }

    /**
     * An empty status, an empty token and type "0" are the fixed filters this screen reports to
     * the presenter.
     */
    @Override
    public String getTournamentStatus() {
        return "";
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getType() {
        return "0";
    }

    @Override
    public void getPublishGameSuccess(String tag, String timestamp, double influence, String gameTimes, String playerCount, String sponsorIntro, List<TournamentListBean> tournamentList) {
        Utils.getUtils().dismissDialog();
        TIMESTAMP = timestamp;
        tv_total_num.setText(playerCount);
        tv_game_num.setText(gameTimes);

        if (TextUtils.isEmpty(sponsorIntro)) {
            tv_sponsor_intro.setVisibility(View.GONE);
        } else {
            tv_sponsor_intro.setVisibility(View.VISIBLE);
            tv_sponsor_intro.setText(sponsorIntro);
        }

        //显示主办方等级
        int starRed = (int) influence;
        // starRed is the whole part of influence and allStar is influence rounded half-up. For
        // example, 3.6 gives 3 and 4, so three filled stars plus one unfilled star, while 3.4
        // gives 3 and 3 with no unfilled star.
        int allStar = new BigDecimal(influence).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

        List<GameStarBean> list = new ArrayList<>();
        for (int i = 0; i < starRed; i++) {
            GameStarBean gameStarBean = new GameStarBean();
            gameStarBean.setChecked(true);
            list.add(gameStarBean);
        }
        // At most one unfilled star is added, so the row length equals allStar.
        if (allStar > starRed) {
            GameStarBean gameStarBean = new GameStarBean();
            gameStarBean.setChecked(false);
            list.add(gameStarBean);
        }
        gameStarAdapter.setData(list);
        gameStarAdapter.notifyDataSetChanged();

        // The tag decides which indicator closes, mirroring the tag sent with the request.
        if (TextUtils.equals(tag, "refresh")) {
            refresh_ta_game.refreshComplete();
        } else if (TextUtils.equals(tag, "load")) {
            refresh_ta_game.loadMoreComplete();
        }

        // Replaces rather than appends, so the adapter shows exactly the list the presenter
        // returned for this callback.
        gameList = tournamentList;
        taGameListAdapter.setData(gameList);
        taGameListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getPublishGameFail() {
        Utils.getUtils().dismissDialog();
        // Both indicators close because the failure callback carries no tag saying which request
        // failed.
        if (PAGE > 1) PAGE--;
        refresh_ta_game.refreshComplete();
        refresh_ta_game.loadMoreComplete();
    }

}

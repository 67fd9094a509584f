/*
 * Screen listing the reviews for one tournament, with pull-to-refresh and load-more. It asks
 * GameAssessListP for pages and tracks the page number and the server timestamp between requests.
 * On each reply it swaps the adapter's data for the full list the presenter keeps. Start it
 * through start so the TournamentId extra is set.
 */
package com.elsanix.tennisworld.ui.game;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.game.GameAssessAdapter;
import com.elsanix.tennisworld.beans.game.GameAssessBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;

@ContentView(R.layout.game_assess_ui)
public class GameAssessListUI extends BaseUI implements MyRefreshLayoutListener, GameAssessListP.GameAssessListener {

    @ViewInject(R.id.rv_game_assess)
    RecyclerView rv_game_assess;

    @ViewInject(R.id.refresh_assess_game)
    MyRefreshLayout refresh_assess_game;

    private GameAssessListP gameAssessListP;
    private GameAssessAdapter gameAssessAdapter;

    /**
     * 1-based page number. Refresh resets it to 1 and load-more requests the next page, advancing
     * it only once that request succeeds.
     */
    private int PAGE = 1;
    /**
     * Page size, read from the limit_home string resource in setControlBasis.
     */
    private String LIMIT;
    /**
     * Empty on the first request, then replaced by each successful reply's timestamp and sent with
     * the next request, refreshes included.
     */
    private String TIMESTAMP = "";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.game_assess));
        LIMIT = getResources().getString(R.string.limit_home);
        gameAssessAdapter = new GameAssessAdapter(this, R.layout.game_assess_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_game_assess.setLayoutManager(linearLayoutManager);
        rv_game_assess.setAdapter(gameAssessAdapter);
        refresh_assess_game.setMyRefreshLayoutListener(this);
    }

    public static void start(Context context, String TournamentId) {
        Intent starter = new Intent(context, GameAssessListUI.class);
        starter.putExtra("TournamentId", TournamentId);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {
        // This dialog is dismissed in both the success and the failure callback.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        gameAssessListP = new GameAssessListP(this, this);
        gameAssessListP.getGameAssess(GameAssessListP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onRefresh(View view) {
        PAGE = 1;
        // Only PAGE is reset; TIMESTAMP keeps the value from the last reply.
        gameAssessListP.getGameAssess(GameAssessListP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP);
    }

    @Override
    public void onLoadMore(View view) {
        // With PAGE at 2 this requests page 3. If the request fails, PAGE stays 2, so the next
        // load-more asks for page 3 again.
        gameAssessListP.getGameAssess(GameAssessListP.LOAD, "" + (PAGE + 1), LIMIT, TIMESTAMP);
    }

    @Override
    public String getTournamentId() {
        return getIntent().getStringExtra("TournamentId");
    }

    @Override
    public void getGameAssessSuccess(String tag, String timestamp, List<GameAssessBean.DataBean.CommentsListBean> commentsList) {
        Utils.getUtils().dismissDialog();
        if (TextUtils.equals(tag, GameAssessListP.REFRESH)) {
            refresh_assess_game.refreshComplete();
        } else if (TextUtils.equals(tag, GameAssessListP.LOAD)) {
            refresh_assess_game.loadMoreComplete();
            PAGE++;
        }
        TIMESTAMP = timestamp;
        // commentsList is the presenter's whole running list, so the adapter gets every loaded
        // page, not just the new one.
        gameAssessAdapter.setData(commentsList);
        gameAssessAdapter.notifyDataSetChanged();
    }

    @Override
    public void getGameAssessFail() {
        Utils.getUtils().dismissDialog();
        // The failure callback carries no tag, so both indicators are stopped.
        refresh_assess_game.refreshComplete();
        refresh_assess_game.loadMoreComplete();
    }
}

/*
 * Activity that shows all news of one category in a pull-to-refresh list. It reads the category
 * and title from the launching intent and asks HomeNewMoreListP for page 1 with the REFRESH tag.
 * After that, refresh and load-more gestures drive the paging. Each success replaces the adapter
 * data with the full list the presenter has built up. PAGE and TIMESTAMP carry paging state
 * between requests, and a failure rolls PAGE back so the same page is asked for again.
 */
package com.elsanix.tennisworld.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.home.HomeNewInfoAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.home.ColumnListBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯更多列表
 */
@ContentView(R.layout.comment_ball_ui)
public class HomeNewMoreListUI extends BaseUI implements MyRefreshLayoutListener, HomeNewMoreListP.HomeNewMoreListListener,
        MultiItemTypeAdapter.OnItemClickListener {

    @ViewInject(R.id.rv_comment_ball)
    RecyclerView rv_comment_ball;//列表
    @ViewInject(R.id.refresh_comment_ball)
    MyRefreshLayout refresh_comment_ball;//加载
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;//无数据

    private HomeNewMoreListP homeNewMoreListP;
    private HomeNewInfoAdapter homeNewInfoAdapter;

    /**
     * Page number, starting at 1, sent to the server as a string.
     */
    private int PAGE = 1;
    private String LIMIT;
    /**
     * Empty for the first request; after each success it is replaced by the server's timestamp and
     * sent with every later request.
     */
    private String TIMESTAMP = "";
    private String categoryId;
    private List<ColumnListBean> newsList = new ArrayList<>();

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        categoryId = intent.getStringExtra("categoryId");
        // The page size comes from a string resource, so it is sent as text just as the server
        // call expects.
        LIMIT = getResources().getString(R.string.limit_home);
        homeNewInfoAdapter = new HomeNewInfoAdapter(this, R.layout.home_info_one_item);
        rv_comment_ball.setAdapter(homeNewInfoAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_comment_ball.setLayoutManager(layoutManager);
        refresh_comment_ball.setMyRefreshLayoutListener(this);
        homeNewInfoAdapter.setOnItemClickListener(this);
        // notifyDataSetChanged fires onChanged, so after each success or failure the no-data image
        // shows exactly when the adapter holds zero items.
        homeNewInfoAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(homeNewInfoAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * The extra keys here must match the ones read back in setControlBasis.
     */
    public static void start(Context context, String id, String title) {
        Intent starter = new Intent(context, HomeNewMoreListUI.class);
        starter.putExtra("categoryId", id);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {
        // The dialog is dismissed in getHomeListSuccess or getHomeListFail, whichever ends the
        // request.
        Utils.getUtils().showProgressDialog(getActivity(), null);// 1.显示dialog
        homeNewMoreListP = new HomeNewMoreListP(this, this);
        homeNewMoreListP.getHomeMoreList(HomeNewMoreListP.REFRESH, categoryId, PAGE + "", LIMIT, TIMESTAMP);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onRefresh(View view) {
        // Refresh always restarts from page 1, and the presenter then replaces its list instead of
        // appending.
        PAGE = 1;
        homeNewMoreListP.getHomeMoreList(HomeNewMoreListP.REFRESH, categoryId, PAGE + "", LIMIT, TIMESTAMP);
    }

    @Override
    public void onLoadMore(View view) {
        // PAGE is raised before the request and getHomeListFail undoes it. For example, with PAGE
        // 3 a load asks for 4; if that fails PAGE returns to 3, and the next load asks for 4
        // again.
        PAGE++;
        homeNewMoreListP.getHomeMoreList(HomeNewMoreListP.LOAD, categoryId, PAGE + "", LIMIT, TIMESTAMP);
    }

    @Override
    public void getHomeListSuccess(String tag, String time, List<ColumnListBean> list) {
        Utils.getUtils().dismissDialog();
        if (TextUtils.equals(tag, HomeNewMoreListP.REFRESH)) {
            refresh_comment_ball.refreshComplete();
        } else if (TextUtils.equals(tag, HomeNewMoreListP.LOAD)) {
            refresh_comment_ball.loadMoreComplete();
        }
        // The new timestamp is kept for the next refresh or load.
        TIMESTAMP = time;
        // Keeping the presenter's list means onItemClick's position indexes the same items the
        // adapter shows.
        newsList = list;
        homeNewInfoAdapter.setData(newsList);
        homeNewInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHomeListFail() {
        Utils.getUtils().dismissDialog();
        // The failure callback carries no tag, so both animations are stopped. On page 1, PAGE
        // stays at 1.
        if (PAGE > 1) PAGE--;
        refresh_comment_ball.refreshComplete();
        refresh_comment_ball.loadMoreComplete();
        homeNewInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position is looked up in newsList, the same list handed to the adapter.
        InformationDetailsUI.start(this, newsList.get(position).getNewsId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}

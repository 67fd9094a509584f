/*
 * Shows the comment-ball news column as a paged list. prepareData shows a dialog, creates the
 * presenter and requests the first page with REFRESH. Pull-to-refresh resets the page and
 * timestamp, and load-more advances PAGE while sending the last server timestamp. The presenter's
 * callbacks close the dialog and the refresh indicators and push the presenter's full list into a
 * multi-type adapter. The empty-state image follows the adapter's item count. Tapping a row opens
 * InformationDetailsUI with that item's id.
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
import com.elsanix.tennisworld.adapter.home.CommonInfoOneAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoThreeAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoTwoAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：评球
 */
@ContentView(R.layout.comment_ball_ui)
public class HomeCommentBallUI extends BaseUI implements MyRefreshLayoutListener,
        MultiItemTypeAdapter.OnItemClickListener, HomeCommentBallP.HomeCommentBallListener {
    @ViewInject(R.id.refresh_comment_ball)
    MyRefreshLayout refresh_comment_ball;
    @ViewInject(R.id.rv_comment_ball)
    RecyclerView rv_comment_ball;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    private HomeCommentBallP homeCommentBallP;
    private MultiItemTypeAdapter<MyHomeInfoBean> typeAdapter;
    /**
     * One-based page number, sent to the presenter as a string.
     */
    private int PAGE = 1;
    /**
     * LIMIT is the page size read from a string resource; TIMESTAMP is empty for the first page
     * and after refresh, then holds the last timestamp from the server.
     */
    private String LIMIT, TIMESTAMP = "";
    /**
     * Kept in step with the adapter's data so onItemClick can map a position to its item.
     */
    private List<MyHomeInfoBean> newsList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeCommentBallUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.comment_ball));
        LIMIT = getResources().getString(R.string.limit_news);
        typeAdapter = new MultiItemTypeAdapter<>(this);
        // Three item view delegates are registered so that rows can use different layouts within
        // one adapter.
        typeAdapter.addItemViewDelegate(new CommonInfoOneAdapter());
        typeAdapter.addItemViewDelegate(new CommonInfoTwoAdapter());
        typeAdapter.addItemViewDelegate(new CommonInfoThreeAdapter());
        rv_comment_ball.setAdapter(typeAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_comment_ball.setLayoutManager(layoutManager);
        refresh_comment_ball.setMyRefreshLayoutListener(this);
        typeAdapter.setOnItemClickListener(this);
        // Runs on each notifyDataSetChanged and shows iv_no_data only when the adapter holds no
        // items.
        typeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(typeAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void prepareData() {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // The presenter is created here, so onRefresh and onLoadMore depend on prepareData having
        // run first.
        homeCommentBallP = new HomeCommentBallP(this, this);
        homeCommentBallP.getHomeCommentBallData(HomeCommentBallP.REFRESH,
                HomeCommentBallP.TYPE, PAGE + "", LIMIT, TIMESTAMP);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onRefresh(View view) {
        // Refresh starts again from page 1 with no timestamp, and the presenter replaces the whole
        // list.
        PAGE = 1;
        TIMESTAMP = "";
        homeCommentBallP.getHomeCommentBallData(HomeCommentBallP.REFRESH,
                HomeCommentBallP.TYPE, PAGE + "", LIMIT, TIMESTAMP);
    }

    @Override
    public void onLoadMore(View view) {
        // The page is advanced before the request; if it fails, homeCommentBallDataFail steps it
        // back, so from page 1 a failed load returns PAGE to 1 and the next load-more asks for
        // page 2 again.
        PAGE++;
        homeCommentBallP.getHomeCommentBallData(HomeCommentBallP.LOAD,
                HomeCommentBallP.TYPE, PAGE + "", LIMIT, TIMESTAMP);
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        // newsList is the presenter's list received in setHomeCommentBallData, so positions line
        // up with the adapter.
        MyHomeInfoBean newsBean = newsList.get(position);
        InformationDetailsUI.start(this, newsBean.getIds());
    }

    @Override
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void setHomeCommentBallData(String tag, String times, List<MyHomeInfoBean> newsList) {
        Utils.getUtils().dismissDialog();
        // Only the indicator that matches the request tag is stopped; the data is replaced for
        // either tag.
        if (TextUtils.equals(tag, HomeCommentBallP.REFRESH)) {
            refresh_comment_ball.refreshComplete();
        } else if (TextUtils.equals(tag, HomeCommentBallP.LOAD)) {
            refresh_comment_ball.loadMoreComplete();
        }
        // Stored for the next load-more; onRefresh clears it again.
        TIMESTAMP = times;
        this.newsList = newsList;
        typeAdapter.setData(newsList);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void homeCommentBallDataFail() {
        Utils.getUtils().dismissDialog();
        // Failure does not say which request failed, so both indicators are stopped and the page
        // is stepped back only when it is above 1.
        if (PAGE > 1) PAGE--;
        refresh_comment_ball.refreshComplete();
        refresh_comment_ball.loadMoreComplete();
        // Notifying re-runs the data observer so the empty-state image matches whatever data the
        // adapter still holds.
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void back() {
        finish();
    }
}

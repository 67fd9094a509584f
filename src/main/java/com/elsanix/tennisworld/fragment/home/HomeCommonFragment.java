/*
 * Shows the news list for one dictId category in a refreshable list. HomeCommonP loads it page by
 * page on first visibility, on pull-to-refresh and on load-more. Each refreshed page is saved as
 * JSON in the local database under the dictId. When the presenter reports no data, the list is
 * refilled from that saved copy. PAGE and TIMESTAMP carry paging state between requests. newsList
 * mirrors what the adapter shows, so a click position can be mapped back to an item.
 */
package com.elsanix.tennisworld.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.home.CommonInfoOneAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoThreeAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoTwoAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.home.HomeNewsJsonBean;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.receiver.OnRefreshBannerListener;
import com.elsanix.tennisworld.ui.home.HomeUI;
import com.elsanix.tennisworld.ui.home.InformationDetailsUI;
import com.elsanix.tennisworld.utils.DbHelp;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯公共页面
 */

public class HomeCommonFragment extends LazyLoadFragment implements MyRefreshLayoutListener, MultiItemTypeAdapter.OnItemClickListener, HomeCommonP.HomeCommonListener {
    @ViewInject(R.id.refresh_home_common)
    MyRefreshLayout refresh_home_common;
    @ViewInject(R.id.rv_home_common)
    RecyclerView rv_home_common;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    private HomeNewsJsonBean homeNewsJsonBean;
    /**
     * Starts at 1. Refresh resets it to 1 and load-more increments it before the request, so
     * loading from page 2 asks for page 3. If no data comes back, noHomeCommonData steps it back
     * to 2.
     */
    private int PAGE = 1;
    private String LIMIT;
    /**
     * Starts empty, is replaced by the timestamp from each successful reply, and is sent with
     * every later request, including refreshes.
     */
    private String TIMESTAMP = "";
    private String dictId;
    private MultiItemTypeAdapter<MyHomeInfoBean> typeAdapter;
    private HomeCommonP homeCommonP;
    /**
     * Replaced together with the adapter data, so onItemClick looks up the same item the user
     * tapped.
     */
    private List<MyHomeInfoBean> newsList = new ArrayList<>();
    private OnRefreshBannerListener onRefreshBannerListener;
    private DbUtils dbUtils;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.home_common_fm, container, false);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        // The context is cast to HomeUI, so the fragment has to be hosted by that activity.
        dbUtils = DbHelp.getDb((HomeUI) getContext());
        homeNewsJsonBean = new HomeNewsJsonBean();
        LIMIT = getResources().getString(R.string.limit_news);
        // dictId has to be set through setDictId before this runs; the value returned by
        // getNoEmptyString is stored back.
        dictId = ToolUtils.getNoEmptyString(getDictId());
        typeAdapter = new MultiItemTypeAdapter<>(getContext());
        typeAdapter.addItemViewDelegate(new CommonInfoOneAdapter());
        typeAdapter.addItemViewDelegate(new CommonInfoTwoAdapter());
        typeAdapter.addItemViewDelegate(new CommonInfoThreeAdapter());
        rv_home_common.setAdapter(typeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_home_common.setLayoutManager(linearLayoutManager);
        refresh_home_common.setMyRefreshLayoutListener(this);
        typeAdapter.setOnItemClickListener(this);
        // Shows the no-data image and hides the list exactly when the adapter is empty.
        typeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(typeAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                rv_home_common.setVisibility(typeAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    public void onFirstUserVisible() {
        loadData();
    }

    /**
     * The presenter is created here, so onRefresh and onLoadMore depend on the fragment having
     * become visible once. The dialog shown here is dismissed in setHomeCommonData or
     * noHomeCommonData.
     */
    private void loadData() {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        homeCommonP = new HomeCommonP(HomeCommonFragment.this, (HomeUI) getActivity());
        homeCommonP.getHomeCommonData("refresh", PAGE + "", LIMIT, dictId, TIMESTAMP);
    }

    @Override
    public void onRefresh(View view) {
        PAGE = 1;
        homeCommonP.getHomeCommonData("refresh", PAGE + "", LIMIT, dictId, TIMESTAMP);
        // Called on every pull-to-refresh, so the banner listener has to be set beforehand.
        onRefreshBannerListener.onRefreshBannerListener();
    }

    @Override
    public void onLoadMore(View view) {
        PAGE++;
        homeCommonP.getHomeCommonData("load", PAGE + "", LIMIT, dictId, TIMESTAMP);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        InformationDetailsUI.start(getContext(), newsList.get(position).getIds());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void setHomeCommonData(String tag, String timestamp, List<MyHomeInfoBean> list) {
        Utils.getUtils().dismissDialog();
        // The tag decides which indicator to stop, and only a "refresh" reply is cached. In both
        // cases the received list replaces the adapter data whole.
        if (TextUtils.equals(tag, "refresh")) {
            // 下拉刷新
            refresh_home_common.refreshComplete();
            // Stored as a JSON string with the dictId, which showHomeCommonData later passes to
            // findById to read it back.
            String hotNews = JSON.toJSONString(list);
            homeNewsJsonBean.setDictId(getDictId());
            homeNewsJsonBean.setNewsJsonString(hotNews);
            try {
                if (dbUtils != null)
                    dbUtils.saveOrUpdate(homeNewsJsonBean);
            } catch (DbException e) {
                // A database failure is only printed; the list below is still updated.
                e.printStackTrace();
            }
        } else if (TextUtils.equals(tag, "load")) {
            // 加载更多
            refresh_home_common.loadMoreComplete();
        }
        TIMESTAMP = timestamp;
        newsList = list;
        typeAdapter.setData(list);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void noHomeCommonData() {
        Utils.getUtils().dismissDialog();
        // Undoes the load-more increment, so the same page is requested again next time.
        if (PAGE > 1) PAGE--;
        // Falls back to the cached page. Both indicators are stopped because this can follow
        // either a refresh or a load-more.
        showHomeCommonData();
        refresh_home_common.refreshComplete();
        refresh_home_common.loadMoreComplete();
    }

    public void showHomeCommonData() {
        try {
            if (dbUtils != null) {
                HomeNewsJsonBean newsJsonBean = dbUtils.findById(HomeNewsJsonBean.class, getDictId());
                if (newsJsonBean != null) {
                    String newsJsonString = newsJsonBean.getNewsJsonString();
                    List<MyHomeInfoBean> myHomeInfoList = JSON.parseArray(newsJsonString, MyHomeInfoBean.class);
                    // If parsing yields null, the adapter and newsList stay as they were.
                    if (myHomeInfoList != null) {
                        newsList = myHomeInfoList;
                        typeAdapter.setData(myHomeInfoList);
                        typeAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public OnRefreshBannerListener getOnRefreshBannerListener() {
        return onRefreshBannerListener;
    }

    public void setOnRefreshBannerListener(OnRefreshBannerListener onRefreshBannerListener) {
        this.onRefreshBannerListener = onRefreshBannerListener;
    }
}

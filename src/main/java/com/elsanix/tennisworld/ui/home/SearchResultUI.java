/*
 * Shows the search results for one category, given by the type and content extras that start()
 * puts into the intent. The title comes from the search_type array, and prepareData fires the
 * first REFRESH under a progress dialog. Pull-to-refresh resets PAGE to 1, and load-more
 * increments it before asking. Each success replaces the adapter data with the presenter's full
 * merged list, and a failure rolls PAGE back. A tap opens a detail screen chosen by type, using
 * the ids of the tapped item.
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
import com.elsanix.tennisworld.adapter.home.SearchResultListAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.home.SearchResultListBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.activity.ActivityDetailsUI;
import com.elsanix.tennisworld.ui.activity.GoodsDetailsUI;
import com.elsanix.tennisworld.ui.find.FindDetailsUI;
import com.elsanix.tennisworld.ui.find.FindTeenagerDetailUI;
import com.elsanix.tennisworld.ui.find.FindVenueDetailUI;
import com.elsanix.tennisworld.ui.match.MatchDetailsUI;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.search_result_ui)
public class SearchResultUI extends BaseUI implements MyRefreshLayoutListener, MultiItemTypeAdapter.OnItemClickListener, SearchResultP.SearchResultListener {

    @ViewInject(R.id.rv_search_result)
    RecyclerView rv_search_result;
    private SearchResultListAdapter searchResultListAdapter;
    private String mSearchContent;
    private SearchResultP searchResultP;
    /**
     * Extra keys shared by start() and setControlBasis; both must use the same names.
     */
    private static String TYPE = "type";
    private static String CONTENT = "content";
    /**
     * One-based page number of the last page asked for. It is raised before a load-more and
     * lowered again if that load fails.
     */
    private int PAGE = 1;
    @ViewInject(R.id.refresh_search_result)
    MyRefreshLayout refresh_search_result;
    /**
     * Page size, read from a string resource and sent as text.
     */
    private String LIMIT;
    private String type;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    /**
     * Mirrors the list last handed to the adapter, so a tapped position finds the same item here.
     */
    private List<SearchResultListBean.DataBean.DatasBean> searchList = new ArrayList<>();

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        type = getIntent().getStringExtra(TYPE);
        mSearchContent = getIntent().getStringExtra(CONTENT);
        String[] searchType = getResources().getStringArray(R.array.search_type);
        // type must be a numeric string from 1 up to the array length; for example "3" gives index
        // 2. A non-numeric type throws NumberFormatException.
        setTitle(searchType[Integer.valueOf(type) - 1]);
        LIMIT = getResources().getString(R.string.limit_home);
        searchResultListAdapter = new SearchResultListAdapter(this, R.layout.search_list_item);
        rv_search_result.setAdapter(searchResultListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_search_result.setLayoutManager(linearLayoutManager);
        refresh_search_result.setMyRefreshLayoutListener(this);
        searchResultListAdapter.setOnItemClickListener(this);
        // notifyDataSetChanged triggers onChanged, so the success and fail paths both refresh the
        // empty-state image. It shows only when the adapter has no items.
        searchResultListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver(){
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(searchResultListAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public static void start(Context context, String type, String content) {
        Intent starter = new Intent(context, SearchResultUI.class);
        starter.putExtra(TYPE, type);
        starter.putExtra(CONTENT, content);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {
        // The dialog is closed in both listener callbacks.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // onRefresh and onLoadMore reuse the presenter built here.
        searchResultP = new SearchResultP(this, this);
        searchResultP.searchResult(SearchResultP.REFRESH, type, PAGE + "", LIMIT, mSearchContent);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onRefresh(View view) {
        PAGE = 1;
        searchResultP.searchResult(searchResultP.REFRESH, type, PAGE + "", LIMIT, mSearchContent);
    }

    @Override
    public void onLoadMore(View view) {
        // For example, with page 2 loaded this asks for page 3; searchResultFail puts it back to 2
        // so the next pull tries page 3 again.
        PAGE++;
        searchResultP.searchResult(searchResultP.LOAD, type, PAGE + "", LIMIT, mSearchContent);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes searchList, which holds the list last given to the adapter.
        String ids = searchList.get(position).getIds();
//        1-资讯详情
        if (TextUtils.equals(type, "1")) {
            InformationDetailsUI.start(this, ids);
        }
//        2-约球详情
        else if (TextUtils.equals(type, "2")) {
            FindDetailsUI.start(this, ids, "3");
        }
//        3-陪练详情
        else if (TextUtils.equals(type, "3")) {
            FindDetailsUI.start(this, ids, "3");
        }
//        4-二手购详情
        else if (TextUtils.equals(type, "4")) {
            FindDetailsUI.start(this, ids, "4");
        }
//        5-球拍详情
        else if (TextUtils.equals(type, "5")) {
            FindDetailsUI.start(this, ids, "6");
        }
//        6-球场详情
        else if (TextUtils.equals(type, "6")) {
            FindVenueDetailUI.start(this, ids);
        }
//        7-球童详情
        else if (TextUtils.equals(type, "7")) {
            FindTeenagerDetailUI.start(this, ids);
        }
//        8-赛事详情
        else if (TextUtils.equals(type, "8")) {
            MatchDetailsUI.toActivity(this, ids);
        }
//        9-活动详情
        else if (TextUtils.equals(type, "9")) {
            ActivityDetailsUI.toActivity(this, "1", ids);
        }
//        10-商品详情
        else if (TextUtils.equals(type, "10")) {
            GoodsDetailsUI.toActivity(this, "2", ids);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void searchResultSuccess(String tag, List<SearchResultListBean.DataBean.DatasBean> results) {
        Utils.getUtils().dismissDialog();
        // The tag picks which indicator of the refresh layout to stop.
        if (TextUtils.equals(tag, searchResultP.REFRESH)) {
            refresh_search_result.refreshComplete();
        } else if (TextUtils.equals(tag, searchResultP.LOAD)) {
            refresh_search_result.loadMoreComplete();
        }
        // results is the presenter's merged list, so the adapter receives all pages loaded so far.
        searchList = results;
        searchResultListAdapter.setData(results);
        searchResultListAdapter.notifyDataSetChanged();
    }

    @Override
    public void searchResultFail() {
        Utils.getUtils().dismissDialog();
        // PAGE never drops below 1, so a failed first refresh keeps page 1.
        if (PAGE > 1) PAGE--;
        // Both indicators are stopped because the failure callback does not say which request
        // failed.
        refresh_search_result.refreshComplete();
        refresh_search_result.loadMoreComplete();
        // Notifying re-runs the observer, so the empty-state image matches the current item count.
        searchResultListAdapter.notifyDataSetChanged();
    }
}

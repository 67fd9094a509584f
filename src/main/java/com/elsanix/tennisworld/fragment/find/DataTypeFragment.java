/*
 * Shows the top-ten ranking screen: a list of ranking categories, each holding its own ranking
 * rows, loaded lazily on first visibility. onFirstUserVisible creates FindDataP and asks for the
 * categories through getDataRankList, whose reply lands in setDataRankList or dataRankListFail. A
 * look-more click on a category asks getRankList for that category's next page, and setRankList
 * appends the rows into that category and bumps its page counter. Refresh and load-more both
 * reload the category list with the same arguments.
 */
package com.elsanix.tennisworld.fragment.find;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.find.DataTypeAdapter;
import com.elsanix.tennisworld.beans.find.FindDataBean;
import com.elsanix.tennisworld.beans.find.FindRankListBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.ui.find.FindDataP;
import com.elsanix.tennisworld.ui.find.FindDataUI;
import com.elsanix.tennisworld.views.DividerItemDecoration;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 十大榜的fragment
 */
public class DataTypeFragment extends LazyLoadFragment implements DataTypeAdapter.OnLookMoreClickListener, FindDataP.FindDataListener, MyRefreshLayoutListener {
    private RecyclerView rv_find_data;
    private MyRefreshLayout mRefresh_find_data;
    /**
     * 数据查找为空
     */
    private ImageView iv_no_data;
    /**
     * 数据表示层逻辑
     */
    private FindDataP findDataP;
    /**
     * 数据适配器
     */
    private DataTypeAdapter dataTypeAdapter;
    /**
     * Never changed in this class, so every category request asks for page 1.
     */
    private int PAGE = 1;
    /**
     * Sent as the page size for every category request, together with page 1.
     */
    private String LIMIT = "9999";
    private String TIMESTAMP = "";
    /**
     * One timestamp shared by all categories: each look-more reply overwrites it, and the next
     * look-more sends it whichever category is clicked.
     */
    private String TIMESTAMP_RANK = "";
    /**
     * Page size for look-more requests, read from a string resource in setControlBasis.
     */
    private String LIMIT_RANK;
    /**
     * 排名分类的数据
     */
    private List<FindDataBean.DataBean.DataRankListBean> dataRankList = new ArrayList<>();
    /**
     * 排名列表的部分数据
     */
    private List<FindRankListBean> rankList = new ArrayList<>();
    /**
     * 姓名或赛事的code
     */
    private String categoryId;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.find_data_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        rv_find_data = (RecyclerView) view.findViewById(R.id.rv_find_data);
        mRefresh_find_data = (MyRefreshLayout) view.findViewById(R.id.refresh_find_data);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        LIMIT_RANK = getResources().getString(R.string.limit_home);
        //初始化列表适配器
        dataTypeAdapter = new DataTypeAdapter(getContext(), R.layout.find_data_item);
        //设置适配器
        rv_find_data.setAdapter(dataTypeAdapter);
        //线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_find_data.setLayoutManager(linearLayoutManager);
        //刷新和加载监听
        mRefresh_find_data.setMyRefreshLayoutListener(this);
        DividerItemDecoration myDecoration = new DividerItemDecoration(getContext(), R.drawable.divider_search, LinearLayoutManager.VERTICAL);
        //添加分割线
        rv_find_data.addItemDecoration(myDecoration);
        dataTypeAdapter.setOnLookMoreClickListener(this);
        dataTypeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (dataTypeAdapter.getItemCount() <= 0) {
                    //无数据展示
                    iv_no_data.setVisibility(View.VISIBLE);
                } else {
                    iv_no_data.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onFirstUserVisible() {
        //显示加载动画
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // The cast requires the hosting context to be a FindDataUI.
        findDataP = new FindDataP(this, (FindDataUI) getContext());
        findDataP.getDataRankList(PAGE + "", LIMIT, TIMESTAMP, getCategoryId());
    }

    @Override
    public void onRefresh(View v) {
        // Same arguments as the first load, so a refresh fetches the categories again from page 1;
        // TIMESTAMP is never updated here, so it stays empty.
        findDataP.getDataRankList(PAGE + "", LIMIT, TIMESTAMP, getCategoryId());
    }

    @Override
    public void onLoadMore(View v) {
        // Identical to onRefresh: load-more reloads the whole category list rather than fetching a
        // further page.
        findDataP.getDataRankList(PAGE + "", LIMIT, TIMESTAMP, getCategoryId());
    }

    @Override
    public void onLookMoreClick(View view, int position) {
        // Each category keeps its own rankPage, and the next page is rankPage + 1. The counter is
        // raised only when the reply arrives in setRankList, so a failed request asks for the same
        // page again.
        int rankPage = dataRankList.get(position).getRankPage();
        findDataP.getRankList((rankPage + 1) + "", LIMIT_RANK, TIMESTAMP_RANK, dataRankList.get(position).getCategoryId(), position);
    }

    /**
     * @param dataRankListBeans 二级分类数据
     */
    @Override
    public void setDataRankList(List<FindDataBean.DataBean.DataRankListBean> dataRankListBeans) {
        //取消加载动画
        Utils.getUtils().dismissDialog();
        //停止刷新和加载
        mRefresh_find_data.refreshComplete();
        mRefresh_find_data.loadMoreComplete();
        //刷新列表
        dataRankList = dataRankListBeans;
        dataTypeAdapter.setData(dataRankList);
        dataTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void dataRankListFail() {
        //取消加载动画
        Utils.getUtils().dismissDialog();
        //停止刷新和加载
        mRefresh_find_data.refreshComplete();
        mRefresh_find_data.loadMoreComplete();
        //刷新列表
        dataTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 获取新的排名数据设置到dataRankList
     *
     * @param timestamp   时间戳
     * @param rankListBeans 排名数据
     * @param position    分类在列表中的位置
     */
    @Override
    public void setRankList(String timestamp, List<FindRankListBean> rankListBeans, int position) {
        TIMESTAMP_RANK = timestamp;
        // The rankList field is reused as a temporary here and ends up holding the rows of the
        // last category expanded.
        rankList = dataRankList.get(position).getRankList();
        // New rows are appended after the existing ones. Example: a category with rankPage 1 and
        // 10 rows that receives 10 rows ends with 20 rows and rankPage 2, so its next look-more
        // asks for page 3.
        rankList.addAll(rankListBeans);
        dataRankList.get(position).setRankList(rankList);
        dataRankList.get(position).setRankPage(dataRankList.get(position).getRankPage() + 1);
        //刷新列表
        dataTypeAdapter.setData(dataRankList);
        dataTypeAdapter.notifyDataSetChanged();
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

}

/*
 * Lazily loads a paged, searchable coach list the first time the fragment becomes visible, with
 * pull-to-refresh and load-more. Every fetch goes through CoachLevelP.getCoacherList with a
 * REFRESH or LOAD tag, the current PAGE, LIMIT, the last server TIMESTAMP, name and categoryId.
 * The presenter answers either with setCoacherList, which stops the matching animation, stores the
 * new timestamp and hands the full accumulated list to the adapter, or with coacherListFail. The
 * presenter is created in onFirstUserVisible, so refresh, load-more and searchUpdate rely on that
 * having run.
 */
package com.elsanix.tennisworld.fragment.find;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.find.CoachLevelAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.find.FindCoachBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.find.FindDetailsUI;
import com.elsanix.tennisworld.views.DividerItemDecoration;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练分类的fragment
 */
public class CoachLevelFragment extends LazyLoadFragment implements MyRefreshLayoutListener,
        MultiItemTypeAdapter.OnItemClickListener, CoachLevelP.CoachListListener {
    private RecyclerView rv_find_coach;
    private MyRefreshLayout refresh_find_coach;
    /**
     * 数据查找为空
     */
    private ImageView iv_no_data;
    /**
     * 数据列表
     */
    private List<FindCoachBean> list = new ArrayList<>();
    /**
     * 数据适配器
     */
    private CoachLevelAdapter coachLevelAdapter;
    /**
     * 简单实现的层
     */
    private CoachLevelP coachLevelP;
    /**
     * Page counter kept as an int and sent as a string; it resets to 1 on refresh and search and
     * rises by one per load-more.
     */
    private int PAGE = 1;
    private String LIMIT;
    /**
     * Starts empty and is replaced by the timestamp of each successful reply, which is then sent
     * with the next request.
     */
    private String TIMESTAMP = "";
    /**
     * 查询关键字-姓名
     */
    private String name;
    /**
     * 查询关键字-级别标签id
     */
    private String categoryId;
    /**
     * Holds the list last passed to setCoacherList; onItemClick indexes into it, so it must match
     * what the adapter shows.
     */
    private List<FindCoachBean.DataBean.CoacherListBean> coachList = new ArrayList<>();

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.find_coach_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        rv_find_coach = (RecyclerView) view.findViewById(R.id.rv_find_coach);
        refresh_find_coach = (MyRefreshLayout) view.findViewById(R.id.refresh_find_coach);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        // LIMIT comes from a string resource, so it is only set once setControlBasis has run.
        LIMIT = getResources().getString(R.string.limit_home);
        //初始化列表适配器
        coachLevelAdapter = new CoachLevelAdapter(getContext(), R.layout.find_coach_item);
        //设置适配器
        rv_find_coach.setAdapter(coachLevelAdapter);
        //线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_find_coach.setLayoutManager(linearLayoutManager);
        //刷新和加载监听
        refresh_find_coach.setMyRefreshLayoutListener(this);
        DividerItemDecoration myDecoration = new DividerItemDecoration(getContext(), R.drawable.divider_search, LinearLayoutManager.VERTICAL);
        //添加分割线
        rv_find_coach.addItemDecoration(myDecoration);
        coachLevelAdapter.setOnItemClickListener(this);
        // Only the image is toggled here; the list view stays visible even when it is empty.
        coachLevelAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (coachLevelAdapter.getItemCount() <= 0) {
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
        coachLevelP = new CoachLevelP(this, (BaseUI) getActivity());
        // Null or empty values become "", so the request never carries null for name or
        // categoryId.
        name = TextUtils.isEmpty(getName()) ? "" : getName();
        categoryId = TextUtils.isEmpty(getCategoryId()) ? "" : getCategoryId();
        //获取教练列表
        coachLevelP.getCoacherList(CoachLevelP.REFRESH, PAGE + "", LIMIT, TIMESTAMP, name, categoryId);
    }

    @Override
    public void onRefresh(View v) {
        PAGE = 1;
        //获取教练列表
        coachLevelP.getCoacherList(CoachLevelP.REFRESH, PAGE + "", LIMIT, TIMESTAMP, name, categoryId);
    }

    /**
     * 按照姓名搜索，初始化列表
     *
     * @param name 教练姓名
     */
    public void searchUpdate(String name) {
        // A name search clears categoryId, so results are filtered by name alone and start again
        // at page 1.
        PAGE = 1;
        categoryId = "";
        setName(name);
        //显示加载动画
        Utils.getUtils().showProgressDialog(getActivity(), null);
        //获取教练列表
        coachLevelP.getCoacherList(CoachLevelP.REFRESH, PAGE + "", LIMIT, TIMESTAMP, name, categoryId);
    }

    @Override
    public void onLoadMore(View v) {
        // Raised before the request, and coacherListFail undoes it on failure. Example: from page
        // 2, a failed load asks for page 3, then PAGE falls back to 2.
        PAGE++;
        //获取教练列表
        coachLevelP.getCoacherList(CoachLevelP.LOAD, PAGE + "", LIMIT, TIMESTAMP, name, categoryId);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        //跳转详情页
        FindDetailsUI.start(getContext(), coachList.get(position).getStarId(),"6");
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    @Override
    public void setCoacherList(String type, String timestamp, List<FindCoachBean.DataBean.CoacherListBean> dataBeanList) {
        //取消加载动画
        Utils.getUtils().dismissDialog();
        //停止刷新和加载
        if (TextUtils.equals(type, CoachLevelP.REFRESH)) {
            //刷新
            refresh_find_coach.refreshComplete();
        } else if (TextUtils.equals(type, CoachLevelP.LOAD)) {
            //加载
            refresh_find_coach.loadMoreComplete();
        }
        // The server timestamp replaces the local one on every success, for both refresh and load.
        TIMESTAMP = timestamp;
        //刷新列表
        coachList = dataBeanList;
        coachLevelAdapter.setData(coachList);
        coachLevelAdapter.notifyDataSetChanged();
    }

    @Override
    public void coacherListFail() {
        //取消加载动画
        Utils.getUtils().dismissDialog();
        //停止刷新和加载
        refresh_find_coach.refreshComplete();
        refresh_find_coach.loadMoreComplete();
        // Only a load-more can leave PAGE above 1, so step back to the page that was not loaded.
        if (PAGE > 1) {
            PAGE--;
        }
        //刷新列表
        coachLevelAdapter.notifyDataSetChanged();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

}

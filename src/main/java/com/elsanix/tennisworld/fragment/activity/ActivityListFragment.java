/*
 * Shows schedule-and-results search rows in a RecyclerView and swaps in a no-data image when the
 * list is empty. prepareData builds ActivityListP with this fragment as listener and runs the
 * first search with the current content. The presenter then calls activitySearchSuccess, which
 * hands the rows to the adapter and fires notifyDataSetChanged, and that triggers the observer
 * that toggles visibility.
 */
package com.elsanix.tennisworld.fragment.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.activity.ActivityListAdapter;
import com.elsanix.tennisworld.beans.activity.ActivityListBean;
import com.elsanix.tennisworld.ui.BaseFragment;
import com.elsanix.tennisworld.ui.BaseUI;

import java.util.List;

/**
 * 赛程赛果的fragment
 */

public class ActivityListFragment extends BaseFragment implements ActivityListP.ActivityListListener {
    /**
     * 数据列表
     */
    @ViewInject(R.id.rv_activity_list)
    private RecyclerView rv_activity_list;

    /**
     * 无数据显示
     */
    @ViewInject(R.id.iv_no_data)
    private ImageView iv_no_data;

    /**
     * 数据适配器
     */
    private ActivityListAdapter activityListAdapter;
    /**
     * p层逻辑
     */
    private ActivityListP activityListP;
    /**
     * 搜索的关键字
     */
    private String content;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_list_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        //初始化列表适配器
        activityListAdapter = new ActivityListAdapter();
        //设置适配器
        rv_activity_list.setAdapter(activityListAdapter);
        //线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_activity_list.setLayoutManager(linearLayoutManager);
        // Only onChanged is overridden, so only notifyDataSetChanged calls such as the one in
        // activitySearchSuccess update the empty state; item-range notifications would leave it as
        // it was.
        activityListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Example: zero rows hides the list and shows the image; one or more rows does the
                // reverse.
                if (activityListAdapter.getItemCount() <= 0) {
                    //无数据展示
                    iv_no_data.setVisibility(View.VISIBLE);
                    rv_activity_list.setVisibility(View.GONE);
                } else {
                    iv_no_data.setVisibility(View.GONE);
                    rv_activity_list.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void prepareData() {
        // The cast requires the host activity to be a BaseUI.
        activityListP = new ActivityListP(this, (BaseUI) getActivity());
        updateActivityList(content);
    }

    /**
     * 更新赛程赛果的列表
     */
    public void updateActivityList(String content) {
        // Needs prepareData to have run first, since activityListP is only created there; content
        // may be null if setContent was never called.
        activityListP.activitySearch(content);
    }

    /**
     * 添加数据
     */
    @Override
    public void activitySearchSuccess(List<ActivityListBean.DataBean.DatasBean> datas) {
        activityListAdapter.setData(datas);
        activityListAdapter.notifyDataSetChanged();
    }


    /**
     * 获取搜索内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 设置搜索内容
     */
    public void setContent(String content) {
        // Only stores the keyword; no search runs until prepareData or updateActivityList uses it.
        this.content = content;
    }

}

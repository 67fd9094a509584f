/*
 * Activity list tab. It pages through activities with ActivityP, shows them in a pull-to-refresh
 * RecyclerView, and switches the cart icon when the server reports an activity in the cart. mPage
 * tracks the last page requested: refresh resets it to 1, load-more advances it, and
 * setActivityList or setActivityListFail step it back when a later page is empty or fails. An
 * adapter observer swaps between the list and the no-data image whenever the adapter reports a
 * full change. Each resume reads the token again and re-fetches the cart state.
 */
package com.elsanix.tennisworld.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.activity.ActivityListAdapter;
import com.elsanix.tennisworld.beans.activity.ActivityListBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.home.HomeSearchUI;
import com.elsanix.tennisworld.ui.mine.MineShoppingUI;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.views.DividerItemDecoration;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;
import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

/**
 * 活动主页
 */
@ContentView(R.layout.activity_ui)
public class ActivityUI extends BaseUI implements MyRefreshLayoutListener, ActivityP.ActivityListener {

    @ViewInject(R.id.iv_no_data)
    private ImageView iv_no_data;
    @ViewInject(R.id.iv_left)
    private ImageView iv_left;
    @ViewInject(R.id.rv_activity)
    private RecyclerView rv_activity;//mediarecyclerview布局
    @ViewInject(R.id.mrl_activity_list)
    private MyRefreshLayout mrl_activity_list;//刷新下拉控件

    private ActivityP mPresenter;//活动页面p层对象
    private ActivityListAdapter mAdapter;//活动适配器

    private int mPage = 1;//页数
    /**
     * Page size, sent as a string; with 2, page 3 asks for the fifth and sixth items.
     */
    private String mLimit = "2";//每页限制条数
    /**
     * Sent empty with every request; the timestamp argument of setActivityList is not stored back
     * here.
     */
    private String timestamp = "";//时间戳
    private String token;//登陆成功标识
    private String headImg = "";


    @Override
    protected void back() {
        exit();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.activity));
        // The back arrow is hidden, and the two right-hand slots hold the search and cart icons
        // that onClick handles.
        backGone();
        rightVisible(R.mipmap.search);
        rightVisibleNext(R.mipmap.cart_bt);

        //获取登陆成功标识
        token = MyApplication.getToken();

        //p层初始化
        mPresenter = new ActivityP(this, getActivity());
        //请求活动列表
        mPresenter.activityList(token, mPage, mLimit, timestamp);

        //设置活动列表 适配器
        mAdapter = new ActivityListAdapter();
        rv_activity.setAdapter(mAdapter);
        rv_activity.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(ContextUtil.getContext(), R.drawable.divider_activity_line, LinearLayoutManager.VERTICAL);
        rv_activity.addItemDecoration(itemDecoration);
        mrl_activity_list.setMyRefreshLayoutListener(this);

        //检测 活动列表数据
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Runs on notifyDataSetChanged, which setActivityList calls for page 1, so an
                // empty first page shows the no-data image.
                iv_no_data.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                rv_activity.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取登陆成功标识
        token = MyApplication.getToken();

        // Only the cart marker is refreshed on resume; the list itself is not reloaded.
        mPresenter.activityCart(token, mPage, mLimit, timestamp);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.iv_right, R.id.iv_right_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                HomeSearchUI.start(this, HomeSearchUI.ACTIVITY);
                break;
            case R.id.iv_right_next:
                // The cart needs a logged-in user; otherwise the login screen opens.
                if (this.application.getUserBean() != null) {
                    MineShoppingUI.start(this);
                } else {
                    ToolUtils.startLogin(this);
                }
                break;
        }
    }

    /**
     * 下拉刷新
     *
     * @param view
     */
    @Override
    public void onRefresh(View view) {
        // Back to the first page, whose reply replaces the whole list.
        mPage = 1;
        //请求活动列表
        mPresenter.activityList(token, mPage, mLimit, timestamp);
    }

    /**
     * 上拉加载
     *
     * @param view
     */
    @Override
    public void onLoadMore(View view) {
        // Advanced before the request; setActivityList or setActivityListFail undo it if the page
        // is empty or the request fails.
        mPage++;
        //请求活动列表
        mPresenter.activityList(token, mPage, mLimit, timestamp);
    }

    /**
     * 获取服务层活动 列表
     *
     * @param timestamp
     * @param list
     * @param page
     * @param existActivity
     */
    @Override
    public void setActivityList(String timestamp, List<ActivityListBean.DataBean.DatasBean> list, int page, String existActivity) {
        //结束刷新或加载
        if (page == 1) {
            mrl_activity_list.refreshComplete();
            mAdapter.setData(list);//设置列表内容
            mAdapter.notifyDataSetChanged();
        } else {
            mrl_activity_list.loadMoreComplete();
            // An empty later page means the end was reached, so mPage steps back and the next
            // load-more asks for the same page again; e.g. an empty page 3 leaves mPage at 2.
            if (list == null || list.isEmpty()) {
                mPage--;
            } else {
                mAdapter.addData(list);
            }
        }
    }

    @Override
    public void setActivityListFail() {
        // Both indicators are stopped because the failure could belong to either a refresh or a
        // load-more; the page counter only steps back while above 1.
        mrl_activity_list.refreshComplete();
        mrl_activity_list.loadMoreComplete();
        if (mPage > 1) mPage--;
    }

    @Override
    public void setActivityCart(ActivityListBean.DataBean result) {
        String existActivity = result.getExistActivity();
        // "0" shows the plain cart icon and "1" the red-dot icon; any other value leaves the
        // current icon.
        if (existActivity.equals("0")) {
            rightVisibleNext(R.mipmap.cart_bt);
        } else if (existActivity.equals("1")) {
            rightVisibleNext(R.mipmap.cart_hongdian);
        }
    }

}

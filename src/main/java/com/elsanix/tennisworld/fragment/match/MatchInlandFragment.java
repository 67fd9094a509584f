/*
 * Lists domestic matches one page at a time through MatchInlandP, which reports back through the
 * MatchInlandFace callbacks. The first request and the creation of the presenter happen in
 * onFirstUserVisible, so refresh, load more and searchUpdate need that call to have run first.
 * mPage, categoryId, name, token and timestamp are shared request state: each request sends them
 * all, and each response stores its timestamp for the next request. Page 1 replaces the adapter's
 * rows while later pages append, and an empty or failed later page steps mPage back.
 */
package com.elsanix.tennisworld.fragment.match;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.match.MatchInlandAdapter;
import com.elsanix.tennisworld.beans.match.MatchListsBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;

/**
 * 国内赛事列表
 **/

public class MatchInlandFragment extends LazyLoadFragment implements MyRefreshLayoutListener, MatchInlandP.MatchInlandFace {
    @ViewInject(R.id.rv_match_inland)
    private RecyclerView rv_match_inland;
    @ViewInject(R.id.mrl_match_inland)
    private MyRefreshLayout mrl_match_inland;
    @ViewInject(R.id.iv_no_data)
    private ImageView iv_no_data;

    private MatchInlandAdapter mAdapter;
    //页数
    private int mPage = 1;
    /**
     * Page size sent as a string, five rows per page.
     */
    private String mLimit = "5";
    private String categoryId, name;
    /**
     * Empty on the first request, then replaced by the timestamp of each successful response.
     */
    private String timestamp = "";
    /**
     * Stays empty when no user is logged in.
     */
    private String token = "";

    private List<MatchListsBean.DataBean.CompetitionListBean> listData;

    private MatchInlandP mPresenter;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.match_inland_list, container, false);
    }

    @Override
    protected void setControlBasis() {
        mAdapter = new MatchInlandAdapter();
        rv_match_inland.setAdapter(mAdapter);
        rv_match_inland.setLayoutManager(new LinearLayoutManager(getContext()));

        mrl_match_inland.setMyRefreshLayoutListener(this);
        // Only onChanged is watched, so the empty image and the list swap visibility after
        // notifyDataSetChanged, as on a page-1 result.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(mAdapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
                rv_match_inland.setVisibility(mAdapter.getItemCount()>0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onFirstUserVisible() {
        // The dialog is dismissed in setMatchList or matchListFail.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // The token is read only here, so a login after the first load is not sent on later
        // requests.
        if (MyApplication.getUserBean() != null) {
            token = MyApplication.getUserBean().getDatas().getToken();
        }
        // A null or empty name or category becomes "" so the first request never carries null for
        // them.
        name = TextUtils.isEmpty(getName()) ? "" : getName();
        categoryId = TextUtils.isEmpty(getCategoryId()) ? "" : getCategoryId();

        mPresenter = new MatchInlandP(this, getActivity());
        mPresenter.getMatchList(token, mPage, mLimit, categoryId, timestamp, name);
    }

    @Override
    protected void prepareData() {

    }

    /**
     * 数据刷新时调用
     **/
    @Override
    public void onRefresh(View ref) {
        mPage = 1;
        mPresenter.getMatchList(token, mPage, mLimit, categoryId, timestamp, name);

    }

    /**
     * 数据加载时调用
     **/
    @Override
    public void onLoadMore(View ref) {
        // The page is raised before the request. It is lowered again if that page comes back empty
        // or fails.
        mPage++;
        mPresenter.getMatchList(token, mPage, mLimit, categoryId, timestamp, name);
    }

    /**
     * 外部调用方法
     **/
    public void searchUpdate(String name) {
        // A search starts from page 1 with no category filter, keeping the token and the last
        // timestamp.
        mPage = 1;
        categoryId = "";
        setName(name);
        mPresenter.getMatchList(token, mPage, mLimit, categoryId, timestamp, name);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String dictId) {
        this.categoryId = dictId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 更新数据
     **/
    @Override
    public void setMatchList(String timestamp, List<MatchListsBean.DataBean.CompetitionListBean> list, int page) {
        Utils.getUtils().dismissDialog();
        this.timestamp = timestamp;
        // Page 1 comes from the first load, a refresh or a search, and replaces all rows with the
        // new list.
        if (page == 1) {
            mrl_match_inland.refreshComplete();
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        } else {
            mrl_match_inland.loadMoreComplete();
            // Example: after page 2, load more asks for page 3; if it returns no rows mPage goes
            // back to 2, so the next load more asks for page 3 again.
            if (list == null || list.isEmpty()) {
                //没有更多数据,页数回退
                mPage--;
            } else {
                mAdapter.addData(list);
            }
        }
    }

    @Override
    public void matchListFail(int page) {
        Utils.getUtils().dismissDialog();
        mrl_match_inland.refreshComplete();
        mrl_match_inland.loadMoreComplete();
        // Page 1 is never stepped back, so mPage cannot drop below 1 here. Both the refresh and
        // load-more indicators are ended because the failure does not say which gesture started
        // it.
        if (page > 1) mPage--;
    }
}

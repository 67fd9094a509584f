/*
 * Screen for international matches that reuses the domestic match list layout. It sets a vertical
 * layout manager on the list and registers itself as the refresh layout's listener, while its
 * refresh, load-more and prepareData callbacks do nothing, so no request is made from here.
 */
package com.elsanix.tennisworld.fragment.match;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.match.MatchInlandAdapter;
import com.elsanix.tennisworld.beans.match.MatchListBean;
import com.elsanix.tennisworld.ui.BaseFragment;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际赛事列表
 **/

public class MatchProfessionFragment extends BaseFragment implements MyRefreshLayoutListener{
    @ViewInject(R.id.rv_match_inland)
    private RecyclerView rv_match_inland;
    @ViewInject(R.id.mrl_match_inland)
    private MyRefreshLayout mrl_match_inland;
    private MatchInlandAdapter mAdapter;

    /**
     * Holds MatchListBean rows, a different bean type from the MatchListsBean used by the domestic
     * list.
     */
    List<MatchListBean.DataBean.CompetitionListBean> list = new ArrayList<>();
    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.match_inland_list, container, false);
    }

    @Override
    protected void setControlBasis() {
        // The injected views come from the shared layout, using the same ids as
        // MatchInlandFragment.
        rv_match_inland.setLayoutManager(new LinearLayoutManager(getContext()));

        mrl_match_inland.setMyRefreshLayoutListener(this);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    public void onRefresh(View ref) {

    }

    @Override
    public void onLoadMore(View ref) {

    }
}

/*
 * Shows a vertical list of matches built from local sample beans rather than from a request.
 * setControlBasis finds the views by id, fills the list with ten titled beans, hands it to the
 * adapter and registers the fragment as the refresh layout's listener. The refresh, load-more and
 * prepareData callbacks leave the data as it is.
 */
package com.elsanix.tennisworld.fragment.match;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.match.MatchAdapter;
import com.elsanix.tennisworld.beans.match.MatchBean;
import com.elsanix.tennisworld.ui.BaseFragment;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事
 */

public class MatchFragment extends BaseFragment implements MyRefreshLayoutListener {

    private RecyclerView rv_match;
    private MyRefreshLayout refresh_match;
    /**
     * Created with the fragment, so each run of setControlBasis appends ten more beans; the
     * adapter is given this same list object.
     */
    private List<MatchBean> list = new ArrayList<>();

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.match_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        rv_match = view.findViewById(R.id.rv_match);
        refresh_match = view.findViewById(R.id.refresh_match);
        MatchAdapter matchAdapter = new MatchAdapter(getContext(), R.layout.match_item);

        //示例数据
        for (int i = 0; i < 10; i++) {
            MatchBean matchBean = new MatchBean();
            // Titles end in the loop index from 0 to 9, so the fourth bean's title ends in 3.
            matchBean.setTitle("我是赛事" + i);
            list.add(matchBean);
        }
        matchAdapter.setData(list);
        rv_match.setAdapter(matchAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_match.setLayoutManager(linearLayoutManager);
        refresh_match.setMyRefreshLayoutListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onRefresh(View view) {

    }

    @Override
    public void onLoadMore(View view) {

    }
}

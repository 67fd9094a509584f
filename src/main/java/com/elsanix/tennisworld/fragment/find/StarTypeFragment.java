/*
 * Shows a two-column grid of star entries that loads lazily, refreshes, pages and can be
 * re-filtered by a search key. The first time the fragment becomes visible, it builds the views
 * and a StarTypeP presenter and asks for page 1. Pull-to-refresh, load-more and searchUpdate call
 * the same presenter method. Its callbacks setStarList and starListFail close the refresh
 * indicators and rebind the adapter. PAGE, TIMESTAMP, type and key are shared state carried into
 * every request, and an adapter observer toggles an empty-state image.
 */
package com.elsanix.tennisworld.fragment.find;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.find.FindStarAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.find.FindStarBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.find.FindDetailsUI;
import com.elsanix.tennisworld.views.DividerGridItemDecoration;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

public class StarTypeFragment extends LazyLoadFragment implements MyRefreshLayoutListener, MultiItemTypeAdapter.OnItemClickListener, StarTypeP.FindStarListener {
    private FindStarAdapter findStarAdapter;
    private MyRefreshLayout refresh_find_star;

    private RecyclerView rv_find_star;

    private String LIMIT;
    /**
     * Number of the last page that loaded successfully; it grows only in setStarList for a LOAD
     * reply and resets to 1 on refresh or search.
     */
    private int PAGE = 1;
    /**
     * Server timestamp sent back with each request; it starts empty and is replaced by the value
     * from each successful reply.
     */
    private String TIMESTAMP = "";
    private StarTypeP starTypeP;
    private String type;
    private String key;

    /**
     * Mirrors the list last handed to the adapter so that click positions map onto the same items.
     */
    private List<FindStarBean.DataBean.StarListBean> starList = new ArrayList<>();
    private ImageView iv_no_data;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.find_star_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {

    }

    /**
     * Views and the presenter are set up here rather than in setControlBasis, so refresh,
     * load-more and searchUpdate rely on this having run first.
     */
    @Override
    public void onFirstUserVisible() {
        LIMIT = getResources().getString(R.string.limit_home);
        starTypeP = new StarTypeP(this, (BaseUI) getContext());
        rv_find_star = (RecyclerView) view.findViewById(R.id.rv_find_star);
        refresh_find_star = (MyRefreshLayout) view.findViewById(R.id.refresh_find_star);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        findStarAdapter = new FindStarAdapter(getContext(),R.layout.find_star_item);
        rv_find_star.setAdapter(findStarAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rv_find_star.setLayoutManager(gridLayoutManager);

        refresh_find_star.setMyRefreshLayoutListener(this);
        findStarAdapter.setOnItemClickListener(this);

        DividerGridItemDecoration dividerGridItemDecoration = new DividerGridItemDecoration(getContext(), R.drawable.divider_search);
        rv_find_star.addItemDecoration(dividerGridItemDecoration);
        // notifyDataSetChanged fires onChanged, so each success or failure callback re-checks the
        // empty image: zero items shows it, and anything else hides it.
        findStarAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(findStarAdapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
            }
        });
        Utils.getUtils().showProgressDialog(getActivity(),null);
        // A null or empty key or type becomes "" so the first request never carries null.
        key = TextUtils.isEmpty(getKey())?"":getKey();
        type = TextUtils.isEmpty(getType())?"":getType();
        starTypeP.getStarList(StarTypeP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP,type,key);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onRefresh(View view) {
        PAGE = 1;
        starTypeP.getStarList(StarTypeP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP,type,key);
    }

    public void searchUpdate(String key){
        PAGE = 1;
        // A search drops the type filter, filters by the new key only and starts again at page 1.
        type = "";
        setKey(key);
        Utils.getUtils().showProgressDialog(getActivity(),null);
        starTypeP.getStarList(StarTypeP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP,type,key);
    }

    @Override
    public void onLoadMore(View view) {
        // Asks for the page after PAGE without changing it. With PAGE 1 it requests "2", and PAGE
        // becomes 2 only once setStarList sees the LOAD reply, so after a failed load the next one
        // asks for page 2 again.
        starTypeP.getStarList(StarTypeP.LOAD, "" + (PAGE + 1), LIMIT, TIMESTAMP,type,key);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes starList, which holds the same list the adapter was given.
        FindDetailsUI.start(getContext(),starList.get(position).getStarId(),"3");
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void setStarList(String type, String timestamp, List<FindStarBean.DataBean.StarListBean> list) {
        Utils.getUtils().dismissDialog();
        if (TextUtils.equals(type,StarTypeP.REFRESH)) {
            refresh_find_star.refreshComplete();
        } else if (TextUtils.equals(type,StarTypeP.LOAD)) {
            PAGE++;
            refresh_find_star.loadMoreComplete();
        }
        TIMESTAMP = timestamp;
        // The presenter passes its whole accumulated list, so the local list is replaced here
        // rather than appended to.
        starList = list;
        findStarAdapter.setData(list);
        findStarAdapter.notifyDataSetChanged();
    }

    @Override
    public void starListFail() {
        Utils.getUtils().dismissDialog();
        // Both indicators are closed because the failure callback does not say whether a refresh
        // or a load-more failed.
        refresh_find_star.refreshComplete();
        refresh_find_star.loadMoreComplete();
        findStarAdapter.notifyDataSetChanged();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

/*
 * Shows a vertical list of training items that loads lazily, refreshes, pages and can be
 * re-filtered by a search key. setControlBasis builds the views and adapter, and the first time
 * the fragment becomes visible it creates the TeenagerProjectP presenter and requests page 1.
 * Refresh, load-more and searchUpdate reuse that presenter. Its callbacks setTrainItemList and
 * trainItemListFail close the refresh indicators and rebind the adapter. PAGE, TIMESTAMP,
 * categoryId and key are carried into every request, and PAGE is advanced before a load-more and
 * stepped back if it fails.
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
import com.elsanix.tennisworld.adapter.find.TeenagerProjectAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.find.FindTeenagerListBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.find.FindTeenagerDetailUI;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

public class TeenagerProjectFragment extends LazyLoadFragment implements MyRefreshLayoutListener, MultiItemTypeAdapter.OnItemClickListener, TeenagerProjectP.TeenagersListListener {
    private TeenagerProjectAdapter tennisSpecialAdapter;
    private MyRefreshLayout refresh_find_teenager;

    private RecyclerView rv_find_teenager;

    private String LIMIT;
    /**
     * Page most recently requested: raised before each load-more, reset to 1 on refresh or search,
     * and lowered again on failure.
     */
    private int PAGE = 1;
    private String TIMESTAMP = "";
    private TeenagerProjectP teenagerProjectP;

    /**
     * Holds the list last given to the adapter so that click positions pick the matching item.
     */
    private List<FindTeenagerListBean.DataBean.TrainItemListBean> teenagerList = new ArrayList<>();
    private String categoryId;
    private String key;
    private ImageView iv_no_data;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.find_teenager_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        rv_find_teenager = (RecyclerView) view.findViewById(R.id.rv_find_teenager);
        refresh_find_teenager = (MyRefreshLayout) view.findViewById(R.id.refresh_find_teenager);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        LIMIT = getResources().getString(R.string.limit_home);
        tennisSpecialAdapter = new TeenagerProjectAdapter(getContext(),R.layout.find_teenager_item);
        rv_find_teenager.setAdapter(tennisSpecialAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_find_teenager.setLayoutManager(linearLayoutManager);

        refresh_find_teenager.setMyRefreshLayoutListener(this);
        tennisSpecialAdapter.setOnItemClickListener(this);
        // Each notifyDataSetChanged reaches onChanged, which shows the empty image when the
        // adapter has no items and hides it otherwise.
        tennisSpecialAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(tennisSpecialAdapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onFirstUserVisible() {
        Utils.getUtils().showProgressDialog(getActivity(),null);
        // The presenter is created here, so refresh, load-more and searchUpdate assume the
        // fragment has been visible once.
        teenagerProjectP = new TeenagerProjectP(this, (BaseUI) getContext());

        // A null or empty key or category becomes "" before the first request.
        key = TextUtils.isEmpty(getKey())?"":getKey();
        categoryId =TextUtils.isEmpty(getCategoryId())?"":getCategoryId();
        teenagerProjectP.getTrainItemList(TeenagerProjectP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP,categoryId,key);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onRefresh(View view) {
        PAGE = 1;
        teenagerProjectP.getTrainItemList(TeenagerProjectP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP,categoryId,key);
    }

    public void searchUpdate(String key){
        PAGE = 1;
        // A search clears the category filter and restarts from page 1 with the new key.
        categoryId = "";
        setKey(key);
        Utils.getUtils().showProgressDialog(getActivity(),null);
        teenagerProjectP.getTrainItemList(TeenagerProjectP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP,categoryId,key);
    }

    @Override
    public void onLoadMore(View view) {
        // PAGE is raised before asking, for example from 1 to 2, so page "2" is requested;
        // trainItemListFail undoes this if the request fails.
        PAGE++;
        teenagerProjectP.getTrainItemList(TeenagerProjectP.LOAD, "" + PAGE, LIMIT, TIMESTAMP,categoryId,key);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        FindTeenagerDetailUI.start(getContext(),teenagerList.get(position).getTrainItemId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void setTrainItemList(String type, String timestamp, List<FindTeenagerListBean.DataBean.TrainItemListBean> list) {
        Utils.getUtils().dismissDialog();
        if (TextUtils.equals(type,TeenagerProjectP.REFRESH)) {
            refresh_find_teenager.refreshComplete();
        } else if (TextUtils.equals(type,TeenagerProjectP.LOAD)) {
            refresh_find_teenager.loadMoreComplete();
        }
        TIMESTAMP = timestamp;
        // The presenter sends its whole accumulated list, so that list replaces the local one.
        teenagerList = list;
        tennisSpecialAdapter.setData(list);
        tennisSpecialAdapter.notifyDataSetChanged();
    }

    @Override
    public void trainItemListFail() {
        Utils.getUtils().dismissDialog();
        // Undoes the increment from onLoadMore: a failed request for page 3 sets PAGE back to 2.
        // The check keeps a failed refresh at page 1 from dropping to 0.
        if (PAGE > 1) {
            PAGE--;
        }
        // Both indicators close because the failure callback does not tell which kind of request
        // failed.
        refresh_find_teenager.refreshComplete();
        refresh_find_teenager.loadMoreComplete();
        tennisSpecialAdapter.notifyDataSetChanged();
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

/*
 * Shows a paged list of referees for a name and category, loaded through RefereeLevelP only once
 * the page first becomes visible. The presenter is created in onFirstUserVisible, so onRefresh,
 * onLoadMore and searchUpdate need that call first. PAGE, TIMESTAMP, name and categoryId form the
 * query sent with every request. The presenter's callbacks stop the indicators, dismiss the
 * progress dialog and pass the list to the adapter, whose observer toggles the no-data image.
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
import com.elsanix.tennisworld.adapter.find.RefereeLevelAdapter;
import com.elsanix.tennisworld.beans.find.FindRefereeBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.views.DividerItemDecoration;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

public class RefereeLevelFragment extends LazyLoadFragment implements MyRefreshLayoutListener,
        RefereeLevelP.RefereeListListener {
    private RecyclerView rv_find_referee;
    private ImageView iv_no_data;
    private MyRefreshLayout refresh_find_referee;

    private RefereeLevelAdapter refereeLevelAdapter;

    private List<FindRefereeBean> list = new ArrayList<>();
    /**
     * Current page, sent as a string: 1 after refresh or search, raised before each load-more and
     * lowered again when a request fails.
     */
    private int PAGE = 1;
    /**
     * Starts empty; setRefereeList stores the timestamp of each successful response so the next
     * request sends it.
     */
    private String TIMESTAMP = "";
    private String LIMIT;
    private RefereeLevelP refereeLevelP;
    private String name;
    private String categoryId;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {

        view = inflater.inflate(R.layout.find_referee_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        rv_find_referee = (RecyclerView) view.findViewById(R.id.rv_find_referee);
        refresh_find_referee = (MyRefreshLayout) view.findViewById(R.id.refresh_find_referee);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        LIMIT = getResources().getString(R.string.limit_home);
        refereeLevelAdapter = new RefereeLevelAdapter(getContext(), R.layout.find_referee_item);
        rv_find_referee.setAdapter(refereeLevelAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_find_referee.setLayoutManager(linearLayoutManager);
        refresh_find_referee.setMyRefreshLayoutListener(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), R.drawable.divider_search, LinearLayoutManager.VERTICAL);
        rv_find_referee.addItemDecoration(itemDecoration);
        refereeLevelAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(refereeLevelAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }

        });
    }


    @Override
    public void onFirstUserVisible() {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // Built from getActivity(), which must be a BaseUI or this cast throws.
        refereeLevelP = new RefereeLevelP(this, (BaseUI) getActivity());
        // Null or empty values from setName or setCategoryId become "" before the first request.
        name = TextUtils.isEmpty(getName()) ? "" : getName();
        categoryId = TextUtils.isEmpty(getCategoryId()) ? "" : getCategoryId();
        refereeLevelP.getRefereeList(refereeLevelP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP, name, categoryId);
    }


    @Override
    protected void prepareData() {

    }


    @Override
    public void onRefresh(View view) {
        PAGE = 1;
        refereeLevelP.getRefereeList(refereeLevelP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP, name, categoryId);

    }

    /**
     * Clears the category, stores the title as the name for later refresh and load-more calls, and
     * reloads from page 1 behind a progress dialog.
     */
    public void searchUpdate(String searchTitle) {
        PAGE = 1;
        categoryId = "";
        setName(searchTitle);
        Utils.getUtils().showProgressDialog(getActivity(), null);
        refereeLevelP.getRefereeList(refereeLevelP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP, searchTitle, categoryId);
    }


    @Override
    public void onLoadMore(View view) {
        // Example: after page 1 has loaded, PAGE becomes 2 and page 2 is requested;
        // refereeListFail puts it back to 1 if that request fails.
        PAGE++;
        refereeLevelP.getRefereeList(refereeLevelP.LOAD, "" + PAGE, LIMIT, TIMESTAMP, name, categoryId);

    }


    @Override
    public void setRefereeList(String requestTag, String timestamp, List<FindRefereeBean.DataBean.RefereeListBean> refereeList) {
        // Dismissed on every response, whether or not a dialog was shown for this request.
        Utils.getUtils().dismissDialog();
        if (TextUtils.equals(requestTag, refereeLevelP.REFRESH)) {
            // The tag echoed by the presenter picks which indicator stops; a search uses REFRESH,
            // so it stops the refresh indicator.
            refresh_find_referee.refreshComplete();
        } else if (TextUtils.equals(requestTag, refereeLevelP.LOAD)) {
            refresh_find_referee.loadMoreComplete();
        }
        TIMESTAMP = timestamp;
        // refereeList is the presenter's running list, so the adapter receives all loaded pages,
        // not just the newest.
        refereeLevelAdapter.setData(refereeList);
        refereeLevelAdapter.notifyDataSetChanged();

    }

    @Override
    public void refereeListFail() {
        Utils.getUtils().dismissDialog();
        // The failure callback carries no request tag, so both indicators are stopped.
        // A page above 1 means the failed request was a load-more, so its page is requested again next time.
        if (PAGE > 1) {
            PAGE--;
        }
        refresh_find_referee.refreshComplete();
        refresh_find_referee.loadMoreComplete();
        refereeLevelAdapter.notifyDataSetChanged();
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

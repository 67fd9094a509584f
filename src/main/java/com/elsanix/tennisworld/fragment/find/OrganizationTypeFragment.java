/*
 * Shows a paged list of organizations for a name and category, loaded through OrganizationTypeP
 * only once the page first becomes visible. onFirstUserVisible builds the presenter, so onRefresh,
 * onLoadMore and searchUpdate depend on it having run. PAGE, TIMESTAMP, name and categoryId are
 * the query state sent with every request. setInstitutionList and institutionListFail stop the
 * indicators, dismiss the progress dialog and hand the presenter's list to the adapter. An adapter
 * observer shows the no-data image whenever the list is empty.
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
import com.elsanix.tennisworld.adapter.find.OrganizationAdapter;
import com.elsanix.tennisworld.beans.find.FindOrganizationBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.views.DividerItemDecoration;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

public class OrganizationTypeFragment extends LazyLoadFragment implements MyRefreshLayoutListener,
        OrganizationTypeP.OrganizationListListener {
    private RecyclerView rv_find_organization;
    private ImageView iv_no_data;
    private MyRefreshLayout refresh_find_organization;

    private OrganizationAdapter organizationAdapter;

    private List<FindOrganizationBean.DataBean.InstitutionListBean> organizationList = new ArrayList<>();
    /**
     * Page number sent as a string: refresh and search reset it to 1, load-more adds 1 before
     * asking, and a failure steps it back.
     */
    private int PAGE = 1;
    /**
     * Empty before the first response, then the timestamp from each successful response, which is
     * sent back with the next request.
     */
    private String TIMESTAMP = "";
    private String LIMIT;
    private OrganizationTypeP organizationTypeP;
    private String name;
    private String categoryId;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.find_organization_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        rv_find_organization = (RecyclerView) view.findViewById(R.id.rv_find_organization);
        refresh_find_organization = (MyRefreshLayout) view.findViewById(R.id.refresh_find_organization);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        LIMIT = getResources().getString(R.string.limit_home);
        organizationAdapter = new OrganizationAdapter(getContext(), R.layout.find_organization_item);
        rv_find_organization.setAdapter(organizationAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_find_organization.setLayoutManager(linearLayoutManager);
        refresh_find_organization.setMyRefreshLayoutListener(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), R.drawable.divider_search, LinearLayoutManager.VERTICAL);
        rv_find_organization.addItemDecoration(itemDecoration);
        organizationAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                iv_no_data.setVisibility(organizationAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }

        });

    }


    @Override
    public void onFirstUserVisible() {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // The host context must be a BaseUI or this cast throws.
        organizationTypeP = new OrganizationTypeP(this, (BaseUI) getContext());
        // Values left null or empty by setName or setCategoryId are sent as "", never as null.
        name = TextUtils.isEmpty(getName()) ? "" : getName();
        categoryId = TextUtils.isEmpty(getCategoryId()) ? "" : getCategoryId();
        organizationTypeP.getInstitutionList(organizationTypeP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP, name, categoryId);

    }


    @Override
    protected void prepareData() {

    }


    @Override
    public void onRefresh(View view) {
        PAGE = 1;
        organizationTypeP.getInstitutionList(organizationTypeP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP, name, categoryId);
    }

    /**
     * A search replaces the name, drops the category filter and reloads from page 1; setName keeps
     * the title so later refresh and load-more calls use it too.
     */
    public void searchUpdate(String searchTitle) {
        PAGE = 1;
        categoryId = "";
        setName(searchTitle);
        Utils.getUtils().showProgressDialog(getActivity(), null);
        organizationTypeP.getInstitutionList(organizationTypeP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP, searchTitle, categoryId);
    }


    @Override
    public void onLoadMore(View view) {
        PAGE++;
        organizationTypeP.getInstitutionList(organizationTypeP.LOAD, "" + PAGE, LIMIT, TIMESTAMP, name, categoryId);
    }


    @Override
    public void setInstitutionList(String requestTag, String timestamp, List<FindOrganizationBean.DataBean.InstitutionListBean> organList) {
        // The dialog is dismissed on every response, including pull actions that showed none.
        Utils.getUtils().dismissDialog();
        if (TextUtils.equals(requestTag, organizationTypeP.REFRESH)) {
            refresh_find_organization.refreshComplete();
        } else if (TextUtils.equals(requestTag, organizationTypeP.LOAD)) {
            refresh_find_organization.loadMoreComplete();
        }
        TIMESTAMP = timestamp;
        // organList is the presenter's running list, replaced on refresh and appended on load, so
        // the adapter gets every loaded page, not only the last one.
        organizationList = organList;
        organizationAdapter.setData(organizationList);
        organizationAdapter.notifyDataSetChanged();
    }

    @Override
    public void institutionListFail() {
        Utils.getUtils().dismissDialog();
        // Example: load-more from page 2 asks for page 3; if that fails PAGE returns to 2, so the
        // next load-more asks for 3 again. No request tag arrives here, so both indicators are
        // stopped.
        if (PAGE > 1) PAGE--;
        refresh_find_organization.refreshComplete();
        refresh_find_organization.loadMoreComplete();
        organizationAdapter.notifyDataSetChanged();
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

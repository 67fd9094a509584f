/*
 * Screen that requests the column list for type "4" through FindColumnP and builds one tab per
 * returned column, each backed by an OrganizationTypeFragment. On success the presenter calls
 * setColumn, which shows the tab area and binds titles and fragments to the ViewPager. On failure
 * it calls columnFail, which shows the no-data image instead. The search icon in the title bar
 * opens HomeSearchUI in its organization mode.
 */
package com.elsanix.tennisworld.ui.find;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.ColumnBean;
import com.elsanix.tennisworld.fragment.find.OrganizationTypeFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.home.HomeSearchUI;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.find_organization_ui)
public class FindOrganizationUI extends BaseUI implements FindColumnP.FindColumnDataListener {
    @ViewInject(R.id.tab_find_organization)
    SlidingTabLayout tab_find_organization;
    @ViewInject(R.id.vp_find_organization)
    ViewPager vp_find_organization;
    @ViewInject(R.id.ll_column)
    LinearLayout ll_column;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    private FindColumnP findColumnP;
    /**
     * Holds the pager's fragments in the same order as the tab titles. setColumn only appends to
     * this list, so every call adds another set of fragments.
     */
    private ArrayList<Fragment> listF = new ArrayList<>();

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.organization));
        rightVisible(R.mipmap.search);
        findColumnP = new FindColumnP(this, this);
        findColumnP.getColumn("4");
    }

    public static void start(Context mContext) {
        Intent starter = new Intent(mContext, FindOrganizationUI.class);
        mContext.startActivity(starter);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void setColumn(List<ColumnBean.DataBean.CateDataBean> cateData) {
        iv_no_data.setVisibility(View.GONE);
        ll_column.setVisibility(View.VISIBLE);
        // Tab titles are the column names, and title i matches fragment i created below.
        String[] strings = new String[cateData.size()];
        for (int i = 0; i < cateData.size(); i++) {
            strings[i] = cateData.get(i).getName();
        }
        // With more than three tabs, each tab is sized to its text. With three or fewer, the tabs
        // share the width equally with no padding. For example, 4 columns gives
        // setTabSpaceEqual(false), and 2 columns gives equal widths.
        if (strings.length > 3) {
            tab_find_organization.setTabSpaceEqual(false);
        } else {
            tab_find_organization.setTabSpaceEqual(true);
            tab_find_organization.setTabPadding(0);
        }
        for (int i = 0; i < strings.length; i++) {
            OrganizationTypeFragment organizationTypeFragment = new OrganizationTypeFragment();
            // Each fragment gets its column's ids value to select what it lists.
            organizationTypeFragment.setCategoryId(cateData.get(i).getIds());
            listF.add(organizationTypeFragment);
        }
        // Titles and fragments are handed over together, with this activity, so the tab layout can
        // fill the pager.
        tab_find_organization.setViewPager(vp_find_organization, strings, this, listF);
    }

    @Override
    public void columnFail() {
        iv_no_data.setVisibility(View.VISIBLE);
        ll_column.setVisibility(View.GONE);
    }

    /**
     * Only the title bar's right icon is handled here, and rightVisible in setControlBasis is what
     * shows it.
     */
    @OnClick({R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                HomeSearchUI.start(this,HomeSearchUI.ORGANIZATION);
                break;
        }
    }
}

/*
 * Screen that requests the column list for type "5" through FindColumnP and turns each returned
 * column into a tab backed by a RefereeLevelFragment. A successful answer arrives in setColumn,
 * which reveals the tab area and binds the pager. A failed one arrives in columnFail, which swaps
 * in the no-data image. Tapping the search icon opens HomeSearchUI in referee mode.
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
import com.elsanix.tennisworld.fragment.find.RefereeLevelFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.home.HomeSearchUI;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.find_referee_ui)
public class FindRefereeUI extends BaseUI implements FindColumnP.FindColumnDataListener {
    @ViewInject(R.id.tab_find_referee)
    SlidingTabLayout tab_find_referee;
    @ViewInject(R.id.vp_find_referee)
    ViewPager vp_find_referee;
    @ViewInject(R.id.ll_column)
    LinearLayout ll_column;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    /**
     * The pager's fragments, kept in the order of the titles. Each setColumn call appends to this
     * list without clearing it.
     */
    private ArrayList<Fragment> listF = new ArrayList<>();

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.referee));
        rightVisible(R.mipmap.search);
        // The presenter is only a local variable here. The screen receives results as the listener
        // passed in.
        FindColumnP findColumnP = new FindColumnP(this, this);
        findColumnP.getColumn("5");
    }

    public static void start(Context mContext) {
        Intent starter = new Intent(mContext, FindRefereeUI.class);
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
        // Column names become tab titles, and index i pairs with the fragment built for column i.
        String[] strings = new String[cateData.size()];
        for (int i = 0; i < cateData.size(); i++) {
            strings[i] = cateData.get(i).getName();
        }
        // The threshold is three tabs. Four or more size to their text, while up to three split
        // the width evenly with zero padding.
        if (strings.length > 3) {
            tab_find_referee.setTabSpaceEqual(false);
        } else {
            tab_find_referee.setTabSpaceEqual(true);
            tab_find_referee.setTabPadding(0);
        }
        for (int i = 0; i < strings.length; i++) {
            RefereeLevelFragment refereeLevelFragment = new RefereeLevelFragment();
            // Each fragment is given its column's ids value so it can load that category.
            refereeLevelFragment.setCategoryId(cateData.get(i).getIds());
            listF.add(refereeLevelFragment);
        }
        // Binds titles and fragments to the ViewPager in one call, with this activity.
        tab_find_referee.setViewPager(vp_find_referee, strings, this, listF);
    }

    @Override
    public void columnFail() {
        iv_no_data.setVisibility(View.VISIBLE);
        ll_column.setVisibility(View.GONE);
    }

    /**
     * Only the right title bar icon reaches this switch, so other views are ignored.
     */
    @OnClick({R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                HomeSearchUI.start(this,HomeSearchUI.REFEREE);
                break;
        }
    }
}

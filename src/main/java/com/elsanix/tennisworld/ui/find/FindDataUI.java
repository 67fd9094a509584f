/*
 * Data page of the Find section. While setting up, it requests the data categories from
 * FindColumnP (TYPE_DATA). setColumn builds one tab title and one DataTypeFragment per category,
 * each given its category id, and attaches them to the ViewPager through SlidingTabLayout.
 * columnFail hides the tab area and shows the no-data image. Unlike the coach page, it adds no
 * header button.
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
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.ColumnBean;
import com.elsanix.tennisworld.fragment.find.DataTypeFragment;
import com.elsanix.tennisworld.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现中数据的ui
 */
@ContentView(R.layout.find_data_ui)
public class FindDataUI extends BaseUI implements FindColumnP.FindColumnDataListener {
    
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    @ViewInject(R.id.ll_column)
    LinearLayout ll_column;
    @ViewInject(R.id.tab_find_data)
    SlidingTabLayout tab_find_data;
    @ViewInject(R.id.vp_find_data)
    ViewPager vp_find_data;
    
    /**
     * Filled in setColumn in tab order, so pager page i shows category i.
     */
    private ArrayList<Fragment> listF = new ArrayList<Fragment>();
    
    @Override
    protected void back() {
        finish();
    }
    
    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.data));
        // This activity is both the listener and the activity the presenter uses for dialogs and
        // toasts.
        FindColumnP findColumnP = new FindColumnP(this, this);
        findColumnP.getColumn(FindColumnP.TYPE_DATA);
    }
    
    public static void start(Context context) {
        Intent starter = new Intent(context, FindDataUI.class);
        context.startActivity(starter);
    }
    
    @Override
    protected void prepareData() {
    
    }
    
    @Override
    public void onLoadOver() {
    
    }
    
    @Override
    public void setColumn(List<ColumnBean.DataBean.CateDataBean> dataBeenList) {
        iv_no_data.setVisibility(View.GONE);
        ll_column.setVisibility(View.VISIBLE);
        // Category names become tab titles in server order; an empty reply gives zero tabs.
        String[] strings = new String[dataBeenList.size()];
        for (int i = 0; i < dataBeenList.size(); i++) {
            strings[i] = dataBeenList.get(i).getName();
        }
        // More than three tabs keep natural widths; up to three share the width equally with no
        // padding.
        if (strings.length > 3) {
            tab_find_data.setTabSpaceEqual(false);
        } else {
            tab_find_data.setTabSpaceEqual(true);
            tab_find_data.setTabPadding(0);
        }
        for (int i = 0; i < strings.length; i++) {
            DataTypeFragment dataTypeFragment = new DataTypeFragment();
            // Each fragment loads only its own category, identified by getIds.
            dataTypeFragment.setCategoryId(dataBeenList.get(i).getIds());
            listF.add(dataTypeFragment);
        }
        // Titles and fragments come from the same dataBeenList loop, so their counts always match.
        tab_find_data.setViewPager(vp_find_data, strings, this, listF);
    }
    
    @Override
    public void columnFail() {
        // On failure the tab area is hidden and only the no-data image remains.
        iv_no_data.setVisibility(View.VISIBLE);
        ll_column.setVisibility(View.GONE);
    }
}

/*
 * Coach page of the Find section. It asks FindColumnP for the coach categories (TYPE_COACH) while
 * setting up its controls. setColumn turns the categories into tab titles plus one
 * CoachLevelFragment per category, each given that category's id, and binds them to the ViewPager
 * through SlidingTabLayout. columnFail swaps the tabs for a no-data image. The header's search
 * icon opens HomeSearchUI in coach mode.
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
import com.elsanix.tennisworld.fragment.find.CoachLevelFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.home.HomeSearchUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现中教练的ui
 */
@ContentView(R.layout.find_coach_ui)
public class FindCoachUI extends BaseUI implements FindColumnP.FindColumnDataListener {
    
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    @ViewInject(R.id.ll_column)
    LinearLayout ll_column;
    @ViewInject(R.id.tab_find_coach)
    SlidingTabLayout tab_find_coach;
    @ViewInject(R.id.vp_find_coach)
    ViewPager vp_find_coach;
    
    /**
     * Filled in setColumn in the same order as the tab titles, so index i of the pager matches
     * title i.
     */
    private ArrayList<Fragment> listF = new ArrayList<Fragment>();
    
    @Override
    protected void back() {
        finish();
    }
    
    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.coach));
        rightVisible(R.mipmap.search);
        // This activity is both the callback listener and the activity the presenter uses for its
        // dialog and toasts.
        FindColumnP findColumnP = new FindColumnP(this, this);
        findColumnP.getColumn(FindColumnP.TYPE_COACH);
    }
    
    public static void start(Context context) {
        Intent starter = new Intent(context, FindCoachUI.class);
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
        // A successful reply hides the no-data image; columnFail does the reverse.
        iv_no_data.setVisibility(View.GONE);
        ll_column.setVisibility(View.VISIBLE);
        // Titles are index-aligned with dataBeenList; an empty list gives zero tabs.
        String[] strings = new String[dataBeenList.size()];
        for (int i = 0; i < dataBeenList.size(); i++) {
            strings[i] = dataBeenList.get(i).getName();
        }
        // More than three categories keep natural tab widths; three or fewer split the width
        // equally with no padding. For example, five categories take the first branch and two take
        // the second.
        if (strings.length > 3) {
            tab_find_coach.setTabSpaceEqual(false);
        } else {
            tab_find_coach.setTabSpaceEqual(true);
            tab_find_coach.setTabPadding(0);
        }
        for (int i = 0; i < strings.length; i++) {
            CoachLevelFragment coachLevelFragment = new CoachLevelFragment();
            // Each fragment gets its own category id from getIds so it can load only that
            // category.
            coachLevelFragment.setCategoryId(dataBeenList.get(i).getIds());
            listF.add(coachLevelFragment);
        }
        // Titles, host activity and fragments go in together; their counts match because both
        // loops run over dataBeenList.
        tab_find_coach.setViewPager(vp_find_coach, strings, this, listF);
    }
    
    @Override
    public void columnFail() {
        iv_no_data.setVisibility(View.VISIBLE);
        ll_column.setVisibility(View.GONE);
    }
    
    @OnClick({R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // 搜索教练
                HomeSearchUI.start(FindCoachUI.this, HomeSearchUI.COACH);
                break;
        }
    }
}

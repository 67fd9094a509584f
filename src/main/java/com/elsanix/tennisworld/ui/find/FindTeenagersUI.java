/*
 * Lists youth-project categories as swipeable tabs. setControlBasis asks FindColumnP for the
 * column list, passing "8". setColumn then builds a tab title and a TeenagerProjectFragment for
 * each category, keyed by its id, and binds them to the pager. If the request fails, columnFail
 * shows an empty-state image instead of the tabs.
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
import com.elsanix.tennisworld.fragment.find.TeenagerProjectFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.home.HomeSearchUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 青少年项目列表
 */
@ContentView(R.layout.find_teenagers_ui)
public class FindTeenagersUI extends BaseUI implements FindColumnP.FindColumnDataListener {

    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;

    @ViewInject(R.id.tab_find_teenager)
    SlidingTabLayout tab_find_teenager;

    @ViewInject(R.id.vp_find_teenager)
    ViewPager vp_find_teenager;


    /**
     * Fragments in tab order, filled only by setColumn.
     */
    private ArrayList<Fragment> listF = new ArrayList<>();

    @ViewInject(R.id.ll_column)
    LinearLayout ll_column;
    private FindColumnP findColumnP;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.teenagers));
        rightVisible(R.mipmap.search);
        findColumnP = new FindColumnP(this, this);
        // The reply arrives in setColumn on success or in columnFail on failure.
        findColumnP.getColumn("8");
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, FindTeenagersUI.class);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // The search icon opens the search screen in its teenager mode.
                HomeSearchUI.start(this, HomeSearchUI.TEENAGER);
                break;
            default:
                break;
        }
    }

    @Override
    public void setColumn(List<ColumnBean.DataBean.CateDataBean> cateData) {
        // Hides the empty-state image and shows the tab area before the tabs are built.
        iv_no_data.setVisibility(View.GONE);
        ll_column.setVisibility(View.VISIBLE);
        String[] strings = new String[cateData.size()];
        for (int i = 0; i < cateData.size(); i++) {
            strings[i] = cateData.get(i).getName();
        }
        // With more than three categories each tab keeps its own width. With three or fewer the
        // tabs share the width equally with no padding; for example, two categories give two equal
        // halves.
        if (strings.length > 3) {
            tab_find_teenager.setTabSpaceEqual(false);
        } else {
            tab_find_teenager.setTabSpaceEqual(true);
            tab_find_teenager.setTabPadding(0);
        }
        // Fragment i gets the id of category i, so each tab title and its page stay in the same
        // order.
        for (int i = 0; i < strings.length; i++) {
            TeenagerProjectFragment teenagerProjectFragment = new TeenagerProjectFragment();
            teenagerProjectFragment.setCategoryId(cateData.get(i).getIds());
            listF.add(teenagerProjectFragment);
        }
        // Hands the titles and fragments to the tab layout, which ties them to the ViewPager.
        tab_find_teenager.setViewPager(vp_find_teenager, strings, this, listF);
    }

    @Override
    public void columnFail() {
        // Shows the empty-state image and hides the tab area when the category list cannot be
        // loaded.
        iv_no_data.setVisibility(View.VISIBLE);
        ll_column.setVisibility(View.GONE);
    }
}

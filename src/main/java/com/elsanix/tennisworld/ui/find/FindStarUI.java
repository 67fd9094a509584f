/*
 * Screen with two fixed tabs whose titles come from the find_star string array, each backed by a
 * StarTypeFragment. Nothing is fetched from the network here, so the tabs are built directly in
 * setControlBasis. The search icon opens HomeSearchUI in star mode.
 */
package com.elsanix.tennisworld.ui.find;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.fragment.find.StarTypeFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.home.HomeSearchUI;

import java.util.ArrayList;

@ContentView(R.layout.find_star)
public class FindStarUI extends BaseUI {
    @ViewInject(R.id.tab_find_star)
    SlidingTabLayout tab_find_star;
    @ViewInject(R.id.vp_find_star)
    ViewPager vp_find_star;
    /**
     * Fragments in tab order, filled once during setControlBasis.
     */
    private ArrayList<Fragment> listF = new ArrayList<>();

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.star));
        rightVisible(R.mipmap.search);
        // Titles pair with fragments by position. The first array entry goes with type "2" and the
        // second with type "1", matching the order the fragments are added below.
        String[] strings = getResources().getStringArray(R.array.find_star);
        StarTypeFragment starTypeFragment = new StarTypeFragment();
        starTypeFragment.setType("2");
        listF.add(starTypeFragment);
        StarTypeFragment starTypeFragment1 = new StarTypeFragment();
        starTypeFragment1.setType("1");
        listF.add(starTypeFragment1);
        // Binds the fixed titles and fragments to the pager with this activity.
        tab_find_star.setViewPager(vp_find_star, strings, this, listF);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    public static void start(Context mContext) {
        Intent starter = new Intent(mContext, FindStarUI.class);
        mContext.startActivity(starter);
    }

    /**
     * Only the right title bar icon is handled, and it was made visible by rightVisible.
     */
    @OnClick({R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                HomeSearchUI.start(this,HomeSearchUI.STAR);
                break;
        }
    }
}

/*
 * Builds the message screen with two tabs: system messages and order messages. Each tab shows its
 * own fragment in a ViewPager. SlidingTabLayout links the tab titles to the pager and fragments in
 * one setViewPager call, and page swiping is then set off through NoScrollViewPager.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.fragment.mine.OrderInformFragment;
import com.elsanix.tennisworld.fragment.mine.SystemInformFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.views.NoScrollViewPager;

import java.util.ArrayList;

/**
 * 表示消息界面
 */

@ContentView(R.layout.message_ui)
public class MessageUI extends BaseUI {

    @ViewInject(R.id.tab_message)
    private SlidingTabLayout tab_message;
    @ViewInject(R.id.vp_content)
    private ViewPager vp_content;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.message_ui));
        // The title order must match fragmentList, since index 0 is the system tab and index 1 is
        // the order tab.
        String[] strings = {getResources().getString(R.string.message_system), getResources().getString(R.string.message_order)};
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(SystemInformFragment.newInstance());
        fragmentList.add(OrderInformFragment.newInstance());

        // Passing this activity and the fragment list lets the tab layout make the pager's pages
        // from these two fragments.
        tab_message.setViewPager(vp_content, strings, this, fragmentList);
        // setNoScroll is called on the NoScrollViewPager class, not on the vp_content instance.
        NoScrollViewPager.setNoScroll(true);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }
}

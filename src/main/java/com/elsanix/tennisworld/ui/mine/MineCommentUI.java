/*
 * Shows two tabbed pages of assessments, one backed by MineAssessFragment and one by
 * MineReceivedAssessFragment, over a NoScrollViewPager driven by a SlidingTabLayout.
 * setControlBasis creates both fragments, wires the tabs and installs a page listener so that only
 * the edit toggle for the visible page is shown. OnClick flips that page's edit flag, swaps the
 * label between edit and finish, and passes the flag to the matching fragment. The click handlers
 * use the fragment fields, so setControlBasis must have run before either toggle is tapped.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.fragment.mine.MineAssessFragment;
import com.elsanix.tennisworld.fragment.mine.MineReceivedAssessFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.views.NoScrollViewPager;

import java.util.ArrayList;

/**
 * 我的评价
 */

@ContentView(R.layout.mine_comment_ui)
public class MineCommentUI extends BaseUI {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right_one)
    TextView tv_right_one;
    @ViewInject(R.id.tv_right_two)
    TextView tv_right_two;
    @ViewInject(R.id.vp_assess)
    NoScrollViewPager vp_assess;
    @ViewInject(R.id.tab_assess)
    SlidingTabLayout tab_assess;

    private ArrayList<Fragment> listF = new ArrayList<Fragment>();
    private MineAssessFragment mineAssessFragment;
    private MineReceivedAssessFragment mineReceivedAssessFragment;

    /**
     * Edit-mode flag for the first page; isShowReceivedIcon below is the flag for the second page.
     * Both start false to match the edit label set in setControlBasis.
     */
    private boolean isShowIcon = false;
    private boolean isShowReceivedIcon = false;
    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.rl_back, R.id.tv_right_one, R.id.tv_right_two})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_right_one:
                // Each tap flips the flag. For example, false becomes true, the label reads finish
                // and the fragment enters edit state; a second tap restores the edit label and
                // leaves edit state.
                isShowIcon = !isShowIcon;
                if (isShowIcon) {
                    tv_right_one.setText(getResources().getString(R.string.finish));
                } else {
                    tv_right_one.setText(getResources().getString(R.string.edit));
                }
                // mineAssessFragment is assigned only in setControlBasis, so this call depends on
                // that setup having run.
                mineAssessFragment.isEditState(isShowIcon);
                break;
            case R.id.tv_right_two:
                isShowReceivedIcon = !isShowReceivedIcon;
                if (isShowReceivedIcon) {
                    tv_right_two.setText(getResources().getString(R.string.finish));
                } else {
                    tv_right_two.setText(getResources().getString(R.string.edit));
                }
                mineReceivedAssessFragment.isEditState(isShowReceivedIcon);
                break;
        }
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // Page 0 is shown first, so only its toggle starts visible. Both labels start as edit so
        // they match the false flags.
        tv_right_one.setVisibility(View.VISIBLE);
        tv_right_two.setVisibility(View.GONE);
        tv_title.setText(getResources().getString(R.string.mine_comment));
        tv_right_one.setText(getResources().getString(R.string.edit));
        tv_right_two.setText(getResources().getString(R.string.edit));
        // Tab titles come from this array, and their order must match listF: index 0 is the user's
        // own assessments and index 1 is the received ones.
        String[] strings = getResources().getStringArray(R.array.assess_type);
        mineAssessFragment = new MineAssessFragment();
        listF.add(mineAssessFragment);
        mineReceivedAssessFragment = new MineReceivedAssessFragment();
        listF.add(mineReceivedAssessFragment);
        tab_assess.setViewPager(vp_assess, strings, this, listF);
        // setNoScroll is called on the class, not on the vp_assess instance.
        NoScrollViewPager.setNoScroll(true);

        vp_assess.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 change visibility, which matches the two fragments in
                // listF. Edit flags are not reset here, so each page keeps its own edit mode
                // across switches.
                if (position == 0) {
                    tv_right_one.setVisibility(View.VISIBLE);
                    tv_right_two.setVisibility(View.GONE);
                } else if (position == 1) {
                    tv_right_one.setVisibility(View.GONE);
                    tv_right_two.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MineCommentUI.class);
        context.startActivity(starter);
    }
}

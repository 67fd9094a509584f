/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (package com.flyco.tablayout), which no registry
 * serves: a small working replacement written from the app's calls. A horizontal, scrollable strip
 * of text tabs (usable from XML) bound to a ViewPager: setViewPager puts the fragments in a
 * support-v4 FragmentPagerAdapter (which marks the shown fragment with setUserVisibleHint), a tap
 * on a tab selects its page, and the shown page's tab is highlighted and underlined by an
 * indicator that follows the swipe. Sizes given to the setters are in dp.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Gives each adapter its own range of item ids, so that fragments of an earlier setViewPager
     * on the same pager are never taken for the new ones.
     */
    private static final AtomicLong ADAPTER_IDS = new AtomicLong();
    private static final long IDS_PER_ADAPTER = 1L << 20;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager viewPager;
    private InnerPagerAdapter adapter;
    private int currentTab;
    private float currentOffset;

    private float tabPadding = 20;
    private boolean tabSpaceEqual;
    private float indicatorHeight = 2;
    private int textSelectColor = 0xFFE53935;
    private int textUnselectColor = 0xFF666666;
    private float textSize = 15;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        setClipChildren(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFFE53935);
    }

    /**
     * Shows fragments[i] as page i of vp under the tab titles[i]. Titles may be null, which gives
     * no tabs. Calling it again replaces the pages and tabs; fragments of the earlier call that
     * are not passed again are removed.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        if (vp.getId() == View.NO_ID) {
            vp.setId(View.generateViewId());
        }
        FragmentManager fm = fa.getSupportFragmentManager();
        InnerPagerAdapter old = (viewPager == vp) ? adapter : null;
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        adapter = new InnerPagerAdapter(fm, new ArrayList<>(fragments));
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(this);
        if (old != null) {
            removeStale(fm, old.fragments, fragments);
        }

        tabsContainer.removeAllViews();
        int count = titles == null ? 0 : Math.min(titles.length, fragments.size());
        for (int i = 0; i < count; i++) {
            addTab(i, titles[i]);
        }
        currentTab = vp.getCurrentItem();
        currentOffset = 0;
        updateTabStyles();
        scrollToCurrentTab();
    }

    public void setTabPadding(float tabPadding) {
        this.tabPadding = tabPadding;
        updateTabStyles();
    }

    /**
     * true: the tabs share the strip's width equally; false: each tab is as wide as its title plus
     * padding, and the strip scrolls when they do not fit.
     */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        updateTabStyles();
    }

    /**
     * 0 hides the indicator.
     */
    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        currentOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            currentTab = viewPager.getCurrentItem();
            currentOffset = 0;
            updateTabStyles();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        float height = dp(indicatorHeight);
        if (count == 0 || height <= 0 || currentTab >= count) {
            return;
        }
        float left = indicatorLeft(currentTab);
        float right = indicatorRight(currentTab);
        if (currentOffset > 0 && currentTab < count - 1) {
            left += (indicatorLeft(currentTab + 1) - left) * currentOffset;
            right += (indicatorRight(currentTab + 1) - right) * currentOffset;
        }
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - height, right, bottom, indicatorPaint);
    }

    /**
     * The indicator lies under the title text of the tab.
     */
    private float indicatorLeft(int index) {
        TextView tab = (TextView) tabsContainer.getChildAt(index);
        float textWidth = tab.getPaint().measureText(String.valueOf(tab.getText()));
        return tab.getLeft() + Math.max(0, (tab.getWidth() - textWidth) / 2);
    }

    private float indicatorRight(int index) {
        TextView tab = (TextView) tabsContainer.getChildAt(index);
        float textWidth = tab.getPaint().measureText(String.valueOf(tab.getText()));
        return tab.getRight() - Math.max(0, (tab.getWidth() - textWidth) / 2);
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null && viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        tabsContainer.addView(tab);
    }

    private void updateTabStyles() {
        int padding = (int) dp(tabPadding);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            LinearLayout.LayoutParams params = tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(params);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    /**
     * Keeps the shown tab in view, centred where the strip can scroll that far.
     */
    private void scrollToCurrentTab() {
        if (currentTab >= tabsContainer.getChildCount() || getWidth() == 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        int target = tab.getLeft() + (int) (currentOffset * tab.getWidth()) + tab.getWidth() / 2 - getWidth() / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToCurrentTab();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private static void removeStale(FragmentManager fm, List<Fragment> oldFragments, List<Fragment> kept) {
        FragmentTransaction transaction = null;
        for (Fragment f : oldFragments) {
            if (f.isAdded() && !kept.contains(f)) {
                if (transaction == null) {
                    transaction = fm.beginTransaction();
                }
                transaction.remove(f);
            }
        }
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
        }
    }

    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final long idBase = ADAPTER_IDS.getAndIncrement() * IDS_PER_ADAPTER;

        InnerPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            return idBase + position;
        }
    }
}

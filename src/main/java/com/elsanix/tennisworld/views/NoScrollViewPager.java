package com.elsanix.tennisworld.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages cannot be swiped once setNoScroll(true) has been called; pages still
 * change through setCurrentItem (e.g. from the tabs). The switch is static: it holds for every
 * NoScrollViewPager of the app.
 */
public class NoScrollViewPager extends ViewPager {
    private static boolean noScroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setNoScroll(boolean noScroll) {
        NoScrollViewPager.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}

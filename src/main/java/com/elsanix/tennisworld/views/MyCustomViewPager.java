/*
 * Replaces a loose height with the natural height of its tallest page before the normal ViewPager
 * measuring runs. An exact height passes through untouched.
 */
package com.elsanix.tennisworld.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager that, when its height is not fixed (wrap_content, e.g. inside a scrolling parent),
 * takes the height of its tallest page.
 */
public class MyCustomViewPager extends ViewPager {

    public MyCustomViewPager(Context context) {
        super(context);
    }

    public MyCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each page is measured with no height limit, so it reports its full content
                // height. Only the pages currently attached as children take part.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Padding is added and the height made exact, so the ViewPager's own measuring keeps
            // this value.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

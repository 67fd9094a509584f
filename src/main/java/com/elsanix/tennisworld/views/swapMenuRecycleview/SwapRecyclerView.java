package com.elsanix.tennisworld.views.swapMenuRecycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elsanix.tennisworld.views.swapMenuRecycleview.view.SwipeMenuLayout;

/**
 * A RecyclerView of swipe rows (SwipeMenuLayout) that keeps at most one menu open: a touch
 * anywhere but on the open row closes that row, and the touch then goes no further than the list
 * (it may still scroll it).
 */
public class SwapRecyclerView extends RecyclerView {

    public SwapRecyclerView(Context context) {
        this(context, null);
    }

    public SwapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View touched = findChildViewUnder(e.getX(), e.getY());
            boolean closed = false;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched && child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).isMenuOpen()) {
                    ((SwipeMenuLayout) child).smoothCloseMenu();
                    closed = true;
                }
            }
            if (closed) {
                super.onInterceptTouchEvent(e);
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}

/*
 * Pull-down refresh comes from SwipeRefreshLayout and is reported through onRefresh. Load-more is
 * detected in two ways, a view-tree scroll listener and upward drags seen in dispatchTouchEvent,
 * and both go through loadMoreAtEnd. There the isLoadingMore flag, cleared only by
 * loadMoreComplete, keeps at most one load-more outstanding, and no load-more starts while a
 * refresh is running. The scroll listener is created only in onFinishInflate, so a layout that is
 * never inflated gets only the drag path.
 */
package com.elsanix.tennisworld.views.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import com.elsanix.tennisworld.R;

/**
 * Wraps one scrolling view (a list or a scroll view): pulling down at its top asks for a refresh,
 * scrolling to its end, or pulling up at its end (also when it is too short to scroll), asks for
 * more. Each request waits for refreshComplete or loadMoreComplete
 * before the next one of its kind.
 */
public class MyRefreshLayout extends SwipeRefreshLayout {
    private MyRefreshLayoutListener listener;
    private boolean isLoadingMoreEnabled = true;
    private boolean isLoadingMore;
    private View target;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private float downY;

    public MyRefreshLayout(Context context) {
        this(context, null);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.theme);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh(MyRefreshLayout.this);
                } else {
                    // With no listener, the spinner stops at once, because nothing else would end
                    // it.
                    setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The last child is taken as the scrolling view, and its end is what loadMoreAtEnd tests.
        target = getChildAt(getChildCount() - 1);
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Only once the target has scrolled away from its top. A list too short to scroll
                // is skipped here, and the drag check in dispatchTouchEvent covers it instead.
                if (target.canScrollVertically(-1)) {
                    loadMoreAtEnd();
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on each attach and removed on detach, so the listener stays registered only while
        // the layout is in a window.
        if (scrollListener != null) {
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scrollListener != null) {
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Upward movement is measured from this press point.
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && downY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // An upward drag of more than the touch slop counts as a pull up. E.g. with a slop of
            // 24 px, pressing at y 500 and moving to y 470 gives 30, which is more than 24.
            loadMoreAtEnd();
        }
        // Every event still goes on to SwipeRefreshLayout; the checks above only watch the
        // gesture.
        return super.dispatchTouchEvent(ev);
    }

    private void loadMoreAtEnd() {
        if (listener != null && isLoadingMoreEnabled && !isLoadingMore && !isRefreshing()
                && !target.canScrollVertically(1)) {
            // Set before the callback, so a scroll or move event arriving during the call does not
            // ask again.
            isLoadingMore = true;
            listener.onLoadMore(this);
        }
    }

    public void setMyRefreshLayoutListener(MyRefreshLayoutListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        // Until this runs, isRefreshing stays true and holds back every load-more.
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        // Until this is called, loadMoreAtEnd ignores every scroll and drag.
        isLoadingMore = false;
    }

    public void setPullDownRefreshEnable(boolean enable) {
        // Disabling the SwipeRefreshLayout turns off only the pull-down; load-more is governed
        // separately by isLoadingMoreEnabled.
        setEnabled(enable);
    }

    public void setIsLoadingMoreEnabled(boolean enable) {
        isLoadingMoreEnabled = enable;
    }
}

package com.elsanix.tennisworld.views.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.elsanix.tennisworld.R;

/**
 * Wraps one scrolling view (a list or a scroll view): pulling down at its top asks for a refresh,
 * scrolling to its end asks for more. Each request waits for refreshComplete or loadMoreComplete
 * before the next one of its kind.
 */
public class MyRefreshLayout extends SwipeRefreshLayout {
    private MyRefreshLayoutListener listener;
    private boolean isLoadingMoreEnabled = true;
    private boolean isLoadingMore;
    private View target;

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
                    setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = getChildAt(getChildCount() - 1);
        target.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (listener != null && isLoadingMoreEnabled && !isLoadingMore && !isRefreshing()
                        && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                    isLoadingMore = true;
                    listener.onLoadMore(MyRefreshLayout.this);
                }
            }
        });
    }

    public void setMyRefreshLayoutListener(MyRefreshLayoutListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
    }

    public void setPullDownRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setIsLoadingMoreEnabled(boolean enable) {
        isLoadingMoreEnabled = enable;
    }
}

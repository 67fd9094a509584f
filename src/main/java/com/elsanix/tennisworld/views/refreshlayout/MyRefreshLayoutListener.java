package com.elsanix.tennisworld.views.refreshlayout;

import android.view.View;

/**
 * Pull-down refresh and load-more of a MyRefreshLayout.
 */
public interface MyRefreshLayoutListener {
    void onRefresh(View view);

    void onLoadMore(View view);
}

package com.elsanix.tennisworld.views.swapMenuRecycleview;

import com.elsanix.tennisworld.views.swapMenuRecycleview.view.SwipeMenuView;

/**
 * Makes the menu of one swipe row; each row gets its own menu view.
 */
public interface SwipeMenuBuilder {
    SwipeMenuView create();
}

package com.elsanix.tennisworld.views.swapMenuRecycleview.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown at the right of a row when it is swiped left, in order.
 */
public class SwipeMenu {
    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public Context getContext() {
        return context;
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}

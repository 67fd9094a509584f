package com.elsanix.tennisworld.views.swapMenuRecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.elsanix.tennisworld.views.swapMenuRecycleview.view.SwipeMenuLayout;
import com.elsanix.tennisworld.views.swapMenuRecycleview.view.SwipeMenuView;

/**
 * Builds swipe rows for a RecyclerView adapter.
 */
public class SwapWrapperUtils {

    /**
     * Inflates layoutId for parent and puts it with menu into a SwipeMenuLayout, to be used as
     * the ViewHolder's itemView. The menu opens with openInterpolator and closes with
     * closeInterpolator. The row takes over the margins of the inflated layout.
     */
    public static SwipeMenuLayout wrap(ViewGroup parent, int layoutId, SwipeMenuView menu,
                                       Interpolator openInterpolator, Interpolator closeInterpolator) {
        View content = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        RecyclerView.LayoutParams rowParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (contentParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) contentParams;
            rowParams.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentParams.height));
        }
        SwipeMenuLayout row = new SwipeMenuLayout(content, menu, openInterpolator, closeInterpolator);
        row.setLayoutParams(rowParams);
        return row;
    }
}

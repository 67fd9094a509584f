/*
 * Builds one TextView per SwipeMenuItem, in menu order and side by side at full row height, and
 * gives each button its index. A tap finds its row through the parent chain. If the menu's parent
 * is not a SwipeMenuLayout, nothing happens. If the row's parent is not a RecyclerView, the row
 * closes but the listener is not called.
 */
package com.elsanix.tennisworld.views.swapMenuRecycleview.view;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.views.swapMenuRecycleview.bean.SwipeMenu;
import com.elsanix.tennisworld.views.swapMenuRecycleview.bean.SwipeMenuItem;

/**
 * The buttons of a SwipeMenu in a row. A tap on a button closes the row and tells the listener
 * which row (its adapter position in the RecyclerView) and which button was tapped.
 */
public class SwipeMenuView extends LinearLayout {
    private final SwipeMenu menu;
    private OnMenuItemClickListener onMenuItemClickListener;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        this.menu = menu;
        setOrientation(HORIZONTAL);
        // 12 dp on each side, converted to pixels. E.g. at density 3.0 this is 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            button.setText(item.getTitle());
            // The size is in sp, so it follows the user's font scale.
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, 0, padding, 0);
            if (item.getBackground() != null) {
                button.setBackground(item.getBackground());
            }
            // A width of zero or less lets the button wrap its text plus the padding.
            int width = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            addView(button, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            // Copied into a final local, so each listener keeps its own index.
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(menuPosition);
                }
            });
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    private void onItemClick(int menuPosition) {
        ViewParent parent = getParent();
        if (!(parent instanceof SwipeMenuLayout)) {
            return;
        }
        SwipeMenuLayout row = (SwipeMenuLayout) parent;
        // The row closes before any listener check, so it closes even when no listener is set.
        row.smoothCloseMenu();
        if (onMenuItemClickListener == null || !(row.getParent() instanceof RecyclerView)) {
            return;
        }
        // The position is read at tap time, so it follows the row as the list changes; when it is
        // NO_POSITION, the tap is not reported.
        int adapterPosition = ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
        if (adapterPosition != RecyclerView.NO_POSITION) {
            onMenuItemClickListener.onMenuItemClick(adapterPosition, menu, menuPosition);
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int adapterPosition, SwipeMenu menu, int menuPosition);
    }
}

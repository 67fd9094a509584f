/*
 * Adds gaps between grid cells and paints one drawable into them. getItemOffsets reserves the
 * gaps, and onDraw paints the drawable into the space reserved. Both use spanCount and isLastRow,
 * so the painted areas and the reserved space agree on which cells get a gap below or to the
 * right.
 */
package com.elsanix.tennisworld.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable between the cells of a grid, across the rows and between the columns. The
 * drawable's height (or, failing that, width) is the divider's thickness; the outer edges get
 * none.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mSize;

    public DividerGridItemDecoration(Context context, int drawableRes) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        // Drawables without an intrinsic size, such as plain colours, report -1. The larger of the
        // two sides is used, and at least 1 px.
        int size = Math.max(mDivider.getIntrinsicHeight(), mDivider.getIntrinsicWidth());
        mSize = Math.max(size, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children on screen are drawn. Each gets a bar below unless it is in the last
        // row, and a bar to its right unless it is in the last column.
        int spanCount = spanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastRow(position, spanCount, itemCount)) {
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(child.getLeft() - params.leftMargin, top,
                        child.getRight() + params.rightMargin + mSize, top + mSize);
                mDivider.draw(c);
            }
            // Cells in the last column of a row get no right-hand bar; the outer edge stays clear.
            if (position % spanCount != spanCount - 1) {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, child.getTop() - params.topMargin,
                        left + mSize, child.getBottom() + params.bottomMargin);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = spanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int column = position % spanCount;
        // The column gaps are shared out so that every cell keeps the same width.
        int left = column * mSize / spanCount;
        int right = mSize - (column + 1) * mSize / spanCount;
        // Cells in the last row get no bottom gap, which keeps the bottom edge of the grid clear.
        int bottom = isLastRow(position, spanCount, itemCount) ? 0 : mSize;
        outRect.set(left, 0, right, bottom);
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any layout manager other than a GridLayoutManager is treated as a single column.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private static boolean isLastRow(int position, int spanCount, int itemCount) {
        // The row count is rounded up. With 7 items in 3 columns there are 3 rows, so position 6
        // (row 2) is in the last row and positions 0 to 5 are not.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount >= rows - 1;
    }
}

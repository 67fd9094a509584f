/*
 * Turns MultiItemTypeAdapter into a one-layout list. The constructor registers a single delegate
 * that accepts every row, under view type 0, and passes binding on to the subclass's convert.
 */
package com.elsanix.tennisworld.adapter.recycleViewBaseAdapter;

import android.content.Context;

/**
 * A list whose rows all use one layout, bound by convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;

    public CommonAdapter(Context context) {
        this(context, 0);
    }

    public CommonAdapter(Context context, int layoutId) {
        super(context);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                // Read each time a row is created, not at construction, so a subclass using the
                // one-argument constructor can still set mLayoutId, as long as it does so before
                // the list makes its first row.
                return mLayoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}

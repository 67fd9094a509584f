package com.elsanix.tennisworld.adapter.recycleViewBaseAdapter;

/**
 * Describes one item type in a multi-type list: its layout, the test that picks it for an item and
 * position, and the binding.
 */
public interface ItemViewDelegate<T> {
    /**
     * 设置布局
     *
     * @return
     */
    int getItemViewLayoutId();

    /**
     * viewholder里增加约束判断
     *
     * @param item
     * @param position
     * @return
     */
    boolean isForViewType(T item, int position);

    /**
     * 处理数据
     *
     * @param holder
     * @param t
     * @param position
     */
    void convert(ViewHolder holder, T t, int position);

}

package com.elsanix.tennisworld.ui.mine;

/**
 * 购物车的观察者
 */

public interface ShoppingCartObserver {
    /**
     * 检查是否全选
     */
    void checkeItem(int position, boolean isChecked);
    /**
     * 商品改变数量
     */
    void onGoodsNumberChange(int position, int count);

    /**
     * 全选
     */
    void onAllSelect(boolean isAllSelect);

    /**
     * 商品删除的操作
     */
    void onGoodsDelete(int position);

    /**
     * 选择商品选项的改变
     */
    void onGoodsSelect(int position, boolean isSelect);

    /**
     * 根据所有商品选择的数量，选择全选/删除中的其中一个
     */
    void checkedAllDelete(boolean visible);
}

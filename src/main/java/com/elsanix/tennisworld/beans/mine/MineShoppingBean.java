/*
 * Maps the shopping cart list reply: DataBean holds the cart lines, and each DatasBean carries one
 * line's ids, spec, name, image, unit price, quantity, kind and status. Because it extends
 * NetBaseBean, a DataCallback typed with this class parses the whole reply body into it, not only
 * the data part. Every field has a plain getter and setter with no checks, so unset strings stay
 * null, numbers zero and checked false.
 */
package com.elsanix.tennisworld.beans.mine;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 购物车列表（getShoppingCartList）
 */
public class MineShoppingBean extends NetBaseBean {

    /**
     * Wrapper for the data object; datas stays null unless the parser or a caller sets it, so code
     * that iterates it has to allow for null.
     */
    public static class DataBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * 也在购物车、商品详情和结算页之间以 JSON 传递，所以每个属性都有 getter 和 setter
         */
        public static class DatasBean {
            private String cartId;
            private String productId;
            private String specificationId;
            private String specificationName;
            private String name;
            private String imageUrl;
            /** 单价；JSON 名 "nPrice" */
            private double nPrice;
            /**
             * Quantity as a plain int; nothing here keeps it positive or nonzero.
             */
            private int num;
            /** "1" 活动/团购，"2" 普通商品 */
            private String type;
            /** "3" 已下架 */
            private String shoppingCartStatus;
            /** 界面勾选状态，服务器不发送 */
            private boolean checked;

            public String getCartId() {
                return cartId;
            }

            public void setCartId(String cartId) {
                this.cartId = cartId;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getSpecificationId() {
                return specificationId;
            }

            public void setSpecificationId(String specificationId) {
                this.specificationId = specificationId;
            }

            public String getSpecificationName() {
                return specificationName;
            }

            public void setSpecificationName(String specificationName) {
                this.specificationName = specificationName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            /**
             * The accessors are named getnPrice and setnPrice, with a lower-case n after get and
             * set, to match the field nPrice. Bean-style JSON mapping derives the property name
             * from accessor names, so renaming them can change which JSON key is read or written.
             */
            public double getnPrice() {
                return nPrice;
            }

            public void setnPrice(double nPrice) {
                this.nPrice = nPrice;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getShoppingCartStatus() {
                return shoppingCartStatus;
            }

            public void setShoppingCartStatus(String shoppingCartStatus) {
                this.shoppingCartStatus = shoppingCartStatus;
            }

            /**
             * Since the server never fills it, each newly parsed line starts unchecked, and the
             * value only changes through setChecked.
             */
            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}

/*
 * Maps the order detail reply for a goods order: DataBean holds the status, the consignee's name,
 * phone and address (split into a province part and a street part), the buyer's message, the order
 * time, the logistics company and tracking number, the total and the ordered lines. By its field
 * comment, each line's activityId lets the list be handed to the review page as JSON and read
 * there as OrdersListBean's ActivityBean, so the field names of the two classes must stay in step.
 * Fields are plain strings, ints or lists with getters and setters, and nothing is validated.
 */
package com.elsanix.tennisworld.beans.mine;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 商品订单详情（getOrderDetails，businessType 不为 "1" 的订单）
 */
public class OrderDetailsGoodsBean extends NetBaseBean {

    /**
     * The address is split across consigneeProvince and consigneeAddress, and this class never
     * joins the two.
     */
    public static class DataBean {
        /** 待支付 / 待发货 / 待收货 / 待评价 / 已完成 / 已取消 */
        private String businessStatus;
        /** 收货人 */
        private String name;
        /**
         * Consignee phone as a string, kept exactly as given.
         */
        private String mobile;
        /** 省市区 */
        private String consigneeProvince;
        /** 详细地址 */
        private String consigneeAddress;
        /** 买家留言 */
        private String message;
        /** 下单时间 "yyyy-MM-dd HH:mm:ss" */
        private String createDate;
        /**
         * The logistics company and number stay null unless the reply sets them; this class gives
         * them no default.
         */
        private String logisticsCompany;
        private String logisticsNumber;
        /** 总价，两位小数 */
        private String amount;
        private List<ActivityBean> activity;

        public String getBusinessStatus() {
            return businessStatus;
        }

        public void setBusinessStatus(String businessStatus) {
            this.businessStatus = businessStatus;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getConsigneeProvince() {
            return consigneeProvince;
        }

        public void setConsigneeProvince(String consigneeProvince) {
            this.consigneeProvince = consigneeProvince;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        public void setConsigneeAddress(String consigneeAddress) {
            this.consigneeAddress = consigneeAddress;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getLogisticsCompany() {
            return logisticsCompany;
        }

        public void setLogisticsCompany(String logisticsCompany) {
            this.logisticsCompany = logisticsCompany;
        }

        public String getLogisticsNumber() {
            return logisticsNumber;
        }

        public void setLogisticsNumber(String logisticsNumber) {
            this.logisticsNumber = logisticsNumber;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public void setActivity(List<ActivityBean> activity) {
            this.activity = activity;
        }

        /**
         * Has the same JSON shape as OrdersListBean.DataBean.ActivityBean (activityId, imageUrl,
         * name, specification, price, num). Renaming or retyping any one of these breaks reading
         * the list on the review page.
         */
        public static class ActivityBean {
            /** 商品 id；列表以 JSON 交给评价页，评价页按 OrdersListBean 的 ActivityBean 读出 */
            private String activityId;
            private String imageUrl;
            private String name;
            /**
             * Spec text; for goods without a spec it may be "", as OrdersListBean notes for the
             * same field.
             */
            private String specification;
            /** 单价，两位小数 */
            private String price;
            /**
             * Quantity at the unit price, so price "59.90" with num 2 comes to 119.80, though no
             * field here holds that product.
             */
            private int num;

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSpecification() {
                return specification;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}

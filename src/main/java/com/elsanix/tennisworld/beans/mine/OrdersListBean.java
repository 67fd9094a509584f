/*
 * Maps one page of the order list reply: DataBean holds a timestamp to send back for the next
 * page, along with the orders. Each OrderListBean holds an order's id, number, kind, status,
 * total, time and item lines. By their class comments, businessType decides which detail reply
 * applies: "1" maps to OrderDetailsActivityBean and anything else to OrderDetailsGoodsBean.
 * ActivityBean also serves the review page, which parses the goods detail lines into it. Getters
 * and setters are plain and nothing is validated.
 */
package com.elsanix.tennisworld.beans.mine;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 我的订单列表（getOrderList）
 */
public class OrdersListBean extends NetBaseBean {

    /**
     * orderList holds only the current page, and earlier pages are not kept in this object.
     */
    public static class DataBean {
        /** 分页时间戳，下一页请求时带回 */
        private String timestamp;
        private List<OrderListBean> orderList;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public static class OrderListBean {
            /**
             * orderId and traceNo are separate strings, and the class keeps both exactly as given.
             */
            private String orderId;
            /** 订单编号 */
            private String traceNo;
            /** "1" 活动订单，其他为商品订单 */
            private String businessType;
            /** 待支付 / 待发货 / 待收货 / 待评价 / 已完成 / 已取消 */
            private String businessStatus;
            /** 总价，两位小数，如 "59.90" */
            private String amount;
            /** 下单时间 "yyyy-MM-dd HH:mm:ss" */
            private String createDate;
            /** 订单中的商品或活动 */
            private List<ActivityBean> activity;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getTraceNo() {
                return traceNo;
            }

            public void setTraceNo(String traceNo) {
                this.traceNo = traceNo;
            }

            /**
             * The value is a string, so tests against "1" need equals; == would compare
             * references.
             */
            public String getBusinessType() {
                return businessType;
            }

            public void setBusinessType(String businessType) {
                this.businessType = businessType;
            }

            public String getBusinessStatus() {
                return businessStatus;
            }

            public void setBusinessStatus(String businessStatus) {
                this.businessStatus = businessStatus;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            /**
             * Can hold several lines, and nothing here enforces a count or stops it from being
             * null.
             */
            public List<ActivityBean> getActivity() {
                return activity;
            }

            public void setActivity(List<ActivityBean> activity) {
                this.activity = activity;
            }

            /**
             * 也由评价页从 JSON 解析，所以字段名与 OrderDetailsGoodsBean.DataBean.ActivityBean 一致
             */
            public static class ActivityBean {
                /** 商品/活动 id，评价时作为 productId 发送 */
                private String activityId;
                private String imageUrl;
                private String name;
                /** 单价，两位小数 */
                private String price;
                /**
                 * Quantity as an int, so price "19.95" with num 3 makes a line of 59.85, which no
                 * field stores.
                 */
                private int num;
                /** 规格，无规格时为 "" */
                private String specification;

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

                /**
                 * Items without a spec hold "", per the field comment, but a reply that leaves out
                 * the key leaves the field null.
                 */
                public String getSpecification() {
                    return specification;
                }

                public void setSpecification(String specification) {
                    this.specification = specification;
                }
            }
        }
    }
}

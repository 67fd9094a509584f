/*
 * Maps the order detail reply for an activity order: DataBean holds the status, total, order time,
 * the booked activity lines and the people taking part. Money values come as strings with two
 * decimals and are kept as text, and nothing here parses them or the date. It extends NetBaseBean,
 * so a DataCallback typed with it parses the whole reply body into it.
 */
package com.elsanix.tennisworld.beans.mine;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 活动订单详情（getOrderDetails，businessType 为 "1" 的订单）
 */
public class OrderDetailsActivityBean extends NetBaseBean {

    /**
     * Fields carry only Java defaults: strings and lists are null and num is zero until set. A
     * reader of activity's first entry still has to handle a null or empty list, because this
     * class enforces no minimum.
     */
    public static class DataBean {
        /** 待支付 / 已完成 / 已取消 */
        private String businessStatus;
        /** 总价，两位小数 */
        private String amount;
        /** 下单时间 "yyyy-MM-dd HH:mm:ss" */
        private String createDate;
        /** 至少一项，页面只显示第一项 */
        private List<ActivityBean> activity;
        /** 参加活动的人员 */
        private List<ActivityParticipantsBean> activityParticipants;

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

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public void setActivity(List<ActivityBean> activity) {
            this.activity = activity;
        }

        /**
         * The participant list may be empty or null, and this class adds no guarantee about it.
         */
        public List<ActivityParticipantsBean> getActivityParticipants() {
            return activityParticipants;
        }

        public void setActivityParticipants(List<ActivityParticipantsBean> activityParticipants) {
            this.activityParticipants = activityParticipants;
        }

        public static class ActivityBean {
            private String imageUrl;
            private String name;
            /** 单价，两位小数 */
            private String price;
            /**
             * Count at the unit price, so price "30.00" with num 2 means two units at 30.00 each.
             * No field here stores the line total.
             */
            private int num;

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
        }

        /**
         * One participant's name and phone as strings; nothing here checks the phone's format.
         */
        public static class ActivityParticipantsBean {
            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}

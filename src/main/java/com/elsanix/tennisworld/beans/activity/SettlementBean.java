/*
 * Reply to creating an order. Every value is a String, the amount included, so the total must be
 * parsed before any arithmetic.
 */
package com.elsanix.tennisworld.beans.activity;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 生成订单的结果
 */
public class SettlementBean extends NetBaseBean {

    public static class DataBean {
        /**
         * orderId is a separate value from the order number held in traceNo.
         */
        private String orderId;
        /**
         * 订单编号
         */
        private String traceNo;
        /**
         * 订单总价
         */
        private String amount;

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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}

/*
 * Reply carrying the values an app needs to open WeChat Pay for an order, all as Strings inside
 * wxPayMap.
 */
package com.elsanix.tennisworld.beans.activity;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 微信支付接口返回的调起支付参数
 */
public class PaymentWXBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Null when the reply has no wxPayMap, so it is checked before any of the values are read.
         */
        private WxPayMapBean wxPayMap;

        public WxPayMapBean getWxPayMap() {
            return wxPayMap;
        }

        public void setWxPayMap(WxPayMapBean wxPayMap) {
            this.wxPayMap = wxPayMap;
        }

        public static class WxPayMapBean {
            private String partnerid;
            private String prepayid;
            /**
             * Named wxpackage because package is a Java keyword and cannot be a field name.
             */
            private String wxpackage;
            private String noncestr;
            /**
             * Kept as the text sent, with no number conversion that could change it.
             */
            private String timestamp;
            /**
             * Read as sent, like the other values in this object.
             */
            private String sign;

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getWxpackage() {
                return wxpackage;
            }

            public void setWxpackage(String wxpackage) {
                this.wxpackage = wxpackage;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}

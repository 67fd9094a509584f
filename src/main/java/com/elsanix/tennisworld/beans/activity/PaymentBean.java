/*
 * Wraps one string, aliPaySign, in a nested DataBean on top of NetBaseBean; the getter returns
 * exactly what the setter stored.
 */
package com.elsanix.tennisworld.beans.activity;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 支付接口返回的结果信息
 */

public class PaymentBean extends NetBaseBean {
    public static class DataBean{
        private String aliPaySign;

        public String getAliPaySign() {
            return aliPaySign;
        }

        public void setAliPaySign(String aliPaySign) {
            this.aliPaySign = aliPaySign;
        }
    }
}

package com.elsanix.tennisworld.beans.login;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 验证手机号
 */
public class VerifyPhoneBean extends NetBaseBean {

    /**
     * type 1: the phone has no account yet (a password is set when binding); 2: it has one.
     */
    public static class DataBean {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

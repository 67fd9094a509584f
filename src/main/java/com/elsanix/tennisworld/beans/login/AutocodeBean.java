package com.elsanix.tennisworld.beans.login;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 获取验证码
 */
public class AutocodeBean extends NetBaseBean {

    /**
     * The code itself goes to the phone by SMS; the reply carries nothing the app reads.
     */
    public static class DataBean {
    }
}

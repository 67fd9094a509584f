package com.elsanix.tennisworld.beans;

/**
 * The reply envelope of every request: code "200" means success, msg is the server's message.
 */
public class NetBaseBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

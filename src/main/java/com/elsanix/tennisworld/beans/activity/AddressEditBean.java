/*
 * Reply to saving an address; its data part is empty, so only code and msg matter.
 */
package com.elsanix.tennisworld.beans.activity;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 添加、修改收货地址
 */
public class AddressEditBean extends NetBaseBean {

    public static class DataBean {
    }
}

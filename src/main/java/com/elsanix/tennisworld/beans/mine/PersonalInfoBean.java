package com.elsanix.tennisworld.beans.mine;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 个人信息
 */
public class PersonalInfoBean extends NetBaseBean {
}

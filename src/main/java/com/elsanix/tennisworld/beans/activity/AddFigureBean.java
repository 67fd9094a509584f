/*
 * Holds one participant as entered, with name and phone both given to the constructor; there is no
 * no-argument constructor, and either value can be changed later.
 */
package com.elsanix.tennisworld.beans.activity;

/**
 * 活动报名人员（姓名、手机号）
 */
public class AddFigureBean {
    private String name;
    private String phone;

    public AddFigureBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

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

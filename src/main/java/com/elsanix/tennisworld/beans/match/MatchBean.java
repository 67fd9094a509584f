/*
 * A one-field sample record holding a title, with a plain getter and setter.
 */
package com.elsanix.tennisworld.beans.match;

/**
 * 赛事示例数据
 */
public class MatchBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

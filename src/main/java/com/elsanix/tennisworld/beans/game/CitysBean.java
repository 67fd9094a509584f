/*
 * Holds one city's name and pinyin plus a selection flag, with plain getters and setters that do
 * no checks, so any field stays null until set.
 */
package com.elsanix.tennisworld.beans.game;

/**
 * 城市（assets/citys.txt 中的一项）
 */
public class CitysBean {
    private String name;        //城市名称
    private String pinyin;      //城市拼音
    /**
     * Java's default is false, so a new instance starts unselected.
     */
    private boolean selected;   //是否选中（本地使用）

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

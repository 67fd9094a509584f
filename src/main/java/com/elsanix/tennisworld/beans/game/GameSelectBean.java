/*
 * Holds one dropdown option's title and whether it is chosen. The flag starts false, and nothing
 * here limits the selection to one option.
 */
package com.elsanix.tennisworld.beans.game;

/**
 * 下拉选择的一项（本地使用）
 */
public class GameSelectBean {
    private String title;       //名称
    private boolean selected;   //是否选中

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * One flag per star, false by default.
 */
package com.elsanix.tennisworld.beans.game;

/**
 * 星级的一颗星（本地使用），checked 为红星
 */
public class GameStarBean {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

/*
 * Holds one option of a choice list: a key, the text shown and the value submitted, plus a checked
 * flag for the list. Getters and setters are plain, with no checks, so any string may be null.
 */
package com.elsanix.tennisworld.beans.mine;

/**
 * 选择列表的一项（等级、赛制、项目等）
 */
public class MineLevelBean {
    private String level;
    private String levelShow;//显示的文字
    private String levelJieKou;//提交的值
    /**
     * Defaults to false until setChecked is called.
     */
    private boolean checked;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelShow() {
        return levelShow;
    }

    public void setLevelShow(String levelShow) {
        this.levelShow = levelShow;
    }

    public String getLevelJieKou() {
        return levelJieKou;
    }

    public void setLevelJieKou(String levelJieKou) {
        this.levelJieKou = levelJieKou;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

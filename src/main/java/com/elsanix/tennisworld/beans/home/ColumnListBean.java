/*
 * One news item in a category list: an id, a title, a click count, the publish time and an image
 * address, all plain fields.
 */
package com.elsanix.tennisworld.beans.home;

/**
 * 分类下的资讯条目
 */
public class ColumnListBean {
    private String newsId;
    private String title;
    private int clickNum;
    /**
     * A String of milliseconds. Converting it with Long.parseLong throws NumberFormatException on
     * empty or non-numeric text, so guard that call.
     */
    private String date;    //发布时间（毫秒）
    private String imgUrl;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

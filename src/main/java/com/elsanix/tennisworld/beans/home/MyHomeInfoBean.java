/*
 * A news-list item held as a mutable record that is read and written only through getters and
 * setters, with no check on any value. The same type fills the news lists inside
 * RelatedArticlesBean and MatchDetailsBean, so a change to its fields reaches all of those lists.
 */
package com.elsanix.tennisworld.beans.home;

/**
 * 资讯列表条目（首页、评球、相关资讯）
 */
public class MyHomeInfoBean {
    private String ids;    //资讯ID
    /**
     * Plain int with no range check: a value outside 1 to 4 is stored as given, and an unset field
     * reads 0.
     */
    private int type;    //1 大图 2 右图 3 三图 4 视频
    private int titleType;    //标题行（本地使用）：1 评球 2 热门资讯
    private String title;
    private int clickNum;    //浏览量
    /**
     * Kept as a String, so a caller must parse it to a number before treating it as milliseconds.
     */
    private String date;    //发布时间（毫秒）
    /**
     * For the three-image type this one String carries several addresses, so a reader splits it
     * rather than loading it as a single image.
     */
    private String imgUrl;    //图片，三图时以 regex 分隔

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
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

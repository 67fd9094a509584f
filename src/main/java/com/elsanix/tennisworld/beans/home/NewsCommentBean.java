/*
 * One comment held as a mutable record with plain getters and setters and no validation. Two of
 * its fields are state a caller changes after the data arrives: the liked flag and whether all
 * replies are shown.
 */
package com.elsanix.tennisworld.beans.home;

/**
 * 热评（商品等的评论）
 */
public class NewsCommentBean {
    private String commentsId;
    private String nikeName;
    private String userIcon;
    private String content;
    /**
     * A String, not a number, so it is parsed before any time arithmetic.
     */
    private String creatDate;    //评论时间（毫秒）
    /**
     * Set apart from zanType; nothing here keeps the count in step when the like state changes.
     */
    private int likeNum;
    /**
     * An unset int reads 0, which is not 2, so a freshly built object counts as not liked.
     */
    private int zanType;    //2 已点赞
    /**
     * Starts false on every new object, so replies begin collapsed until a caller sets it.
     */
    private boolean showAllComment;    //是否展开全部回复（本地使用）

    public String getCommentsId() {
        return commentsId;
    }

    public void setCommentsId(String commentsId) {
        this.commentsId = commentsId;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getZanType() {
        return zanType;
    }

    public void setZanType(int zanType) {
        this.zanType = zanType;
    }

    public boolean isShowAllComment() {
        return showAllComment;
    }

    public void setShowAllComment(boolean showAllComment) {
        this.showAllComment = showAllComment;
    }
}

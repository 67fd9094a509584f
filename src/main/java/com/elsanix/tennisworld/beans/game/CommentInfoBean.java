/*
 * Models one comment: its author, text, like state and reply thread, with each reply held as a
 * TalkInfoBean. Server fields and the local showAllReplay flag sit side by side. The getters and
 * setters do no validation and keep no field in step with any other.
 */
package com.elsanix.tennisworld.beans.game;

import java.util.List;

/**
 * 评论的bean（动态、资讯等的评论），talkInfo 是该评论下的回复
 */
public class CommentInfoBean {
    private String commentId;       //评论ID
    private String userIcon;        //评论人头像
    private String nickName;        //评论人昵称
    private String content;         //评论内容
    private String createDate;      //评论时间
    /**
     * likeNum and isZan are independent fields, so a caller that flips isZan must also adjust
     * likeNum itself, for example from 4 to 5 when a like is added.
     */
    private int likeNum;            //点赞数量
    private int isZan;              //是否点赞 1（是） 0（否）
    /**
     * talkNum is a separate count and is not checked against talkInfo's size. For example, talkNum
     * 5 with two replies in talkInfo is accepted as is.
     */
    private int talkNum;            //回复数量
    private List<TalkInfoBean> talkInfo;    //回复列表
    /**
     * Defaults to false, so replies are not expanded unless a caller sets it.
     */
    private boolean showAllReplay;  //是否展开全部回复（本地使用）

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public int getTalkNum() {
        return talkNum;
    }

    public void setTalkNum(int talkNum) {
        this.talkNum = talkNum;
    }

    public List<TalkInfoBean> getTalkInfo() {
        return talkInfo;
    }

    public void setTalkInfo(List<TalkInfoBean> talkInfo) {
        this.talkInfo = talkInfo;
    }

    public boolean isShowAllReplay() {
        return showAllReplay;
    }

    public void setShowAllReplay(boolean showAllReplay) {
        this.showAllReplay = showAllReplay;
    }
}

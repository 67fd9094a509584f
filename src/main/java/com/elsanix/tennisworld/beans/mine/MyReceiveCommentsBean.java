/*
 * Holds one entry in the list of comments others left for the user: the sender's icon, name and
 * text, the user's own comment or reply being answered, the source, and the ids used when replying
 * back. flag picks which text fields apply. Every field has a plain getter and setter, with no
 * checks.
 */
package com.elsanix.tennisworld.beans.mine;

/**
 * 收到的评论：flag 1评论 2回复了我的评论 3回复了我的回复
 */
public class MyReceiveCommentsBean {
    /**
     * The codes differ from MyCommentsBean: here 1 is a plain comment and 2 and 3 are replies, so
     * a flag value means something different in each class.
     */
    private int flag;
    private String userIcon;
    private String nickName;
    private String content;//评论内容
    private String talkInfo;//回复内容
    /**
     * By the class comment, commentContent matches flag 2 and beTalkInfo below matches flag 3.
     */
    private String commentContent;//我的评论
    private String beTalkInfo;//我的回复
    private String createDate;
    private String source;//来源
    private String commentId;
    private String talkId;
    /**
     * type and the three talk ids below are what a reply to this entry needs; they are kept as
     * strings from the reply and not validated.
     */
    private String type;//来源类型，回复时作sourceType
    private String talkPareId;//被回复人id
    private String talkCommentId;//所属评论id
    private String talkTargetId;//评论对象id
    /**
     * checked and showIcon are display state; a newly built object starts with both false.
     */
    private boolean checked;
    private boolean showIcon;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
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

    public String getTalkInfo() {
        return talkInfo;
    }

    public void setTalkInfo(String talkInfo) {
        this.talkInfo = talkInfo;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getBeTalkInfo() {
        return beTalkInfo;
    }

    public void setBeTalkInfo(String beTalkInfo) {
        this.beTalkInfo = beTalkInfo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTalkPareId() {
        return talkPareId;
    }

    public void setTalkPareId(String talkPareId) {
        this.talkPareId = talkPareId;
    }

    public String getTalkCommentId() {
        return talkCommentId;
    }

    public void setTalkCommentId(String talkCommentId) {
        this.talkCommentId = talkCommentId;
    }

    public String getTalkTargetId() {
        return talkTargetId;
    }

    public void setTalkTargetId(String talkTargetId) {
        this.talkTargetId = talkTargetId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }
}

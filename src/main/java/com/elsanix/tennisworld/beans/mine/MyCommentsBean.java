/*
 * Holds one entry in the user's own comment list: who wrote it, the comment or reply text and, for
 * replies, the nickname and text of what was answered, plus ids and two display flags. flag picks
 * which text fields apply. The class stores them all and checks nothing.
 */
package com.elsanix.tennisworld.beans.mine;

/**
 * 我的评论：flag 1回复了回复 2评论 3回复了评论
 */
public class MyCommentsBean {
    /**
     * An int, unlike the string codes in the order beans; 0 is the default and is none of the
     * kinds listed in the class comment.
     */
    private int flag;
    private String userIcon;
    private String nickName;
    private String content;//评论内容
    private String talkInfo;//回复内容
    private String commentsUserNickName;//被回复人昵称
    /**
     * By the class comment this matches flag 1, a reply to a reply. commentsUserContent below
     * matches flag 3, a reply to a comment.
     */
    private String commentsUserTalkInfo;//被回复的回复
    private String commentsUserContent;//被回复的评论
    private String createDate;
    private String source;//来源
    /**
     * Ids kept as strings exactly as they came; nothing here checks that they are set.
     */
    private String commentId;
    private String talkId;
    /**
     * checked and showIcon are list display state, and both stay false until a setter runs.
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

    public String getCommentsUserNickName() {
        return commentsUserNickName;
    }

    public void setCommentsUserNickName(String commentsUserNickName) {
        this.commentsUserNickName = commentsUserNickName;
    }

    public String getCommentsUserTalkInfo() {
        return commentsUserTalkInfo;
    }

    public void setCommentsUserTalkInfo(String commentsUserTalkInfo) {
        this.commentsUserTalkInfo = commentsUserTalkInfo;
    }

    public String getCommentsUserContent() {
        return commentsUserContent;
    }

    public void setCommentsUserContent(String commentsUserContent) {
        this.commentsUserContent = commentsUserContent;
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

/*
 * Carries one talk entry as six string fields covering ids, nicknames and the talk text, with
 * plain getters and setters and no validation.
 */
package com.elsanix.tennisworld.beans.game;

public class TalkInfoBean {

    /**
     * Every field, ids included, is a String that stays null until set, so compare ids with equals
     * and check for null before use.
     */
    private String talkPareId;
    private String talkUserNickName;
    private String talkInfo;
    private String talkPareNickName;
    private String talkUserId;
    private String byTalkId;

    /**
     * Getters return the stored reference as is; no trimming or defaulting happens anywhere in the
     * class.
     */
    public String getTalkPareId() {
        return talkPareId;
    }

    public void setTalkPareId(String talkPareId) {
        this.talkPareId = talkPareId;
    }

    public String getTalkUserNickName() {
        return talkUserNickName;
    }

    public void setTalkUserNickName(String talkUserNickName) {
        this.talkUserNickName = talkUserNickName;
    }

    public String getTalkInfo() {
        return talkInfo;
    }

    public void setTalkInfo(String talkInfo) {
        this.talkInfo = talkInfo;
    }

    public String getTalkPareNickName() {
        return talkPareNickName;
    }

    public void setTalkPareNickName(String talkPareNickName) {
        this.talkPareNickName = talkPareNickName;
    }

    public String getTalkUserId() {
        return talkUserId;
    }

    public void setTalkUserId(String talkUserId) {
        this.talkUserId = talkUserId;
    }

    public String getByTalkId() {
        return byTalkId;
    }

    public void setByTalkId(String byTalkId) {
        this.byTalkId = byTalkId;
    }
}

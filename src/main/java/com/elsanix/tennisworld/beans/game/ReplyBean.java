/*
 * Carries the replies returned after posting a reply. DataBean wraps a TalkInfoBean list, the same
 * type CommentInfoBean uses for its reply thread.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 回复评论的bean
 */
public class ReplyBean extends NetBaseBean {

    public static class DataBean {
        private List<TalkInfoBean> talkInfo;    //新发表的回复

        public List<TalkInfoBean> getTalkInfo() {
            return talkInfo;
        }

        public void setTalkInfo(List<TalkInfoBean> talkInfo) {
            this.talkInfo = talkInfo;
        }
    }
}

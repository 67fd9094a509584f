/*
 * Maps the reply for the two comment lists: DataBean carries a timestamp together with the user's
 * own comments (MyCommentsBean) and the comments the user received (MyReceiveCommentsBean), each
 * with plain getters and setters.
 */
package com.elsanix.tennisworld.beans.mine;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 我的评论（type 1）与收到的评论（type 2）
 */
public class MineUpdateCommentBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Kept as text exactly as the reply gives it; nothing in this class parses it.
         */
        private String timestamp;
        private List<MyCommentsBean> myComments;
        /**
         * The two lists are independent fields, and either stays null unless it is set.
         */
        private List<MyReceiveCommentsBean> myReceiveComments;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<MyCommentsBean> getMyComments() {
            return myComments;
        }

        public void setMyComments(List<MyCommentsBean> myComments) {
            this.myComments = myComments;
        }

        public List<MyReceiveCommentsBean> getMyReceiveComments() {
            return myReceiveComments;
        }

        public void setMyReceiveComments(List<MyReceiveCommentsBean> myReceiveComments) {
            this.myReceiveComments = myReceiveComments;
        }
    }
}

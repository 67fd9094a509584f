/*
 * Carries the comments returned after posting. The nested DataBean only wraps a CommentInfoBean
 * list and has no other logic.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 发表评论的bean
 */
public class CommenBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Null until set; the setter keeps the list reference it is given.
         */
        private List<CommentInfoBean> commentInfo;  //新发表的评论

        public List<CommentInfoBean> getCommentInfo() {
            return commentInfo;
        }

        public void setCommentInfo(List<CommentInfoBean> commentInfo) {
            this.commentInfo = commentInfo;
        }
    }
}

/*
 * Extends NetBaseBean with a DataBean holding one NewsCommentBean, stored as a single object under
 * the name commentList.
 */
package com.elsanix.tennisworld.beans.home;

import com.elsanix.tennisworld.beans.NetBaseBean;

public class CommitCommentBean extends NetBaseBean {

    public static class DataBean {

        private NewsCommentBean commentList;

        public NewsCommentBean getCommentList() {
            return commentList;
        }

        public void setCommentList(NewsCommentBean commentList) {
            this.commentList = commentList;
        }
    }
}

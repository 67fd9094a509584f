/*
 * Holds one page of comments in one of two lists: commentInfo for news and newsComment for goods.
 * A caller reads the list that matches its source, and the other may be null because unset fields
 * stay null.
 */
package com.elsanix.tennisworld.beans.home;

import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.game.CommentInfoBean;

import java.util.List;

/**
 * 评论列表
 */
public class HotCommentsBean extends NetBaseBean {
    public static class DataBean {
        private List<CommentInfoBean> commentInfo;    //资讯的评论
        private List<NewsCommentBean> newsComment;    //商品的评论

        public List<CommentInfoBean> getCommentInfo() {
            return commentInfo;
        }

        public void setCommentInfo(List<CommentInfoBean> commentInfo) {
            this.commentInfo = commentInfo;
        }

        public List<NewsCommentBean> getNewsComment() {
            return newsComment;
        }

        public void setNewsComment(List<NewsCommentBean> newsComment) {
            this.newsComment = newsComment;
        }
    }
}

/*
 * Holds everything one news detail screen needs: the article fields, a share address, the
 * favourite state, the first page of related news and the first page of comments. Each first page
 * sits beside its total, so a caller compares the two to see how many items remain. Nothing here
 * converts the date or the isCollects flag.
 */
package com.elsanix.tennisworld.beans.home;

import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.game.CommentInfoBean;

import java.util.List;

/**
 * 资讯详情
 */
public class HomeNewsDetailsBean extends NetBaseBean {
    public static class DataBean {
        private String title;
        private String source;    //来源
        /**
         * A String of milliseconds, like ColumnListBean.date, so it must be parsed before it is
         * formatted.
         */
        private String date;    //发布时间（毫秒）
        private int clickNum;
        /**
         * Holds HTML markup, so showing it as plain text would show the tags.
         */
        private String content;    //正文（HTML）
        private String sharePageUrl;
        /**
         * A String flag, so compare it with "1" using equals rather than reading it as an int or a
         * boolean.
         */
        private String isCollects;    //1 已收藏 0 未收藏
        /**
         * Kept separately from isCollects; nothing here clears it when isCollects changes.
         */
        private String collectsId;
        private List<MyHomeInfoBean> newsRelated;    //相关资讯的第一页
        /**
         * For example, totalRelated 12 with five items in newsRelated leaves seven not yet
         * fetched.
         */
        private int totalRelated;    //相关资讯总数
        private List<CommentInfoBean> commentInfo;    //评论的第一页
        /**
         * Works the same way as the related list: totalComment 30 with ten items in commentInfo
         * means 20 more exist.
         */
        private int totalComment;    //评论总数

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getClickNum() {
            return clickNum;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSharePageUrl() {
            return sharePageUrl;
        }

        public void setSharePageUrl(String sharePageUrl) {
            this.sharePageUrl = sharePageUrl;
        }

        public String getIsCollects() {
            return isCollects;
        }

        public void setIsCollects(String isCollects) {
            this.isCollects = isCollects;
        }

        public String getCollectsId() {
            return collectsId;
        }

        public void setCollectsId(String collectsId) {
            this.collectsId = collectsId;
        }

        public List<MyHomeInfoBean> getNewsRelated() {
            return newsRelated;
        }

        public void setNewsRelated(List<MyHomeInfoBean> newsRelated) {
            this.newsRelated = newsRelated;
        }

        public int getTotalRelated() {
            return totalRelated;
        }

        public void setTotalRelated(int totalRelated) {
            this.totalRelated = totalRelated;
        }

        public List<CommentInfoBean> getCommentInfo() {
            return commentInfo;
        }

        public void setCommentInfo(List<CommentInfoBean> commentInfo) {
            this.commentInfo = commentInfo;
        }

        public int getTotalComment() {
            return totalComment;
        }

        public void setTotalComment(int totalComment) {
            this.totalComment = totalComment;
        }
    }
}

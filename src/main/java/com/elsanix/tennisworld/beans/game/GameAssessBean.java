/*
 * Holds a page of tournament reviews: a String timestamp plus a list of CommentsListBean entries.
 * Each entry gives the reviewer, the text, the date and a star mark. The beans store the values as
 * given, with no conversion.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 赛事评价列表的bean
 */
public class GameAssessBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Stored as a String; nothing here parses or compares it.
         */
        private String timestamp;                       //时间戳
        private List<CommentsListBean> commentsList;    //评价列表

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<CommentsListBean> getCommentsList() {
            return commentsList;
        }

        public void setCommentsList(List<CommentsListBean> commentsList) {
            this.commentsList = commentsList;
        }

        /**
         * One review entry. All fields default to null or 0.0 until set.
         */
        public static class CommentsListBean {
            private String userIcon;    //评价人头像
            private String nickName;    //评价人昵称
            private String content;     //评价内容
            private String createDate;  //评价时间
            /**
             * A double, so fractional ratings such as 3.5 fit. Nothing here rounds the mark or
             * bounds it to a range.
             */
            private double mark;        //星级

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

            public double getMark() {
                return mark;
            }

            public void setMark(double mark) {
                this.mark = mark;
            }
        }
    }
}

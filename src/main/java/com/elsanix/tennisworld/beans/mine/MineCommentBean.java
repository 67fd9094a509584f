/*
 * Reply for the user's comments. The payload is a timestamp plus a list of entries, each pairing
 * comment data with two booleans a caller sets for selection. Both booleans start false on every
 * new entry.
 */
package com.elsanix.tennisworld.beans.mine;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 我的评论
 */
public class MineCommentBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Held as an opaque String; nothing here parses or compares it.
         */
        private String timestamp;
        private List<CommentListBean> commentList;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        /**
         * One comment row; unlike the collection entries it has no id field, so a caller cannot
         * name a single comment from this object alone.
         */
        public static class CommentListBean {
            private String content;
            private String name;
            /**
             * Kept as text; any parsing to a time is left to the reader.
             */
            private String creatDate;
            /**
             * Stored as given; nothing maps it to a fixed set of sources.
             */
            private String type;//来源
            private String userIcon;
            /**
             * Starts false, so a fresh list has no selected rows until a caller marks them.
             */
            private boolean checked;
            /**
             * Independent of checked; hiding the box does not clear a row's selection.
             */
            private boolean showIcon;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCreatDate() {
                return creatDate;
            }

            public void setCreatDate(String creatDate) {
                this.creatDate = creatDate;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUserIcon() {
                return userIcon;
            }

            public void setUserIcon(String userIcon) {
                this.userIcon = userIcon;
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
    }
}

/*
 * Reply for the message list. The payload pairs a timestamp with a list of messages, and each
 * message carries its id, title, content, date and a read-state String.
 */
package com.elsanix.tennisworld.beans.mine;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Held as an opaque String; nothing here parses or compares it.
         */
        private String timestamp;
        /**
         * Null until set; the getter returns the stored list itself.
         */
        private List<MessagesBean> messages;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<MessagesBean> getMessages() {
            return messages;
        }

        public void setMessages(List<MessagesBean> messages) {
            this.messages = messages;
        }

        /**
         * A list row; messagesId is the key a caller uses to fetch the detail or to change the
         * read state.
         */
        public static class MessagesBean {
            private String messagesId;
            private String title;
            private String content;
            private String date;
            /**
             * A String, so checks compare it as text; an unset field is null and matches neither
             * "1" nor "2".
             */
            private String status;//1未读 2已读

            public String getMessagesId() {
                return messagesId;
            }

            public void setMessagesId(String messagesId) {
                this.messagesId = messagesId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}

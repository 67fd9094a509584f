/*
 * Reply for one message's detail; the payload wraps a single message object holding a title, a
 * date and content, each a String with plain accessors.
 */
package com.elsanix.tennisworld.beans.mine;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 消息详情
 */
public class MessageDetailsBean extends NetBaseBean {

    public static class DataBean {
        /**
         * A single object, not a list; null until set, so callers check it before reading fields.
         */
        private MessagesBean messages;

        public MessagesBean getMessages() {
            return messages;
        }

        public void setMessages(MessagesBean messages) {
            this.messages = messages;
        }

        public static class MessagesBean {
            private String title;
            /**
             * Kept as text; any date parsing or formatting is left to the reader.
             */
            private String date;
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}

/*
 * Reply carrying one block of explanatory text, a title plus an HTML body, with plain accessors.
 */
package com.elsanix.tennisworld.beans.mine;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 协议、关于我们等说明文字
 */
public class AboutUsBean extends NetBaseBean {

    public static class DataBean {
        private String title;
        /**
         * Kept as raw markup; nothing here escapes or strips tags.
         */
        private String content;//HTML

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
    }
}

/*
 * Extends NetBaseBean with a DataBean describing one navigation item: an image URL, a target id, a
 * page URL and an int type, each set and read through plain accessors.
 */
package com.elsanix.tennisworld.beans.login;

import com.elsanix.tennisworld.beans.NetBaseBean;

public class NavigBean  extends NetBaseBean {

    public static class DataBean {

        private String imgUrl;
        private String targetId;
        private String pageUrl;
        /**
         * type is a bare int with no named constants in this class, so the meaning of each value
         * lives with the code that reads it; it defaults to 0.
         */
        private int type;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

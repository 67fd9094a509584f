/*
 * Reply for the related-news request; its payload type carries a timestamp and two lists of
 * MyHomeInfoBean items.
 */
package com.elsanix.tennisworld.beans.home;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 相关资讯
 */
public class RelatedArticlesBean extends NetBaseBean {
    public static class DataBean {
        /**
         * Held as an opaque String; nothing here parses or compares it.
         */
        private String timestamp;
        /**
         * May be null if never set, so callers check it before iterating.
         */
        private List<MyHomeInfoBean> newsRelated;
        /**
         * A second list of the same item type, filled independently of newsRelated; either one may
         * be null while the other is set.
         */
        private List<MyHomeInfoBean> newsList;    //场馆、青少年培训的相关资讯

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<MyHomeInfoBean> getNewsRelated() {
            return newsRelated;
        }

        public void setNewsRelated(List<MyHomeInfoBean> newsRelated) {
            this.newsRelated = newsRelated;
        }

        public List<MyHomeInfoBean> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<MyHomeInfoBean> newsList) {
            this.newsList = newsList;
        }
    }
}

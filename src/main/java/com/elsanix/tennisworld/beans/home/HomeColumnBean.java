/*
 * Holds a page of column news as MyHomeInfoBean items with a String timestamp. DataBean is a plain
 * container.
 */
package com.elsanix.tennisworld.beans.home;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 首页栏目资讯
 */
public class HomeColumnBean extends NetBaseBean {
    public static class DataBean {
        /**
         * Stored as received; nothing here parses or compares it.
         */
        private String timestamp;
        private List<MyHomeInfoBean> newsDetails;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<MyHomeInfoBean> getNewsDetails() {
            return newsDetails;
        }

        public void setNewsDetails(List<MyHomeInfoBean> newsDetails) {
            this.newsDetails = newsDetails;
        }
    }
}

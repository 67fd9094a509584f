/*
 * Holds one page of review or hot news as MyHomeInfoBean items with a String timestamp.
 * HomeColumnBean uses the same item type.
 */
package com.elsanix.tennisworld.beans.home;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 评球 / 热门资讯分页
 */
public class HomeNewsBean extends NetBaseBean {
    public static class DataBean {
        private String timestamp;
        private List<MyHomeInfoBean> newsList;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<MyHomeInfoBean> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<MyHomeInfoBean> newsList) {
            this.newsList = newsList;
        }
    }
}

/*
 * Holds one page of the "more" news list: ColumnListBean items plus a String timestamp, with no
 * logic beyond the accessors.
 */
package com.elsanix.tennisworld.beans.home;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 资讯更多列表
 */
public class HomeListMoreBean extends NetBaseBean {
    public static class DataBean {
        private String timestamp;
        /**
         * The items share ColumnListBean, whose date is a String of milliseconds.
         */
        private List<ColumnListBean> newsList;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<ColumnListBean> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<ColumnListBean> newsList) {
            this.newsList = newsList;
        }
    }
}

/*
 * Extends NetBaseBean with a DataBean that groups MyHomeInfoBean items into three separate lists,
 * head, hot and news, plus a newsDictId string.
 */
package com.elsanix.tennisworld.beans.home;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

public class HomeHotBean extends NetBaseBean {

    public static class DataBean {

        /**
         * Each list stays null, not empty, until set, so code iterating head, hot or news must
         * check for null first; setters store the caller's list reference without copying it.
         */
        private List<MyHomeInfoBean> head;
        private List<MyHomeInfoBean> hot;
        private List<MyHomeInfoBean> news;
        private String newsDictId;

        public List<MyHomeInfoBean> getHead() {
            return head;
        }

        public void setHead(List<MyHomeInfoBean> head) {
            this.head = head;
        }

        public List<MyHomeInfoBean> getHot() {
            return hot;
        }

        public void setHot(List<MyHomeInfoBean> hot) {
            this.hot = hot;
        }

        public List<MyHomeInfoBean> getNews() {
            return news;
        }

        public void setNews(List<MyHomeInfoBean> news) {
            this.news = news;
        }

        public String getNewsDictId() {
            return newsDictId;
        }

        public void setNewsDictId(String newsDictId) {
            this.newsDictId = newsDictId;
        }
    }
}

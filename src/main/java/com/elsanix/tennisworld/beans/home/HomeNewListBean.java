/*
 * Wraps the list of news categories as ResultListBean items in DataBean. The setter stores the
 * list reference it receives.
 */
package com.elsanix.tennisworld.beans.home;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 首页资讯分类列表
 */
public class HomeNewListBean extends NetBaseBean {
    public static class DataBean {
        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }
    }
}

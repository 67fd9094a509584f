/*
 * Reply with one page of star news in trendsList, plus the timestamp sent with that page; both
 * stay null when the reply lacks them.
 */
package com.elsanix.tennisworld.beans.find;

import com.elsanix.tennisworld.beans.NetBaseBean;
import java.util.List;

/**
 * 球星动态的一页
 */
public class FindDynamicBean extends NetBaseBean {

    public static class DataBean {

        private String timestamp;
        private List<TrendsListBean> trendsList;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<TrendsListBean> getTrendsList() {
            return trendsList;
        }

        public void setTrendsList(List<TrendsListBean> trendsList) {
            this.trendsList = trendsList;
        }

    }
}

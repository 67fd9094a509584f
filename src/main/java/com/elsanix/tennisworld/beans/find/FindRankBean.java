/*
 * Wraps one ranking response: DataBean holds a timestamp string, a totalRecord count and a list of
 * rows typed as the top-level FindRankListBean in this package. Values are stored and returned
 * unchanged.
 */
package com.elsanix.tennisworld.beans.find;

import com.elsanix.tennisworld.beans.NetBaseBean;
import java.util.List;

/**
 * 某个排行榜的一页排名
 */
public class FindRankBean extends NetBaseBean {

    public static class DataBean {

        private String timestamp;
        /**
         * An int, so it reads 0 when never set, which a caller cannot tell apart from a real count
         * of zero.
         */
        private int totalRecord;
        private List<FindRankListBean> rankList;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public List<FindRankListBean> getRankList() {
            return rankList;
        }

        public void setRankList(List<FindRankListBean> rankList) {
            this.rankList = rankList;
        }

    }
}

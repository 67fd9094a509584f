/*
 * Reply with one column's rankings. Each ranking has its category, update date, total row count
 * and the rows already loaded. It also has a page counter that the app keeps itself.
 */
package com.elsanix.tennisworld.beans.find;

import com.elsanix.tennisworld.beans.NetBaseBean;
import java.util.List;

/**
 * 数据：一个栏目下的各个排行榜
 */
public class FindDataBean extends NetBaseBean {

    public static class DataBean {

        /**
         * Null when the reply has no dataRankList.
         */
        private List<DataRankListBean> dataRankList;

        public List<DataRankListBean> getDataRankList() {
            return dataRankList;
        }

        public void setDataRankList(List<DataRankListBean> dataRankList) {
            this.dataRankList = dataRankList;
        }

        public static class DataRankListBean {

            private String categoryId;
            private String categoryName;
            private String updateDate;
            /**
             * An int, unlike the String fields around it, so it can be compared with
             * rankList.size() directly.
             */
            private int totalRecord;
            /**
             * The rows loaded so far, each a FindRankListBean.
             */
            private List<FindRankListBean> rankList;
            // 已加载到的排名页（本地状态），随榜单带来的是第 1 页
            private int rankPage = 1;

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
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

            public int getRankPage() {
                return rankPage;
            }

            /**
             * The field initializer gives 1 at construction; parsing changes it only if the reply
             * carries a rankPage value, so otherwise it stays 1 until set here.
             */
            public void setRankPage(int rankPage) {
                this.rankPage = rankPage;
            }

        }
    }
}

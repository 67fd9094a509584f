/*
 * Reply for the home search; its payload holds a list of hits, each carrying an id, a numeric
 * kind, a name and the query text a caller can attach afterwards.
 */
package com.elsanix.tennisworld.beans.home;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 首页搜索
 */
public class SearchResultBean extends NetBaseBean {
    public static class DataBean {
        /**
         * Null until set; callers check it before iterating.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {
            private String ids;
            /**
             * Plain int with no range check; an unset field reads 0, which lies outside 1 to 10.
             */
            private int type;    //1-10，见 search_type
            private String name;
            /**
             * Filled in by a caller after the hits arrive; it has no tie to name and stays null
             * until set.
             */
            private String searchContent;    //搜索的文字（本地使用）

            public String getIds() {
                return ids;
            }

            public void setIds(String ids) {
                this.ids = ids;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSearchContent() {
                return searchContent;
            }

            public void setSearchContent(String searchContent) {
                this.searchContent = searchContent;
            }
        }
    }
}

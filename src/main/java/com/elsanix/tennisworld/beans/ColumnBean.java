/*
 * Reply listing column categories. Each entry carries a name and ids from the server, plus a
 * selected flag.
 */
package com.elsanix.tennisworld.beans;

import java.util.List;

/**
 * 栏目分类（首页、赛事、发现）
 */
public class ColumnBean extends NetBaseBean {
    public static class DataBean {
        /**
         * Null when the reply has no cateData.
         */
        private List<CateDataBean> cateData;

        public List<CateDataBean> getCateData() {
            return cateData;
        }

        public void setCateData(List<CateDataBean> cateData) {
            this.cateData = cateData;
        }

        /**
         * Also stored with xUtils (the home columns kept for offline use).
         */
        public static class CateDataBean {
            /**
             * Key of the stored row, filled in by the database.
             */
            private int id;
            private String name;
            /**
             * ids is kept as the text sent, not as a number.
             */
            private String ids;
            /**
             * false after parsing unless the reply carries a selected value.
             */
            private boolean selected;    //是否选中（本地使用）

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIds() {
                return ids;
            }

            public void setIds(String ids) {
                this.ids = ids;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}

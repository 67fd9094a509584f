/*
 * Reply for one kind of search result; its payload is a list of items, each with an id, an image
 * address and a name.
 */
package com.elsanix.tennisworld.beans.home;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 某一类的搜索结果
 */
public class SearchResultListBean extends NetBaseBean {
    public static class DataBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * Has no type field, unlike the hits in SearchResultBean, so an item here does not record
         * its own kind.
         */
        public static class DatasBean {
            private String ids;
            private String imgUrl;
            private String name;

            public String getIds() {
                return ids;
            }

            public void setIds(String ids) {
                this.ids = ids;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}

/*
 * Holds the star list response: DataBean carries a timestamp string and a list of StarListBean
 * rows. Each row keeps a starId, a name and a list image, with getters and setters that store and
 * return values unchanged.
 */
package com.elsanix.tennisworld.beans.find;

import com.elsanix.tennisworld.beans.NetBaseBean;
import java.util.List;

/**
 * 球星列表
 */
public class FindStarBean extends NetBaseBean {

    public static class DataBean {

        /**
         * Stored as text and handed back unchanged; nothing in this class parses or compares it.
         */
        private String timestamp;
        private List<StarListBean> starList;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<StarListBean> getStarList() {
            return starList;
        }

        public void setStarList(List<StarListBean> starList) {
            this.starList = starList;
        }

        public static class StarListBean {

            /**
             * The row's identifier, kept as a String; like every field here, it is null until set.
             */
            private String starId;
            private String name;
            private String listImage;

            public String getStarId() {
                return starId;
            }

            public void setStarId(String starId) {
                this.starId = starId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getListImage() {
                return listImage;
            }

            public void setListImage(String listImage) {
                this.listImage = listImage;
            }

        }
    }
}

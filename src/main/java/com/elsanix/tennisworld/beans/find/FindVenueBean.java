/*
 * Models the venue list response: DataBean carries a timestamp string and a list of
 * StadiumListBean rows, each holding an id, a name, description text and a list image. Members
 * only store and return values, so anything never set stays null.
 */
package com.elsanix.tennisworld.beans.find;

import com.elsanix.tennisworld.beans.NetBaseBean;
import java.util.List;

/**
 * 场馆列表
 */
public class FindVenueBean extends NetBaseBean {

    public static class DataBean {

        private String timestamp;
        /**
         * Held by reference, so changes made through the list that getStadiumList returns show up
         * in this bean.
         */
        private List<StadiumListBean> stadiumList;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<StadiumListBean> getStadiumList() {
            return stadiumList;
        }

        public void setStadiumList(List<StadiumListBean> stadiumList) {
            this.stadiumList = stadiumList;
        }

        public static class StadiumListBean {

            /**
             * Each row's identifier is a String, returned as stored and null until setStadiumId is
             * called.
             */
            private String stadiumId;
            private String name;
            private String descriptions;
            private String listImage;

            public String getStadiumId() {
                return stadiumId;
            }

            public void setStadiumId(String stadiumId) {
                this.stadiumId = stadiumId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescriptions() {
                return descriptions;
            }

            public void setDescriptions(String descriptions) {
                this.descriptions = descriptions;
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

/*
 * Holds the youth training item list response: DataBean pairs a timestamp string with a list of
 * TrainItemListBean rows, each with an id, a name and a list image. Members simply store and
 * return values, with no checks.
 */
package com.elsanix.tennisworld.beans.find;

import com.elsanix.tennisworld.beans.NetBaseBean;
import java.util.List;

/**
 * 青少年培训项目列表
 */
public class FindTeenagerListBean extends NetBaseBean {

    public static class DataBean {

        private String timestamp;
        private List<TrainItemListBean> trainItemList;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Returns the stored list itself, not a copy, or null if setTrainItemList was never
         * called.
         */
        public List<TrainItemListBean> getTrainItemList() {
            return trainItemList;
        }

        public void setTrainItemList(List<TrainItemListBean> trainItemList) {
            this.trainItemList = trainItemList;
        }

        public static class TrainItemListBean {

            /**
             * The row's id as a String; it is returned unchanged and is null until set.
             */
            private String trainItemId;
            private String name;
            private String listImage;

            public String getTrainItemId() {
                return trainItemId;
            }

            public void setTrainItemId(String trainItemId) {
                this.trainItemId = trainItemId;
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

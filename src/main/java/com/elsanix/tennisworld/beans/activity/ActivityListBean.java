/*
 * Reply holding one list whose entries are either activities or goods, told apart by type. It also
 * holds a timestamp and the cart flag.
 */
package com.elsanix.tennisworld.beans.activity;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 活动列表（活动与商品）
 */
public class ActivityListBean extends NetBaseBean {

    public static class DataBean {
        private String timestamp;
        /**
         * 购物车是否有内容 0否 1是
         */
        private String existActivity;
        /**
         * Null when the reply holds no datas.
         */
        private List<DatasBean> datas;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getExistActivity() {
            return existActivity;
        }

        public void setExistActivity(String existActivity) {
            this.existActivity = existActivity;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {
            private String activityId;
            private String name;
            /**
             * A single image address string per entry, unlike the image list in GoodsDetailsBean.
             */
            private String listImage;
            /**
             * 2 在售 3 已下架
             */
            private int activityStatus;
            /**
             * 1 活动 2 商品
             */
            private String type;

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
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

            /**
             * An int here, so it is compared with 2 or 3 directly; GoodsDetailsBean keeps its
             * activityStatus as a String.
             */
            public int getActivityStatus() {
                return activityStatus;
            }

            public void setActivityStatus(int activityStatus) {
                this.activityStatus = activityStatus;
            }

            /**
             * type is a String, so it is tested with "1".equals(type), not ==; a null type matches
             * neither value.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}

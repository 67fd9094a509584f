/*
 * Reply with one page of coaches, plus the timestamp sent with that page. Each coach has an id,
 * name, description and one list image.
 */
package com.elsanix.tennisworld.beans.find;

import com.elsanix.tennisworld.beans.NetBaseBean;
import java.util.List;

/**
 * 教练列表
 */
public class FindCoachBean extends NetBaseBean {

    public static class DataBean {

        /**
         * Kept as the text sent, not as a number.
         */
        private String timestamp;
        /**
         * Null when the reply has no coacherList.
         */
        private List<CoacherListBean> coacherList;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<CoacherListBean> getCoacherList() {
            return coacherList;
        }

        public void setCoacherList(List<CoacherListBean> coacherList) {
            this.coacherList = coacherList;
        }

        public static class CoacherListBean {

            /**
             * The coach's id is held in starId.
             */
            private String starId;
            private String name;
            private String descriptions;
            /**
             * A single String here, not a list as in GoodsDetailsBean.
             */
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

/*
 * Carries the id of a newly added favourite, nested two levels deep as
 * DataBean.collectsMap.collectId.
 */
package com.elsanix.tennisworld.beans.home;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 加入收藏
 */
public class CollectionSuccessBean extends NetBaseBean {
    public static class DataBean {
        /**
         * Null until set, so reading collectId needs a null check on collectsMap first.
         */
        private CollectsMapBean collectsMap;

        public CollectsMapBean getCollectsMap() {
            return collectsMap;
        }

        public void setCollectsMap(CollectsMapBean collectsMap) {
            this.collectsMap = collectsMap;
        }

        public static class CollectsMapBean {
            private String collectId;

            public String getCollectId() {
                return collectId;
            }

            public void setCollectId(String collectId) {
                this.collectId = collectId;
            }
        }
    }
}

/*
 * Models the institution list response: DataBean pairs a timestamp string with a list of
 * InstitutionListBean rows. Each row carries display text plus an open flag. The flag starts false
 * when the row is constructed and changes only through setOpen, so a list view can keep each row's
 * expanded state inside the row object itself.
 */
package com.elsanix.tennisworld.beans.find;

import com.elsanix.tennisworld.beans.NetBaseBean;
import java.util.List;

/**
 * 机构列表
 */
public class FindOrganizationBean extends NetBaseBean {

    public static class DataBean {

        /**
         * Kept as a String rather than a number, so it is returned exactly as stored; any
         * comparison or parsing happens outside this class.
         */
        private String timestamp;
        private List<InstitutionListBean> institutionList;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Returns the held list reference, or null if setInstitutionList was never called.
         */
        public List<InstitutionListBean> getInstitutionList() {
            return institutionList;
        }

        public void setInstitutionList(List<InstitutionListBean> institutionList) {
            this.institutionList = institutionList;
        }

        public static class InstitutionListBean {

            private String logoUrl;
            private String name;
            private String descriptions;
            // 简介是否展开（本地状态）
            private boolean open;

            public String getLogoUrl() {
                return logoUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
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

            /**
             * A new row returns false because a boolean field defaults to false, so every row
             * starts collapsed until setOpen(true) is called on it.
             */
            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

        }
    }
}

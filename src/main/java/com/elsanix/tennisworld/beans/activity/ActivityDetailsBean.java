/*
 * Response bean for an activity's details, built on NetBaseBean and holding a nested DataBean.
 * DataBean stores every scalar value as a String, including prices, the join count and flags such
 * as isCollects and existActivity. It also holds two lists: image entries that each hold a file
 * path, and specification entries that each hold an id, a price, a name and a local selection
 * flag. Every accessor returns or assigns its field unchanged, with no parsing or defaults.
 */
package com.elsanix.tennisworld.beans.activity;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

public class ActivityDetailsBean extends NetBaseBean {

    /**
     * Static nested class, so it can be created without an outer ActivityDetailsBean instance.
     */
    public static class DataBean {
        private String sharePageUrl;
        private String existActivity;
        private String imageUrl;
        /**
         * nPirce and oldPirce are kept as text exactly as received; any arithmetic on them has to
         * parse the strings first.
         */
        private String nPirce;
        /**
         * The join count is text as well, so ordering or adding to it needs parsing.
         */
        private String joinNum;
        private String labels;
        private String activityId;
        private String collectsId;
        private String lightspot;
        private String oldPirce;
        private String name;
        private String activityStatus;
        private String introduction;
        /**
         * isCollects is a String rather than a boolean, so callers compare its text instead of
         * testing a flag.
         */
        private String isCollects;
        /**
         * Both lists stay null until set; the getters return the held list object itself, so
         * changes made through them alter this bean.
         */
        private List<ListImageBean> listImage;
        private List<SpecificationsBean> specifications;

        public String getSharePageUrl() {
            return sharePageUrl;
        }

        public void setSharePageUrl(String sharePageUrl) {
            this.sharePageUrl = sharePageUrl;
        }

        public String getExistActivity() {
            return existActivity;
        }

        public void setExistActivity(String existActivity) {
            this.existActivity = existActivity;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getNPirce() {
            return nPirce;
        }

        public void setNPirce(String nPirce) {
            this.nPirce = nPirce;
        }

        public String getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(String joinNum) {
            this.joinNum = joinNum;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getCollectsId() {
            return collectsId;
        }

        public void setCollectsId(String collectsId) {
            this.collectsId = collectsId;
        }

        public String getLightspot() {
            return lightspot;
        }

        public void setLightspot(String lightspot) {
            this.lightspot = lightspot;
        }

        public String getOldPirce() {
            return oldPirce;
        }

        public void setOldPirce(String oldPirce) {
            this.oldPirce = oldPirce;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(String activityStatus) {
            this.activityStatus = activityStatus;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIsCollects() {
            return isCollects;
        }

        public void setIsCollects(String isCollects) {
            this.isCollects = isCollects;
        }

        public List<ListImageBean> getListImage() {
            return listImage;
        }

        public void setListImage(List<ListImageBean> listImage) {
            this.listImage = listImage;
        }

        public List<SpecificationsBean> getSpecifications() {
            return specifications;
        }

        public void setSpecifications(List<SpecificationsBean> specifications) {
            this.specifications = specifications;
        }

        /**
         * One image entry, reduced to a single file path string.
         */
        public static class ListImageBean {

            private String filePath;

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }
        }

        /**
         * One specification entry; its nPirce is held per entry, separate from the nPirce on
         * DataBean.
         */
        public static class SpecificationsBean {

            private String specificationId;
            private String nPirce;
            private String name;

            /**
             * A plain boolean, so it starts false for every new entry and only changes through
             * setSelected.
             */
            private boolean isSelected;

            public boolean isSelected() {
                return isSelected;
            }

            /**
             * The parameter is named selected while the field is isSelected, so the assignment
             * needs no this qualifier.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public String getSpecificationId() {
                return specificationId;
            }

            public void setSpecificationId(String specificationId) {
                this.specificationId = specificationId;
            }

            public String getNPirce() {
                return nPirce;
            }

            public void setNPirce(String nPirce) {
                this.nPirce = nPirce;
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

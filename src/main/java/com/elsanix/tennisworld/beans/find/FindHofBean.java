/*
 * Holds the hall-of-fame list response. The outer class adds nothing to NetBaseBean except the
 * nested DataBean, which wraps one list of CelebrityListBean entries. Each field is a private
 * value whose getter and setter store and return the same reference, with no checks or copies, so
 * a field never set stays null.
 */
package com.elsanix.tennisworld.beans.find;

import com.elsanix.tennisworld.beans.NetBaseBean;
import java.util.List;

/**
 * 名人堂列表
 */
public class FindHofBean extends NetBaseBean {

    public static class DataBean {

        private List<CelebrityListBean> celebrityList;

        /**
         * Returns the stored list object itself, so changes made through it show up in this bean;
         * it is null until setCelebrityList is called.
         */
        public List<CelebrityListBean> getCelebrityList() {
            return celebrityList;
        }

        public void setCelebrityList(List<CelebrityListBean> celebrityList) {
            this.celebrityList = celebrityList;
        }

        public static class CelebrityListBean {

            // 打开名人堂详情用的 id
            private String starId;
            private String name;
            private String descriptions;
            private String listImage;

            /**
             * The id comes back as a String, exactly as stored, with no parsing here.
             */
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

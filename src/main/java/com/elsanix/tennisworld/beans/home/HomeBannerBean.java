/*
 * Holds the home carousel as a list of BannerListBean items under DataBean. Each item's fields are
 * stored raw, and this class defines no mapping from type to screen.
 */
package com.elsanix.tennisworld.beans.home;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 首页轮播图
 */
public class HomeBannerBean extends NetBaseBean {
    public static class DataBean {
        private List<BannerListBean> bannerList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<BannerListBean> bannerList) {
            this.bannerList = bannerList;
        }

        /**
         * type picks the screen a tap opens; tarGetId is the id of its record, pageUrl the web
         * address of an advert (type 2) or of a live match (type 7).
         */
        public static class BannerListBean {
            private String imgUrl;
            /**
             * Check type before using pageUrl or tarGetId, since which of them applies depends on
             * it.
             */
            private String pageUrl;
            /**
             * A raw int code with no constants here; unknown values are not rejected.
             */
            private int type;
            private String tarGetId;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getPageUrl() {
                return pageUrl;
            }

            public void setPageUrl(String pageUrl) {
                this.pageUrl = pageUrl;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTarGetId() {
                return tarGetId;
            }

            public void setTarGetId(String tarGetId) {
                this.tarGetId = tarGetId;
            }
        }
    }
}

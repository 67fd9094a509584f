/*
 * Maps one detail response that the class comment says serves star, hall-of-fame and coach pages.
 * DataBean nests four objects beside the share and favourite fields: the person in StarBean, a
 * page of TrendsListBean posts, a page of related news whose items reuse MyHomeInfoBean from the
 * home package, and one AdvertisementBean. Each nested object is a separate field that stays null
 * when not set, so callers check each one before reading through it. These types only hold values;
 * none of them computes or validates anything.
 */
package com.elsanix.tennisworld.beans.find;

import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import java.util.List;

/**
 * 球星/名人堂/教练详情
 */
public class FindStarDetailBean extends NetBaseBean {

    public static class DataBean {

        /**
         * Each nested object is independent, so a null in one field says nothing about the others,
         * and each needs its own check.
         */
        private StarBean star;
        private TrendsPageBean trendsPage;
        private RelevantNewsPageBean relevantNewsPage;
        private AdvertisementBean advertisement;
        /**
         * A plain URL string, returned as stored, with no formatting or checks here.
         */
        private String sharePageUrl;
        // 1：已收藏 0：未收藏
        private String isCollects;
        /**
         * Held as a String alongside isCollects; it is null until setCollectsId is called.
         */
        private String collectsId;

        public StarBean getStar() {
            return star;
        }

        public void setStar(StarBean star) {
            this.star = star;
        }

        public TrendsPageBean getTrendsPage() {
            return trendsPage;
        }

        public void setTrendsPage(TrendsPageBean trendsPage) {
            this.trendsPage = trendsPage;
        }

        public RelevantNewsPageBean getRelevantNewsPage() {
            return relevantNewsPage;
        }

        public void setRelevantNewsPage(RelevantNewsPageBean relevantNewsPage) {
            this.relevantNewsPage = relevantNewsPage;
        }

        public AdvertisementBean getAdvertisement() {
            return advertisement;
        }

        public void setAdvertisement(AdvertisementBean advertisement) {
            this.advertisement = advertisement;
        }

        public String getSharePageUrl() {
            return sharePageUrl;
        }

        public void setSharePageUrl(String sharePageUrl) {
            this.sharePageUrl = sharePageUrl;
        }

        /**
         * Returns the favourite flag as text, so a check compares it against the strings "1" or
         * "0", not against numbers.
         */
        public String getIsCollects() {
            return isCollects;
        }

        public void setIsCollects(String isCollects) {
            this.isCollects = isCollects;
        }

        public String getCollectsId() {
            return collectsId;
        }

        public void setCollectsId(String collectsId) {
            this.collectsId = collectsId;
        }

        public static class StarBean {

            /**
             * The image fields hold URL strings; nothing here loads or checks them.
             */
            private String headPortrait;
            private String backgroundImage;
            private String name;
            // 简介 html
            private String introduction;

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getBackgroundImage() {
                return backgroundImage;
            }

            public void setBackgroundImage(String backgroundImage) {
                this.backgroundImage = backgroundImage;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns the HTML text unchanged; rendering it is left to the caller.
             */
            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

        }

        /**
         * Its rows are the top-level TrendsListBean of this package, while the news page reuses
         * MyHomeInfoBean instead.
         */
        public static class TrendsPageBean {

            private String timestamp;
            /**
             * An int that reads 0 if never set, so a missing total looks the same as an empty one.
             */
            private int totalRecord;
            private List<TrendsListBean> trendsList;

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public int getTotalRecord() {
                return totalRecord;
            }

            public void setTotalRecord(int totalRecord) {
                this.totalRecord = totalRecord;
            }

            public List<TrendsListBean> getTrendsList() {
                return trendsList;
            }

            public void setTrendsList(List<TrendsListBean> trendsList) {
                this.trendsList = trendsList;
            }

        }

        /**
         * Has a timestamp field, unlike the RelevantNewsPageBean nested in FindTeenagerDetailBean.
         * The two are separate types with the same simple name, so an import must pick the right
         * one.
         */
        public static class RelevantNewsPageBean {

            private String timestamp;
            private int totalRecord;
            private List<MyHomeInfoBean> newsList;

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public int getTotalRecord() {
                return totalRecord;
            }

            public void setTotalRecord(int totalRecord) {
                this.totalRecord = totalRecord;
            }

            public List<MyHomeInfoBean> getNewsList() {
                return newsList;
            }

            public void setNewsList(List<MyHomeInfoBean> newsList) {
                this.newsList = newsList;
            }

        }

        /**
         * Declared separately from the AdvertisementBean classes in the teenager and venue detail
         * beans, so an instance of one cannot be assigned to another despite identical fields.
         */
        public static class AdvertisementBean {

            private String imageUrl;
            private String targetId;
            /**
             * An int code whose values are not described here; it reads 0 when never set.
             */
            private int type;
            private String pageUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getTargetId() {
                return targetId;
            }

            public void setTargetId(String targetId) {
                this.targetId = targetId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getPageUrl() {
                return pageUrl;
            }

            public void setPageUrl(String pageUrl) {
                this.pageUrl = pageUrl;
            }

        }
    }
}

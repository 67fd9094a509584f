/*
 * Maps the youth training item detail response. DataBean holds a TrainItemBean with the item's
 * text, HTML introduction and downloadable-image fields. Beside it sit a page of related news
 * whose items reuse MyHomeInfoBean, one AdvertisementBean, a share URL, and the favourite flag
 * with its id. Each nested object is a separate field that stays null until set, and no method
 * here computes or validates anything.
 */
package com.elsanix.tennisworld.beans.find;

import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import java.util.List;

/**
 * 青少年培训项目详情
 */
public class FindTeenagerDetailBean extends NetBaseBean {

    public static class DataBean {

        /**
         * Null until setTrainItem is called; callers reading the item's name or introduction go
         * through this object first.
         */
        private TrainItemBean trainItem;
        private RelevantNewsPageBean relevantNewsPage;
        private AdvertisementBean advertisement;
        /**
         * The share link text, stored and returned unchanged.
         */
        private String sharePageUrl;
        // 1：已收藏 0：未收藏
        private String isCollects;
        private String collectsId;

        public TrainItemBean getTrainItem() {
            return trainItem;
        }

        public void setTrainItem(TrainItemBean trainItem) {
            this.trainItem = trainItem;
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
         * The favourite flag is a String, so comparing it needs text such as "1", not the int 1.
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

        public static class TrainItemBean {

            private String name;
            /**
             * author and updateDate are plain strings; the date is neither parsed nor formatted in
             * this class.
             */
            private String author;
            private String updateDate;
            // 介绍 html
            private String introduction;
            /**
             * Holds the downloadable image as a String; the type field below tells whether there
             * is one.
             */
            private String downloadImage;
            // 1：有可下载的图片 0：没有
            private int type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getDownloadImage() {
                return downloadImage;
            }

            public void setDownloadImage(String downloadImage) {
                this.downloadImage = downloadImage;
            }

            /**
             * An int that reads 0 when never set, which under the flag's meaning counts as no
             * downloadable image.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

        }

        /**
         * Lacks the timestamp field that the same-named class in FindStarDetailBean has; the two
         * are separate nested types.
         */
        public static class RelevantNewsPageBean {

            /**
             * Reads 0 when never set, the same value an empty result gives.
             */
            private int totalRecord;
            private List<MyHomeInfoBean> newsList;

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
         * A separate type from the other detail beans' AdvertisementBean classes even though the
         * four fields match, so their instances are not interchangeable.
         */
        public static class AdvertisementBean {

            private String imageUrl;
            private String targetId;
            /**
             * An int code with no meaning given here; when unset it reads 0.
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

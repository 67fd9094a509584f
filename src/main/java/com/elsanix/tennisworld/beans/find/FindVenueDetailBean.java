/*
 * Maps the venue detail response. DataBean holds a StadiumBean with the venue's contact, pricing,
 * hours, video and image fields. Beside it sit a page of related items typed as MyHomeInfoBean,
 * one AdvertisementBean, a share URL, and the favourite flag with its id. Each nested object stays
 * null until set, and no method here computes or validates anything.
 */
package com.elsanix.tennisworld.beans.find;

import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import java.util.List;

/**
 * 场馆详情
 */
public class FindVenueDetailBean extends NetBaseBean {

    public static class DataBean {

        /**
         * The venue details live only in this nested object; if it was never set, this field must
         * be null-checked before any venue field is read.
         */
        private StadiumBean stadium;
        /**
         * Named relevantStadiumPage, yet its rows are MyHomeInfoBean items held in a field called
         * newsList.
         */
        private RelevantStadiumPageBean relevantStadiumPage;
        private AdvertisementBean advertisement;
        private String sharePageUrl;
        // 1：已收藏 0：未收藏
        private String isCollects;
        /**
         * A String id that goes with the favourite flag; it is null until setCollectsId is called.
         */
        private String collectsId;

        public StadiumBean getStadium() {
            return stadium;
        }

        public void setStadium(StadiumBean stadium) {
            this.stadium = stadium;
        }

        public RelevantStadiumPageBean getRelevantStadiumPage() {
            return relevantStadiumPage;
        }

        public void setRelevantStadiumPage(RelevantStadiumPageBean relevantStadiumPage) {
            this.relevantStadiumPage = relevantStadiumPage;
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
         * Returns the favourite flag as text, so a check compares strings such as "1", not ints.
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

        public static class StadiumBean {

            private String name;
            private String descriptions;
            /**
             * price, businessHours, address and phone are all free text; none is parsed as a
             * number, time or phone format here.
             */
            private String price;
            private String businessHours;
            private String address;
            private String phone;
            /**
             * The video link is a plain string and stays null when no video was set.
             */
            private String videoUrl;
            /**
             * A list of image strings; getImageList returns this same list object, or null if
             * setImageList was never called.
             */
            private List<String> imageList;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getBusinessHours() {
                return businessHours;
            }

            public void setBusinessHours(String businessHours) {
                this.businessHours = businessHours;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public List<String> getImageList() {
                return imageList;
            }

            public void setImageList(List<String> imageList) {
                this.imageList = imageList;
            }

        }

        /**
         * Has no timestamp, unlike the star detail news page; totalRecord reads 0 when never set.
         */
        public static class RelevantStadiumPageBean {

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
         * A distinct type from the AdvertisementBean nested in the star and teenager detail beans,
         * despite matching fields.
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

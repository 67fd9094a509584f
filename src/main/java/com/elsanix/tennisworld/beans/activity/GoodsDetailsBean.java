/*
 * Reply for one product page. It holds the name, prices and images, the html description and
 * labels, and the sale, collect and cart flags. It also holds the specifications to choose from,
 * and the first page of comments with the timestamp for paging further. Every value except the
 * lists comes as a String, so numbers and flags must be parsed or compared as text. Any list may
 * be null when the reply lacks it.
 */
package com.elsanix.tennisworld.beans.activity;

import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.home.NewsCommentBean;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailsBean extends NetBaseBean {

    public static class DataBean {
        /**
         * 评论分页时间戳
         */
        private String timestamp;
        /**
         * Kept as the text sent, not as a number.
         */
        private String productId;
        private String name;
        private String imageUrl;
        /**
         * 现价
         */
        private String nPirce;
        /**
         * 原价
         */
        private String oldPirce;
        /**
         * 已购买人数
         */
        private String buyerNum;
        private String sharePageUrl;
        /**
         * Several images, each a ListImageBean with a filePath, besides the single imageUrl.
         */
        private List<ListImageBean> listImage;
        /**
         * 商品介绍（html）
         */
        private String descriptions;
        /**
         * 标签，逗号分隔
         */
        private String labels;
        /**
         * 3 已下架
         */
        private String activityStatus;
        /**
         * 是否收藏 0否 1是
         */
        private String isCollects;
        /**
         * A separate String sent alongside isCollects.
         */
        private String collectsId;
        /**
         * 购物车是否有内容 0否 1是
         */
        private String existActivity;
        /**
         * Null when the reply carries no specifications.
         */
        private List<SpecificationsBean> specifications;
        /**
         * 第一页评论
         */
        private List<NewsCommentBean> comments;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Prices are Strings, so arithmetic needs parsing first, for example new
         * BigDecimal("12.50"); a null or non-numeric price throws at that parse.
         */
        public String getNPirce() {
            return nPirce;
        }

        public void setNPirce(String nPirce) {
            this.nPirce = nPirce;
        }

        public String getOldPirce() {
            return oldPirce;
        }

        public void setOldPirce(String oldPirce) {
            this.oldPirce = oldPirce;
        }

        public String getBuyerNum() {
            return buyerNum;
        }

        public void setBuyerNum(String buyerNum) {
            this.buyerNum = buyerNum;
        }

        public String getSharePageUrl() {
            return sharePageUrl;
        }

        public void setSharePageUrl(String sharePageUrl) {
            this.sharePageUrl = sharePageUrl;
        }

        public List<ListImageBean> getListImage() {
            return listImage;
        }

        public void setListImage(List<ListImageBean> listImage) {
            this.listImage = listImage;
        }

        public String getDescriptions() {
            return descriptions;
        }

        public void setDescriptions(String descriptions) {
            this.descriptions = descriptions;
        }

        /**
         * Split with labels.split(","): "a,b" gives two labels, while an empty string still gives
         * one element, an empty label; a null value must be checked before splitting.
         */
        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        /**
         * A String here, so it is tested with "3".equals(getActivityStatus()) rather than ==;
         * ActivityListBean keeps the same status as an int.
         */
        public String getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(String activityStatus) {
            this.activityStatus = activityStatus;
        }

        /**
         * "0" or "1" as text, so it is compared with equals, and null matches neither.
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

        public String getExistActivity() {
            return existActivity;
        }

        public void setExistActivity(String existActivity) {
            this.existActivity = existActivity;
        }

        /**
         * Each specification carries its own nPirce, separate from the product-level one, so a
         * chosen specification's price is read from its own entry.
         */
        public List<SpecificationsBean> getSpecifications() {
            return specifications;
        }

        public void setSpecifications(List<SpecificationsBean> specifications) {
            this.specifications = specifications;
        }

        /**
         * Comments reuse NewsCommentBean from the home package rather than a type of their own;
         * null when the reply has none.
         */
        public List<NewsCommentBean> getComments() {
            return comments;
        }

        public void setComments(List<NewsCommentBean> comments) {
            this.comments = comments;
        }

        /**
         * One gallery image, whose filePath is kept as the text sent.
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
         * One option the buyer can pick, with its own id, name and price as Strings.
         */
        public static class SpecificationsBean {
            private String specificationId;
            private String name;
            private String nPirce;

            public String getSpecificationId() {
                return specificationId;
            }

            public void setSpecificationId(String specificationId) {
                this.specificationId = specificationId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNPirce() {
                return nPirce;
            }

            public void setNPirce(String nPirce) {
                this.nPirce = nPirce;
            }
        }
    }
}

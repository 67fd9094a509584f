/*
 * Reply for a match's detail page. Its payload groups the match itself, a share address, the first
 * page of related news with a total count, the user's collect state and an optional advert. The
 * related-news page reuses MyHomeInfoBean, so its items share that type with the home lists.
 */
package com.elsanix.tennisworld.beans.match;

import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;

import java.util.List;

/**
 * 赛事详情
 */
public class MatchDetailsBean extends NetBaseBean {
    public static class DataBean {
        /**
         * Null until set; callers check it before reading the name, images or content.
         */
        private CompetitionBean competition;
        /**
         * Stored as given; nothing here checks that it is a valid address.
         */
        private String sharePageUrl;
        /**
         * Holds only the first page; later pages are fetched separately and compared against
         * totalRecord.
         */
        private RelevantNewsPageBean relevantNewsPage;
        /**
         * A String, so the check is a text comparison with "1"; null or any other value counts as
         * not collected.
         */
        private String isCollects;    //1 已收藏 0 未收藏
        /**
         * Kept alongside isCollects; nothing here keeps the two in step when the collect state
         * changes.
         */
        private String collectsId;
        /**
         * May be null as a whole, or present with a null imageUrl; both cases mean no advert is
         * shown.
         */
        private AdvertisementBean advertisement;

        public CompetitionBean getCompetition() {
            return competition;
        }

        public void setCompetition(CompetitionBean competition) {
            this.competition = competition;
        }

        public String getSharePageUrl() {
            return sharePageUrl;
        }

        public void setSharePageUrl(String sharePageUrl) {
            this.sharePageUrl = sharePageUrl;
        }

        public RelevantNewsPageBean getRelevantNewsPage() {
            return relevantNewsPage;
        }

        public void setRelevantNewsPage(RelevantNewsPageBean relevantNewsPage) {
            this.relevantNewsPage = relevantNewsPage;
        }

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

        public AdvertisementBean getAdvertisement() {
            return advertisement;
        }

        public void setAdvertisement(AdvertisementBean advertisement) {
            this.advertisement = advertisement;
        }

        public static class CompetitionBean {
            private String name;
            private String imgUrl;    //头图
            /**
             * Raw HTML text, passed on as is; nothing here escapes or trims it.
             */
            private String content;    //介绍（HTML）
            /**
             * Because the missing case is an empty string and not null, a check for null alone
             * treats a missing draw as present; test for emptiness too.
             */
            private String signImgUrl;    //签表图片，没有时为空字符串

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSignImgUrl() {
                return signImgUrl;
            }

            public void setSignImgUrl(String signImgUrl) {
                this.signImgUrl = signImgUrl;
            }
        }

        /**
         * 相关资讯的第一页及总数
         */
        public static class RelevantNewsPageBean {
            /**
             * Total across all pages, not the size of newsList; for example, with totalRecord 25
             * and 10 items loaded, 15 remain.
             */
            private int totalRecord;
            /**
             * Null until set; the getter returns the stored list itself.
             */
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
         * 广告
         */
        public static class AdvertisementBean {
            private String advertisementId;
            /**
             * Plain int with no range check; an unset value reads 0.
             */
            private int type;    //1-10，同启动页广告
            private String targetId;
            private String pageUrl;
            /**
             * The single switch for showing the advert; the other fields are read only when it is
             * non-null.
             */
            private String imageUrl;    //为 null 时不显示广告

            public String getAdvertisementId() {
                return advertisementId;
            }

            public void setAdvertisementId(String advertisementId) {
                this.advertisementId = advertisementId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTargetId() {
                return targetId;
            }

            public void setTargetId(String targetId) {
                this.targetId = targetId;
            }

            public String getPageUrl() {
                return pageUrl;
            }

            public void setPageUrl(String pageUrl) {
                this.pageUrl = pageUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}

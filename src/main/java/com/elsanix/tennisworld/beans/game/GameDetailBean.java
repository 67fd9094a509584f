/*
 * Holds one page of a tournament-detail response: the nested DataBean carries paging counters, an
 * update flag, a timestamp string, a list of EventsInfoBean posts and a DetailBean with the
 * tournament's own fields. DataBean and DetailBean are static nested classes, so each can be built
 * and filled on its own, and neither computes anything. Each getter returns exactly what its
 * setter last stored, or the Java default (0, false or null) if nothing was set. Many int fields
 * act as codes whose meanings are listed beside them.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 赛事详情页面获取的赛事详情及动态列表数据的bean
 */

public class GameDetailBean extends NetBaseBean {
    public static class DataBean {
        /**
         * The paging fields are stored independently, and nothing here derives totalPage from
         * totalRecord and pageSize; for 25 records at 10 per page, the value 3 appears only if the
         * response supplies it.
         */
        private int pageNo;//页码
        private int totalPage;//页数
        private int pageSize;//每页的条数
        private boolean isUpdated;//是否有更新 true有更新 false 无更新
        private DetailBean detail;//赛事的详情信息
        private int totalRecord;//总条数
        /**
         * Kept as a String, unlike the long time fields in DetailBean, so a caller comparing it
         * with those must convert it first.
         */
        private String timestamp;//时间戳
        /**
         * Null when never set, so iterating it without a check throws NullPointerException; the
         * setter keeps the very list reference it is given.
         */
        private List<EventsInfoBean> eventsInfo; //动态列表

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * The boolean accessors are isIsUpdated and setIsUpdated, so a JavaBeans property view
         * names the property isUpdated.
         */
        public boolean isIsUpdated() {
            return isUpdated;
        }

        public void setIsUpdated(boolean isUpdated) {
            this.isUpdated = isUpdated;
        }

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<EventsInfoBean> getEventsInfo() {
            return eventsInfo;
        }

        public void setEventsInfo(List<EventsInfoBean> eventsInfo) {
            this.eventsInfo = eventsInfo;
        }

        /**
         * Tournament detail fields as delivered; several ints are codes, and an unset code reads
         * 0, a value that none of the status, type or system lists use.
         */
        public static class DetailBean {
            /**
             * tournamentId is an int, while collectsId and sponsorId are Strings, so comparing ids
             * across them needs a conversion.
             */
            private int tournamentId;           //赛事id

            private String collectsId;          //收藏id
            private String tournamentName;      //赛事名称
            /**
             * Defaults to 0, the "no" code, so an unset value cannot be told apart from an
             * explicit no.
             */
            private int isCollect;              //是否收藏 1（是）  0（否）
            private int tournamentType;         //赛事类型 1（男单），2（女单），3（男女混双），4（单打）4（男双），5（女双）6（双打）7（团队）9（其他）
            /**
             * An unset status reads 0, outside the listed 1–3 codes, so a switch over those codes
             * falls through to its default branch.
             */
            private int status;                 //赛事状态 1（筹备中），2（进行中），3（已完成）

            /**
             * Codes start at 2, so both an unset 0 and a 1 match no listed value.
             */
            private int tournamentSystem;       //赛事赛制 2（淘汰），3（淘汰+附加），4（双淘汰），5（循环），6（循环+淘汰），9（个性）
            /**
             * The three time fields are longs held as delivered; the bean does not check that
             * startTime comes before endTime.
             */
            private long entryTime;             //报名时间
            private long startTime;             //比赛开始时间
            private long endTime;               //比赛结束时间
            private String stadium;             //主会场
            private String tournamentCity;      //赛事所属城市

            /**
             * Uses the same 1/0 convention as isCollect, with the same 0 default when unset.
             */
            private int isApply;                //是否报名 1（是），0（否）
            private String tournamentAddress;   //赛事地点
            /**
             * Counts such as signBitNum, teamNum, teamMember and entryNum are plain ints with no
             * range check, so nothing rejects a negative value.
             */
            private int signBitNum;             //签位数量
            private int teamNum;                //队伍数量
            private int teamMember;             //队伍成员
            private int teamNexter;             //定比晋级
            private int entryNum;               //报名人数
            /**
             * Stored as a double, so a sum such as 0.1 + 0.2 gives 0.30000000000000004 rather than
             * 0.3, and display code has to round.
             */
            private double entryFee;            //报名费用
            /**
             * Stored as a String, while influence beside it is a double; the bean keeps both
             * without relating one to the other.
             */
            private String tournamentGrade;     //赛事级别
            private double influence;           //赛事影响力
            private String sponsor;             //赛事主办方
            private String tournamentBanner;    //赛事Banner地址
            private String tournamentIntro;     //赛事简介
            /**
             * Coordinates are Strings; Double.parseDouble on them throws NullPointerException for
             * null and NumberFormatException for non-numeric text.
             */
            private String longitude;           //经度
            private String latitude;            //纬度
            private String hotline;             //赛事热线
            private String sponsorId;           //赛事主办方ID
            /**
             * Stored as given; nothing here checks that it is a well-formed URL.
             */
            private String linkUrl;             //跳转连接
            public String getLinkUrl() {
				return linkUrl;
			}

			public void setLinkUrl(String linkUrl) {
				this.linkUrl = linkUrl;
			}

			/**
			 * Until it is set this reads 0, so a value read before the first round has finished
			 * cannot be told apart from a real 0.
			 */
			private int haveComment;    //首轮比赛结束后才知道是否可评论
            public int getIsApply() {
                return isApply;
            }

            public void setIsApply(int isApply) {
                this.isApply = isApply;
            }

            public int getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public String getCollectsId() {
                return collectsId;
            }

            public void setCollectsId(String collectsId) {
                this.collectsId = collectsId;
            }

            public int getEntryNum() {
                return entryNum;
            }

            public void setEntryNum(int entryNum) {
                this.entryNum = entryNum;
            }

            public double getEntryFee() {
                return entryFee;
            }

            public void setEntryFee(double entryFee) {
                this.entryFee = entryFee;
            }

            public String getSponsor() {
                return sponsor;
            }

            public void setSponsor(String sponsor) {
                this.sponsor = sponsor;
            }

            public String getTournamentBanner() {
                return tournamentBanner;
            }

            public void setTournamentBanner(String tournamentBanner) {
                this.tournamentBanner = tournamentBanner;
            }

            public int getSignBitNum() {
                return signBitNum;
            }

            public void setSignBitNum(int signBitNum) {
                this.signBitNum = signBitNum;
            }

            public String getHotline() {
                return hotline;
            }

            public void setHotline(String hotline) {
                this.hotline = hotline;
            }

            public String getSponsorId() {
                return sponsorId;
            }

            public void setSponsorId(String sponsorId) {
                this.sponsorId = sponsorId;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public int getTournamentType() {
                return tournamentType;
            }

            public void setTournamentType(int tournamentType) {
                this.tournamentType = tournamentType;
            }

            public String getTournamentGrade() {
                return tournamentGrade;
            }

            public void setTournamentGrade(String tournamentGrade) {
                this.tournamentGrade = tournamentGrade;
            }

            public double getInfluence() {
                return influence;
            }

            public void setInfluence(double influence) {
                this.influence = influence;
            }

            public int getTournamentSystem() {
                return tournamentSystem;
            }

            public void setTournamentSystem(int tournamentSystem) {
                this.tournamentSystem = tournamentSystem;
            }

            public String getTournamentName() {
                return tournamentName;
            }

            public void setTournamentName(String tournamentName) {
                this.tournamentName = tournamentName;
            }

            public String getTournamentAddress() {
                return tournamentAddress;
            }

            public void setTournamentAddress(String tournamentAddress) {
                this.tournamentAddress = tournamentAddress;
            }

            public long getEntryTime() {
                return entryTime;
            }

            public void setEntryTime(long entryTime) {
                this.entryTime = entryTime;
            }

            public String getTournamentCity() {
                return tournamentCity;
            }

            public void setTournamentCity(String tournamentCity) {
                this.tournamentCity = tournamentCity;
            }

            public int getTournamentId() {
                return tournamentId;
            }

            public void setTournamentId(int tournamentId) {
                this.tournamentId = tournamentId;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getTournamentIntro() {
                return tournamentIntro;
            }

            public void setTournamentIntro(String tournamentIntro) {
                this.tournamentIntro = tournamentIntro;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }


            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getTeamNum() {
                return teamNum;
            }

            public void setTeamNum(int teamNum) {
                this.teamNum = teamNum;
            }

            public int getTeamMember() {
                return teamMember;
            }

            public void setTeamMember(int teamMember) {
                this.teamMember = teamMember;
            }

            public int getTeamNexter() {
                return teamNexter;
            }

            public void setTeamNexter(int teamNexter) {
                this.teamNexter = teamNexter;
            }

            public String getStadium() {
                return stadium;
            }

            public void setStadium(String stadium) {
                this.stadium = stadium;
            }

            public int getHaveComment() {
                return haveComment;
            }

            public void setHaveComment(int haveComment) {
                this.haveComment = haveComment;
            }
        }
    }
}

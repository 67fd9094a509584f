/*
 * Gathers a player's profile, year-by-year grades and the tournaments they entered into one
 * DataBean. totalRecord is a separate count stored beside tournamentList. PlayerBean stores its
 * statistics as given: the win rate, wins, losses and entry counts are separate fields, and
 * nothing here recomputes one from the others.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 选手详情的bean：选手信息、各年成绩和参加过的赛事
 */
public class PlayerDetailBean extends NetBaseBean {

    public static class DataBean {
        private String timestamp;                           //时间戳
        /**
         * Not tied to tournamentList's size. With totalRecord 25 and ten entries loaded, comparing
         * the two shows that 15 entries are still not in the list.
         */
        private int totalRecord;                            //参加赛事总数
        private List<TournamentListBean> tournamentList;    //参加过的赛事
        private List<GradeListBean> gradeList;              //各年成绩
        private PlayerBean player;                          //选手信息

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

        public List<TournamentListBean> getTournamentList() {
            return tournamentList;
        }

        public void setTournamentList(List<TournamentListBean> tournamentList) {
            this.tournamentList = tournamentList;
        }

        public List<GradeListBean> getGradeList() {
            return gradeList;
        }

        public void setGradeList(List<GradeListBean> gradeList) {
            this.gradeList = gradeList;
        }

        public PlayerBean getPlayer() {
            return player;
        }

        public void setPlayer(PlayerBean player) {
            this.player = player;
        }

        /**
         * Profile and statistics for the player.
         */
        public static class PlayerBean {
            private String userIcon;            //头像
            private String realName;            //姓名
            /**
             * Free text, not linked to the city beans in this package.
             */
            private String createCity;          //所在城市
            private String organizerProfile;    //简介
            private int integral;               //积分
            /**
             * A String grade kept beside the int integral; nothing here maps one to the other.
             */
            private String grade;               //等级
            /**
             * A String, so a non-numeric value can be stored. Check the value before parsing it as
             * a number.
             */
            private String nationRanking;       //全国排名
            private int winNum;                 //胜场
            private int failNum;                //负场
            /**
             * Stored separately from winNum and failNum. With 6 wins and 2 losses it would be
             * 75.0, but nothing here computes that value or checks it against the counts.
             */
            private double winRate;             //胜率（百分数）
            /**
             * Not tied by this class to tournamentList's size or to totalRecord.
             */
            private int stations;               //参赛站次
            /**
             * championNum and runnerupNum are separate counts, and neither is derived from
             * stations.
             */
            private int championNum;            //冠军数目
            private int runnerupNum;            //亚军数目

            public String getUserIcon() {
                return userIcon;
            }

            public void setUserIcon(String userIcon) {
                this.userIcon = userIcon;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getCreateCity() {
                return createCity;
            }

            public void setCreateCity(String createCity) {
                this.createCity = createCity;
            }

            public String getOrganizerProfile() {
                return organizerProfile;
            }

            public void setOrganizerProfile(String organizerProfile) {
                this.organizerProfile = organizerProfile;
            }

            public int getIntegral() {
                return integral;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getNationRanking() {
                return nationRanking;
            }

            public void setNationRanking(String nationRanking) {
                this.nationRanking = nationRanking;
            }

            public int getWinNum() {
                return winNum;
            }

            public void setWinNum(int winNum) {
                this.winNum = winNum;
            }

            public int getFailNum() {
                return failNum;
            }

            public void setFailNum(int failNum) {
                this.failNum = failNum;
            }

            public double getWinRate() {
                return winRate;
            }

            public void setWinRate(double winRate) {
                this.winRate = winRate;
            }

            public int getStations() {
                return stations;
            }

            public void setStations(int stations) {
                this.stations = stations;
            }

            public int getChampionNum() {
                return championNum;
            }

            public void setChampionNum(int championNum) {
                this.championNum = championNum;
            }

            public int getRunnerupNum() {
                return runnerupNum;
            }

            public void setRunnerupNum(int runnerupNum) {
                this.runnerupNum = runnerupNum;
            }
        }
    }
}

/*
 * Holds the player list response: DataBean pairs a timestamp string with a list of PlayerListBean
 * rows. Each row has identity fields, result counts, points, a grade, a win rate, a city and a
 * novice marker. Members only store and return values without checks, so int fields read 0 and
 * string fields read null when never set.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 选手列表的bean
 */
public class AllPlayerBean extends NetBaseBean {

    public static class DataBean {
        private String timestamp;                   //时间戳
        private List<PlayerListBean> playerList;    //选手列表

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Returns this list object itself, not a copy, or null if setPlayerList was never called.
         */
        public List<PlayerListBean> getPlayerList() {
            return playerList;
        }

        public void setPlayerList(List<PlayerListBean> playerList) {
            this.playerList = playerList;
        }

        public static class PlayerListBean {
            /**
             * The id is a String, returned unchanged; nothing here checks it.
             */
            private String userId;          //选手ID
            private String userIcon;        //头像
            private String realName;        //姓名
            /**
             * championNum, runnerupNum, integral and stations are ints that read 0 when never set,
             * so a missing count looks the same as a real zero.
             */
            private int championNum;        //冠军数目
            private int runnerupNum;        //亚军数目
            private int integral;           //积分
            /**
             * Stored as a String, so comparing two grades is a text comparison unless the caller
             * parses them.
             */
            private String grade;           //等级
            /**
             * Stored as text rather than a number, so any sorting or arithmetic on it must parse
             * the string first.
             */
            private String winRate;         //胜率（百分数）
            private int stations;           //参赛站次
            private String createCity;      //所在城市
            private int isNovice;           //是否新人 2（是）

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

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

            public String getWinRate() {
                return winRate;
            }

            public void setWinRate(String winRate) {
                this.winRate = winRate;
            }

            public int getStations() {
                return stations;
            }

            public void setStations(int stations) {
                this.stations = stations;
            }

            public String getCreateCity() {
                return createCity;
            }

            public void setCreateCity(String createCity) {
                this.createCity = createCity;
            }

            /**
             * Returns the raw int. Since the marked value is 2, an unset field reading 0 counts as
             * not new.
             */
            public int getIsNovice() {
                return isNovice;
            }

            public void setIsNovice(int isNovice) {
                this.isNovice = isNovice;
            }
        }
    }
}

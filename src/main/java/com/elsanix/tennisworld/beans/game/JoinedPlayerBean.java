/*
 * Lists the players signed up for a tournament. Each PlayersBean holds an id, a name, points, a
 * grade and a phone number, plus a sponsorId marked for local use. All members are plain accessors
 * with no checks.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 赛事报名选手列表的bean
 */
public class JoinedPlayerBean extends NetBaseBean {

    public static class DataBean {
        private List<PlayersBean> players;  //报名选手

        public List<PlayersBean> getPlayers() {
            return players;
        }

        public void setPlayers(List<PlayersBean> players) {
            this.players = players;
        }

        public static class PlayersBean {
            private String userId;      //选手ID
            /**
             * For doubles, splitting the name on "," gives both players, so "A,B" yields A and B.
             * A singles name has no comma.
             */
            private String userName;    //选手姓名（双打为"甲,乙"）
            /**
             * integral is an int and grade a String, and neither is derived from the other here.
             */
            private int integral;       //积分
            private String grade;       //等级
            private String mobile;      //手机号
            /**
             * Stays null until a caller sets it.
             */
            private String sponsorId;   //赛事主办方ID（本地使用）

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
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

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getSponsorId() {
                return sponsorId;
            }

            public void setSponsorId(String sponsorId) {
                this.sponsorId = sponsorId;
            }
        }
    }
}

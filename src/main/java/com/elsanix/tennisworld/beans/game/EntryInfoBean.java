/*
 * Groups the data for confirming a tournament sign-up: the tournament, the applicant and an
 * optional teammate, each in its own nested bean under DataBean. The beans only store values.
 * Nothing here computes a fee total or checks the identity fields.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 确认报名页面的信息：赛事、报名人和队友
 */
public class EntryInfoBean extends NetBaseBean {

    public static class DataBean {
        private TournamentBean tournament;          //赛事信息
        private UserBean user;                      //报名人信息
        /**
         * Callers must check for null before reading its mobile, because a sign-up can have no
         * teammate.
         */
        private TeammateInfoBean teammateInfo;      //队友信息（可为空）

        public TournamentBean getTournament() {
            return tournament;
        }

        public void setTournament(TournamentBean tournament) {
            this.tournament = tournament;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public TeammateInfoBean getTeammateInfo() {
            return teammateInfo;
        }

        public void setTeammateInfo(TeammateInfoBean teammateInfo) {
            this.teammateInfo = teammateInfo;
        }

        /**
         * Tournament details shown on the confirmation screen.
         */
        public static class TournamentBean {
            private String tournamentBanner;    //赛事Banner地址
            private String tournamentName;      //赛事名称
            /**
             * Stored per person and never multiplied here. For example, a two-person entry at
             * 100.0 would cost 200.0, and the caller would have to work that out.
             */
            private double entryFee;            //报名费用（每人）
            /**
             * A raw int code with no constants or range check in this class.
             */
            private int tournamentType;         //赛事类型

            public String getTournamentBanner() {
                return tournamentBanner;
            }

            public void setTournamentBanner(String tournamentBanner) {
                this.tournamentBanner = tournamentBanner;
            }

            public String getTournamentName() {
                return tournamentName;
            }

            public void setTournamentName(String tournamentName) {
                this.tournamentName = tournamentName;
            }

            public double getEntryFee() {
                return entryFee;
            }

            public void setEntryFee(double entryFee) {
                this.entryFee = entryFee;
            }

            public int getTournamentType() {
                return tournamentType;
            }

            public void setTournamentType(int tournamentType) {
                this.tournamentType = tournamentType;
            }
        }

        /**
         * Identity and contact details of the applicant.
         */
        public static class UserBean {
            private String realName;        //真实姓名
            private String mobile;          //手机号
            /**
             * Kept as a String so the number is never parsed as a numeric value.
             */
            private String idCardNo;        //身份证号
            /**
             * Only 0 is documented, as not verified. Any other value is stored unchecked.
             */
            private int isAuthentication;   //是否实名认证 0（否）

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getIdCardNo() {
                return idCardNo;
            }

            public void setIdCardNo(String idCardNo) {
                this.idCardNo = idCardNo;
            }

            public int getIsAuthentication() {
                return isAuthentication;
            }

            public void setIsAuthentication(int isAuthentication) {
                this.isAuthentication = isAuthentication;
            }
        }

        /**
         * Only the teammate's mobile is carried.
         */
        public static class TeammateInfoBean {
            private String mobile;  //队友手机号

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}

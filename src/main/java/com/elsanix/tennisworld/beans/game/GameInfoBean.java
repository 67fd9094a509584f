/*
 * Holds the response for one tournament's details: the nested DataBean wraps a single
 * TournamentBean whose fields cover name, type and format codes, team counts, location, contacts,
 * times, fee, banner, intro, influence, creation and update times, status, transfer and edit
 * flags. Both nested classes only store values: each getter returns what its setter last received,
 * or 0, 0.0 or null if nothing was set. The fields overlap DetailBean in GameDetailBean but some
 * carry different names, such as tournamentHotline and tournamentSponsor here against hotline and
 * sponsor there.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 赛事详情请求的bean
 */

public class GameInfoBean extends NetBaseBean {
    /**
     * Static nested, so it is created without an enclosing GameInfoBean instance.
     */
    public static class DataBean {
        /**
         * Null until set, so calling getTournament().getTournamentId() on an unfilled DataBean
         * throws NullPointerException.
         */
        private TournamentBean tournament;  //赛事实体类

        public TournamentBean getTournament() {
            return tournament;
        }

        public void setTournament(TournamentBean tournament) {
            this.tournament = tournament;
        }

        /**
         * Every field is private with a public getter and setter of the same type, and no setter
         * validates or transforms its argument, so a value read back is exactly the one stored.
         */
        public static class TournamentBean {
            private int tournamentId;           //赛事id
            private String tournamentName;      //赛事名称
            /**
             * An unset value reads 0, which the listed codes do not include.
             */
            private int tournamentType;         //赛事类型 1（男单），2（女单），3（男女混双），4（单打）4（男双），5（女双）6（双打）7（团队）9（其他）
            /**
             * Codes begin at 2, so both an unset 0 and a 1 fall outside the listed set.
             */
            private int tournamentSystem;       //赛事赛制 2（淘汰），3（淘汰+附加），4（双淘汰），5（循环），6（循环+淘汰），9（个性）
            /**
             * The count fields are plain ints with no range or consistency check; for instance,
             * teamNum and signBitNum are stored independently of each other.
             */
            private int signBitNum;             //签位数量
            private int teamNum;                //队伍数量
            private int teamMember;             //队伍成员
            private int teamNexter;             //定比晋级

            /**
             * Not tied to signBitNum or teamNum here, so a count above either one is accepted.
             */
            private int entryNum;               //报名人数
            private String tournamentGrade;     //赛事级别
            private String tournamentAddress;   //赛事地点
            /**
             * Address, city and stadium are independent Strings; nothing here keeps them
             * consistent with the coordinates below.
             */
            private String tournamentCity;      //赛事所属城市
            private String stadium;             //主会场

            /**
             * Coordinates are text; Double.parseDouble on them throws NullPointerException for
             * null and NumberFormatException for non-numeric content.
             */
            private String longitude;           //经度
            private String latitude;            //纬度
            /**
             * Contact fields are free text with no format check.
             */
            private String tournamentHotline;   //赛事热线
            private String tournamentLinkman;   //联系人姓名
            private String tournamentSponsor;   //赛事主办方

            /**
             * Match and entry times are longs, whereas createTime and updateTime further down are
             * Strings, so comparing a start time with a creation time needs a conversion first.
             */
            private long startTime;             //比赛开始时间
            private long endTime;               //比赛结束时间
            private long entryTime;             //报名时间
            /**
             * Stored as a double, so a fee of 0.1 added to 0.2 gives 0.30000000000000004, not 0.3,
             * and displayed amounts need rounding.
             */
            private double entryFee;            //报名费用
            /**
             * Held as a plain String; no URL check is made before it is stored.
             */
            private String tournamentBanner;    //赛事Banner地址

            private String tournamentIntro;     //赛事简介

            /**
             * Stored as delivered; nothing here combines it with tournamentGrade or grade.
             */
            private double influence;           //赛事影响力
            /**
             * Text rather than a number, and no parsing or format check happens here.
             */
            private String createTime;          //创建时间
            private String updateTime;          //跟新时间

            /**
             * An unset status reads 0, outside the listed 1–3 range, so a switch over those codes
             * reaches its default branch.
             */
            private int status;                 //赛事状态 1（筹备中），2（进行中），3（已完成）
            /**
             * With the 0 default, an unset value reads as a newly created tournament, the same as
             * an explicit 0.
             */
            private int isTransfer;             //是否交接，0（新发起的），1（被交接过来的）

            /**
             * Separate from tournamentGrade; the two Strings are stored side by side and may
             * differ.
             */
            private String grade;               //前台显示的级别，应用商店和H5等级的
            /**
             * Its 0 default matches the editable code, so an unset value reads as editable rather
             * than locked.
             */
            private int edit;                   //编辑  1（运营商发起的不可编辑S），0（选手可编辑N）

            public int getTournamentId() {
                return tournamentId;
            }

            public void setTournamentId(int tournamentId) {
                this.tournamentId = tournamentId;
            }

            public String getTournamentName() {
                return tournamentName;
            }

            public void setTournamentName(String tournamentName) {
                this.tournamentName = tournamentName;
            }

            public int getTournamentType() {
                return tournamentType;
            }

            public void setTournamentType(int tournamentType) {
                this.tournamentType = tournamentType;
            }

            public int getTournamentSystem() {
                return tournamentSystem;
            }

            public void setTournamentSystem(int tournamentSystem) {
                this.tournamentSystem = tournamentSystem;
            }

            public int getSignBitNum() {
                return signBitNum;
            }

            public void setSignBitNum(int signBitNum) {
                this.signBitNum = signBitNum;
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

            public int getEntryNum() {
                return entryNum;
            }

            public void setEntryNum(int entryNum) {
                this.entryNum = entryNum;
            }

            public String getTournamentGrade() {
                return tournamentGrade;
            }

            public void setTournamentGrade(String tournamentGrade) {
                this.tournamentGrade = tournamentGrade;
            }

            public String getTournamentAddress() {
                return tournamentAddress;
            }

            public void setTournamentAddress(String tournamentAddress) {
                this.tournamentAddress = tournamentAddress;
            }

            public String getTournamentCity() {
                return tournamentCity;
            }

            public void setTournamentCity(String tournamentCity) {
                this.tournamentCity = tournamentCity;
            }

            public String getStadium() {
                return stadium;
            }

            public void setStadium(String stadium) {
                this.stadium = stadium;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getTournamentHotline() {
                return tournamentHotline;
            }

            public void setTournamentHotline(String tournamentHotline) {
                this.tournamentHotline = tournamentHotline;
            }

            public String getTournamentLinkman() {
                return tournamentLinkman;
            }

            public void setTournamentLinkman(String tournamentLinkman) {
                this.tournamentLinkman = tournamentLinkman;
            }

            public String getTournamentSponsor() {
                return tournamentSponsor;
            }

            public void setTournamentSponsor(String tournamentSponsor) {
                this.tournamentSponsor = tournamentSponsor;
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

            public long getEntryTime() {
                return entryTime;
            }

            public void setEntryTime(long entryTime) {
                this.entryTime = entryTime;
            }

            public double getEntryFee() {
                return entryFee;
            }

            public void setEntryFee(double entryFee) {
                this.entryFee = entryFee;
            }

            public String getTournamentBanner() {
                return tournamentBanner;
            }

            public void setTournamentBanner(String tournamentBanner) {
                this.tournamentBanner = tournamentBanner;
            }

            public String getTournamentIntro() {
                return tournamentIntro;
            }

            public void setTournamentIntro(String tournamentIntro) {
                this.tournamentIntro = tournamentIntro;
            }

            public double getInfluence() {
                return influence;
            }

            public void setInfluence(double influence) {
                this.influence = influence;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getIsTransfer() {
                return isTransfer;
            }

            public void setIsTransfer(int isTransfer) {
                this.isTransfer = isTransfer;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public int getEdit() {
                return edit;
            }

            public void setEdit(int edit) {
                this.edit = edit;
            }
        }
    }
}

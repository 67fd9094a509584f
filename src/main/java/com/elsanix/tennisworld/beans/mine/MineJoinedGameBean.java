/*
 * Models a paged response carrying one player summary, a list of tournament entries with order,
 * payment, refund and teammate details, and a list of GradeListBean items. It extends NetBaseBean
 * with a DataBean that also holds paging counters, an update flag and a timestamp. The nested
 * PlayerBean and TournamentListBean are plain holders filled through setters; TournamentListBean
 * alone is Parcelable, writing its twenty-nine fields into a Parcel in writeToParcel and
 * rebuilding them in its protected constructor via CREATOR. Those two methods must keep the same
 * field order and types, because the Parcel keeps values by position only.
 */
package com.elsanix.tennisworld.beans.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.game.GradeListBean;

import java.util.List;

public class MineJoinedGameBean extends NetBaseBean {

    /**
     * Inside this DataBean the simple names PlayerBean and TournamentListBean resolve to the
     * nested classes declared below, not to the classes of the same names in the game package;
     * GradeListBean is the only type taken from that package.
     */
    public static class DataBean {

        /**
         * Each entry is a GradeListBean from the game package; the list is null until set.
         */
        private List<GradeListBean> gradeList;

        /**
         * pageNo, totalPage, pageSize and totalRecord are not derived from each other here: with
         * totalRecord 45 and pageSize 20 nothing in this class computes totalPage 3, and whatever
         * value was set is returned.
         */
        private int pageNo;
        private int totalPage;
        private int pageSize;
        /**
         * isUpdated is exposed through isIsUpdated and setIsUpdated, so a mapper working from
         * accessors sees a property named isUpdated rather than updated.
         */
        private boolean isUpdated;
        private int totalRecord;
        private PlayerBean player;
        /**
         * timestamp is kept as a String, so any comparison or parsing happens in the caller.
         */
        private String timestamp;
        /**
         * Holds DataBean.TournamentListBean items, whose fields and parcel layout differ from
         * those of game.TournamentListBean.
         */
        private List<TournamentListBean> tournamentList;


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

        public boolean isIsUpdated() {
            return isUpdated;
        }

        public void setIsUpdated(boolean isUpdated) {
            this.isUpdated = isUpdated;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public PlayerBean getPlayer() {
            return player;
        }

        public void setPlayer(PlayerBean player) {
            this.player = player;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Returns the stored list itself, so changes the caller makes to it show up in this
         * DataBean.
         */
        public List<TournamentListBean> getTournamentList() {
            return tournamentList;
        }

        /**
         * Stores the caller's list reference; no copy is made.
         */
        public void setTournamentList(List<TournamentListBean> tournamentList) {
            this.tournamentList = tournamentList;
        }

        public List<GradeListBean> getGradeList() {
            return gradeList;
        }

        public void setGradeList(List<GradeListBean> gradeList) {
            this.gradeList = gradeList;
        }

        /**
         * Summary of one player: counters and rates as numbers, ranking and grade as strings;
         * values are stored exactly as set, and nothing here derives winRate from winNum and
         * failNum.
         */
        public static class PlayerBean {

            /**
             * nationRanking is a String while the counters below are ints, so a ranking cannot be
             * used in arithmetic without parsing.
             */
            private String nationRanking;
            /**
             * winNum, runnerupNum, failNum, championNum and stations are ints that start at 0, so
             * a 0 cannot be told apart from a value that was never set.
             */
            private int winNum;
            private int runnerupNum;
            private int stations;
            private String userId;
            private String realName;
            private String userIcon;
            private String createCity;
            private int failNum;
            /**
             * integral and winRate are doubles with no rounding applied here; whatever precision
             * was set is returned.
             */
            private double integral;
            private int championNum;
            private String grade;
            private double winRate;
            private String organizerProfile;//主办人简介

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

            public int getRunnerupNum() {
                return runnerupNum;
            }

            public void setRunnerupNum(int runnerupNum) {
                this.runnerupNum = runnerupNum;
            }

            public int getStations() {
                return stations;
            }

            public void setStations(int stations) {
                this.stations = stations;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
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

            public int getFailNum() {
                return failNum;
            }

            public void setFailNum(int failNum) {
                this.failNum = failNum;
            }

            public double getIntegral() {
                return integral;
            }

            public void setIntegral(double integral) {
                this.integral = integral;
            }

            public int getChampionNum() {
                return championNum;
            }

            public void setChampionNum(int championNum) {
                this.championNum = championNum;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public double getWinRate() {
                return winRate;
            }

            public void setWinRate(double winRate) {
                this.winRate = winRate;
            }

            public String getUserIcon() {
                return userIcon;
            }

            public void setUserIcon(String userIcon) {
                this.userIcon = userIcon;
            }

            public String getOrganizerProfile() {
                return organizerProfile;
            }

            public void setOrganizerProfile(String organizerProfile) {
                this.organizerProfile = organizerProfile;
            }
        }

        /**
         * Parcelable entry for one tournament with order, payment, refund and teammate details;
         * writeToParcel and the protected constructor must agree on every field's position and
         * type.
         */
        public static class TournamentListBean implements Parcelable {

            /**
             * entryFee and allEntryFee are separate doubles; neither is computed here from the
             * other or from entryNum.
             */
            private int entryNum;
            private double entryFee;
            private String tournamentBanner;
            private double allEntryFee;
            private int signBitNum;
            /**
             * payTime, orderCreateTime, entryTime, startTime, endTime, affirmTime, quitTime,
             * refundTime and remainingTime are all Strings, passed through unparsed and carried
             * through the Parcel as strings.
             */
            private String payTime;
            private String orderCreateTime;
            private int tournamentType;
            private String tournamentGrade;
            private double influence;
            private String remainingTime;
            private int tournamentSystem;
            private String tournamentName;
            private String entryTime;
            private int tournamentId;
            private String stadium;
            private String startTime;
            private String endTime;
            private int status;
            private String affirmTime;
            private String quitTime;
            private String teammateName;
            /**
             * entryTeammateStatus and teammateStatus are two separate ints, both starting at 0,
             * written and read at different positions in the Parcel.
             */
            private int entryTeammateStatus;
            private String teammateIcon;
            private String refundTime;
            private String orderId;
            private String traceNo;
            private int teammateStatus;
            /**
             * entryId is the only long; it is written with writeLong and must be read with
             * readLong, since the other whole-number fields are 4-byte ints while a long takes 8
             * bytes.
             */
            private long entryId;

            /**
             * No-argument constructor for building an instance field by field; every number starts
             * at 0 and every String at null.
             */
            public TournamentListBean() {
            }

            /**
             * Returns 0 because no field is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the twenty-nine fields in declaration order; the constructor below reads them
             * in the same sequence, so adding a field means appending a write here and a matching
             * read there at the same position. flags is not used.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.entryNum);
                // entryFee follows entryNum as a double, so the Parcel holds an int (4 bytes) then
                // a double (8 bytes); reading entryFee with readInt would consume only 4 of those
                // 8 bytes, and every later field down to entryId would come from the wrong offset.
                dest.writeDouble(this.entryFee);
                dest.writeString(this.tournamentBanner);
                dest.writeDouble(this.allEntryFee);
                dest.writeInt(this.signBitNum);
                // writeString records a null marker for a null value, so a missing payTime comes
                // back as null from readString.
                dest.writeString(this.payTime);
                dest.writeString(this.orderCreateTime);
                dest.writeInt(this.tournamentType);
                dest.writeString(this.tournamentGrade);
                dest.writeDouble(this.influence);
                dest.writeString(this.remainingTime);
                dest.writeInt(this.tournamentSystem);
                dest.writeString(this.tournamentName);
                dest.writeString(this.entryTime);
                dest.writeInt(this.tournamentId);
                dest.writeString(this.stadium);
                dest.writeString(this.startTime);
                dest.writeString(this.endTime);
                dest.writeInt(this.status);
                dest.writeString(this.affirmTime);
                dest.writeString(this.quitTime);
                dest.writeString(this.teammateName);
                dest.writeInt(this.entryTeammateStatus);
                dest.writeString(this.teammateIcon);
                dest.writeString(this.refundTime);
                dest.writeString(this.orderId);
                dest.writeString(this.traceNo);
                dest.writeInt(this.teammateStatus);
                dest.writeLong(this.entryId);
            }

            /**
             * Mirror of writeToParcel: each read call must match the write call at the same
             * position in both type and order.
             */
            protected TournamentListBean(Parcel in) {
                this.entryNum = in.readInt();
                this.entryFee = in.readDouble();
                this.tournamentBanner = in.readString();
                this.allEntryFee = in.readDouble();
                this.signBitNum = in.readInt();
                this.payTime = in.readString();
                this.orderCreateTime = in.readString();
                this.tournamentType = in.readInt();
                this.tournamentGrade = in.readString();
                this.influence = in.readDouble();
                this.remainingTime = in.readString();
                this.tournamentSystem = in.readInt();
                this.tournamentName = in.readString();
                this.entryTime = in.readString();
                this.tournamentId = in.readInt();
                this.stadium = in.readString();
                this.startTime = in.readString();
                this.endTime = in.readString();
                this.status = in.readInt();
                this.affirmTime = in.readString();
                this.quitTime = in.readString();
                this.teammateName = in.readString();
                this.entryTeammateStatus = in.readInt();
                this.teammateIcon = in.readString();
                this.refundTime = in.readString();
                this.orderId = in.readString();
                this.traceNo = in.readString();
                this.teammateStatus = in.readInt();
                this.entryId = in.readLong();
            }

            /**
             * Android finds this static field by name when unmarshalling; createFromParcel
             * forwards to the protected constructor and newArray returns an array of the given
             * size filled with nulls.
             */
            public static final Creator<TournamentListBean> CREATOR = new Creator<TournamentListBean>() {
                @Override
                public TournamentListBean createFromParcel(Parcel source) {
                    return new TournamentListBean(source);
                }

                @Override
                public TournamentListBean[] newArray(int size) {
                    return new TournamentListBean[size];
                }
            };

            /**
             * Accessor order below differs from field and parcel order and has no effect on
             * either.
             */
            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }


            public String getTraceNo() {
                return traceNo;
            }

            public void setTraceNo(String traceNo) {
                this.traceNo = traceNo;
            }

            public String getRefundTime() {
                return refundTime;
            }

            public void setRefundTime(String refundTime) {
                this.refundTime = refundTime;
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

            public String getTournamentBanner() {
                return tournamentBanner;
            }

            public void setTournamentBanner(String tournamentBanner) {
                this.tournamentBanner = tournamentBanner;
            }

            public double getAllEntryFee() {
                return allEntryFee;
            }

            public void setAllEntryFee(double allEntryFee) {
                this.allEntryFee = allEntryFee;
            }

            public int getSignBitNum() {
                return signBitNum;
            }

            public void setSignBitNum(int signBitNum) {
                this.signBitNum = signBitNum;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }

            public void setOrderCreateTime(String orderCreateTime) {
                this.orderCreateTime = orderCreateTime;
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

            public String getRemainingTime() {
                return remainingTime;
            }

            public void setRemainingTime(String remainingTime) {
                this.remainingTime = remainingTime;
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

            public String getEntryTime() {
                return entryTime;
            }

            public void setEntryTime(String entryTime) {
                this.entryTime = entryTime;
            }

            public int getTournamentId() {
                return tournamentId;
            }

            public void setTournamentId(int tournamentId) {
                this.tournamentId = tournamentId;
            }

            public String getStadium() {
                return stadium;
            }

            public void setStadium(String stadium) {
                this.stadium = stadium;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getAffirmTime() {
                return affirmTime;
            }

            public void setAffirmTime(String affirmTime) {
                this.affirmTime = affirmTime;
            }

            public String getQuitTime() {
                return quitTime;
            }

            public void setQuitTime(String quitTime) {
                this.quitTime = quitTime;
            }

            public String getTeammateName() {
                return teammateName;
            }

            public void setTeammateName(String teammateName) {
                this.teammateName = teammateName;
            }

            public int getEntryTeammateStatus() {
                return entryTeammateStatus;
            }

            public void setEntryTeammateStatus(int entryTeammateStatus) {
                this.entryTeammateStatus = entryTeammateStatus;
            }

            public String getTeammateIcon() {
                return teammateIcon;
            }

            public void setTeammateIcon(String teammateIcon) {
                this.teammateIcon = teammateIcon;
            }

            public int getTeammateStatus() {
                return teammateStatus;
            }

            public void setTeammateStatus(int teammateStatus) {
                this.teammateStatus = teammateStatus;
            }

            /**
             * Returns the full long; casting it to int would drop the high 32 bits for ids above
             * 2147483647.
             */
            public long getEntryId() {
                return entryId;
            }

            public void setEntryId(long entryId) {
                this.entryId = entryId;
            }
        }

    }
}

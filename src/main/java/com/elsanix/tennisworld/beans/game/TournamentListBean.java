/*
 * Describes one tournament in a list and lets it pass between Android components as a Parcelable.
 * Instances are built through the no-argument constructor and setters, or rebuilt from a Parcel.
 * writeToParcel flattens the seventeen fields into the Parcel, and CREATOR hands that Parcel to
 * the protected constructor, which reads the fields back in the same order. The two sides share
 * nothing but that agreed sequence of typed values, so any new field must be added at the same
 * position in both.
 */
package com.elsanix.tennisworld.beans.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Not the same type as MineJoinedGameBean.DataBean.TournamentListBean, which shares the simple
 * name but has a different field set and parcel layout, so a Parcel written by one cannot be read
 * by the other.
 */
public class TournamentListBean implements Parcelable {

    private int entryNum;
    private int tournamentSystem;
    private String tournamentName;
    private String tournamentBanner;
    private int signBitNum;
    private int tournamentId;
    private String stadium;
    private int tournamentType;
    private String tournamentGrade;
    private String startTime;
    private String endTime;
    private String entryTime;
    private String startToFinish;
    private double influence;
    private int status;
    private double entryFee;
    private int isSubmit;

    /**
     * Leaves every int and double at 0 and every String at null until setters run.
     */
    public TournamentListBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, because a Parcel stores values
     * by position without names: two ints, two strings, two ints, a string, an int, five strings,
     * a double, an int, a double and a final int.
     */
    protected TournamentListBean(Parcel in) {
        entryNum = in.readInt();
        tournamentSystem = in.readInt();
        tournamentName = in.readString();
        tournamentBanner = in.readString();
        signBitNum = in.readInt();
        tournamentId = in.readInt();
        stadium = in.readString();
        tournamentType = in.readInt();
        tournamentGrade = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        entryTime = in.readString();
        startToFinish = in.readString();
        // influence is written with writeDouble and must be read with readDouble; reading it as an
        // int would take only 4 of its 8 bytes and shift status, entryFee and isSubmit onto wrong
        // offsets.
        influence = in.readDouble();
        status = in.readInt();
        entryFee = in.readDouble();
        isSubmit = in.readInt();
    }

    /**
     * Android looks up this static field by name to unmarshal the class; createFromParcel
     * delegates to the protected constructor and newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Creator<TournamentListBean> CREATOR = new Creator<TournamentListBean>() {
        @Override
        public TournamentListBean createFromParcel(Parcel in) {
            return new TournamentListBean(in);
        }

        @Override
        public TournamentListBean[] newArray(int size) {
            return new TournamentListBean[size];
        }
    };

    public int getEntryNum() {
        return entryNum;
    }

    public void setEntryNum(int entryNum) {
        this.entryNum = entryNum;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public double getInfluence() {
        return influence;
    }

    public void setInfluence(double influence) {
        this.influence = influence;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getStartToFinish() {
        return startToFinish;
    }

    public void setStartToFinish(String startToFinish) {
        this.startToFinish = startToFinish;
    }

    public double getEntryFee() {
        return entryFee;
    }

    public void setEntryFee(double entryFee) {
        this.entryFee = entryFee;
    }

    public int getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; null strings round-trip as null through writeString and readString, while
     * the int and double fields have no null form and always carry a number.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(entryNum);
        dest.writeInt(tournamentSystem);
        dest.writeString(tournamentName);
        dest.writeString(tournamentBanner);
        dest.writeInt(signBitNum);
        dest.writeInt(tournamentId);
        dest.writeString(stadium);
        dest.writeInt(tournamentType);
        dest.writeString(tournamentGrade);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(entryTime);
        dest.writeString(startToFinish);
        dest.writeDouble(influence);
        dest.writeInt(status);
        dest.writeDouble(entryFee);
        dest.writeInt(isSubmit);
    }
}

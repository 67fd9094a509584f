/*
 * One ranking row held as plain fields: ranking and integral are ints that read 0 when never set,
 * while name and nationality are strings that read null.
 */
package com.elsanix.tennisworld.beans.find;

/**
 * 排行榜的一行
 */
public class FindRankListBean {

    private int ranking;
    private String name;
    private String nationality;
    // 积分
    private int integral;

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * Returns the points value as a plain int, with no scaling or formatting applied here.
     */
    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

}

/*
 * Holds a record summary of wins, losses, year, titles, runner-up finishes, win rate, event count
 * and the totle text as independent values with plain accessors.
 */
package com.elsanix.tennisworld.beans.game;

public class GradeListBean {
	private int winNum;//胜利场次
	private int failNum;
	private int year;
	private int championNum;//冠军数目
	private int runnerupNum;//亚军数目
	/**
	 * Stored as given and not computed from winNum and failNum, so after setting 6 wins and 2
	 * losses, winRate still reads 0.0 until it is set separately.
	 */
	private double winRate;//胜率
	private int stations;//赛事站次
	private String totle;//竞技与团体站次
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
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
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
	public String getTotle() {
		return totle;
	}
	public void setTotle(String totle) {
		this.totle = totle;
	}
	



	
}

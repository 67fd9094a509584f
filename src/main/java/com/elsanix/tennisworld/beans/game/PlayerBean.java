/*
 * Holds one player's results row: a name, a win count and a win percentage kept as strings, a list
 * of ScoreBean entries and a grouping flag, all read and written through plain accessors with no
 * logic of their own.
 */
package com.elsanix.tennisworld.beans.game;

import java.util.List;

public class PlayerBean {
    /**
     * 选手名称
     */
    private String playerName;
    /**
     * 胜局
     */
    private String winNum;
    /**
     * 胜率
     */
    private String winPercent;
    /**
     * 成绩
     */
    private List<ScoreBean> playerScore;
    /**
     * 是否一组展示
     */
    private boolean isGroupNum;

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getWinNum() {
        return winNum;
    }

    public void setWinNum(String winNum) {
        this.winNum = winNum;
    }

    public String getWinPercent() {
        return winPercent;
    }

    public void setWinPercent(String winPercent) {
        this.winPercent = winPercent;
    }

    public List<ScoreBean> getPlayerScore() {
        return playerScore;
    }

    public void setPlayerScore(List<ScoreBean> playerScore) {
        this.playerScore = playerScore;
    }

    /**
     * The accessor pair is named for a groupNum property while the field is isGroupNum, so tools
     * that map by accessor and tools that map by field see different names.
     */
    public boolean isGroupNum() {
        return isGroupNum;
    }

    public void setGroupNum(boolean groupNum) {
        isGroupNum = groupNum;
    }

}

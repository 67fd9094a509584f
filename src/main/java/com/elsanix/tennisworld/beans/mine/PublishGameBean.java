/*
 * Maps the published games reply: a paging timestamp, a list of tournaments that reuses
 * TournamentListBean from the game package, and summary figures for the organiser (influence,
 * times held, player count and intro). Getters and setters are plain, with no checks.
 */
package com.elsanix.tennisworld.beans.mine;

import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.game.TournamentListBean;

import java.util.List;

/**
 * 发布的赛事（getPublishedGame）
 */
public class PublishGameBean extends NetBaseBean {

    public static class DataBean {
        /** 分页时间戳 */
        private String timestamp;
        /**
         * Because items are TournamentListBean from the game package, any change to that class
         * changes how this list parses.
         */
        private List<TournamentListBean> tournamentList;
        /** 影响力 */
        private double influence;
        /** 赛事总次数 */
        private int times;
        /** 选手总人数 */
        private int playerCount;
        /** 主办方简介 */
        private String sponsorIntro;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<TournamentListBean> getTournamentList() {
            return tournamentList;
        }

        public void setTournamentList(List<TournamentListBean> tournamentList) {
            this.tournamentList = tournamentList;
        }

        /**
         * influence is a double while times and playerCount are ints; unset values read as 0.0 and
         * 0.
         */
        public double getInfluence() {
            return influence;
        }

        public void setInfluence(double influence) {
            this.influence = influence;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getPlayerCount() {
            return playerCount;
        }

        public void setPlayerCount(int playerCount) {
            this.playerCount = playerCount;
        }

        public String getSponsorIntro() {
            return sponsorIntro;
        }

        public void setSponsorIntro(String sponsorIntro) {
            this.sponsorIntro = sponsorIntro;
        }
    }
}

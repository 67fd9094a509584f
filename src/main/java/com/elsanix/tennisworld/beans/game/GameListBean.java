/*
 * Holds one page of tournaments under DataBean: a String timestamp and a list of
 * TournamentListBean items, with no logic beyond the accessors.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 赛事列表的bean
 */
public class GameListBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Kept as a String; nothing here parses or compares it.
         */
        private String timestamp;                           //时间戳
        private List<TournamentListBean> tournamentList;    //赛事列表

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
    }
}

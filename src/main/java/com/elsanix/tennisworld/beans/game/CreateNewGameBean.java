/*
 * Carries the result of adding or editing a tournament: a static nested DataBean holds one
 * TournamentListBean, set and read through its own getter and setter.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 添加/编辑赛事的bean
 */

public class CreateNewGameBean extends NetBaseBean {
    public static class DataBean {
        private TournamentListBean tournamentList; //赛事信息

        public TournamentListBean getTournamentList() {
            return tournamentList;
        }

        public void setTournamentList(TournamentListBean tournamentList) {
            this.tournamentList = tournamentList;
        }
    }
}

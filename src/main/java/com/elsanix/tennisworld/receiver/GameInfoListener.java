/*
 * Callback that delivers a game's name, its start and end times, and its grade list.
 */
package com.elsanix.tennisworld.receiver;

import com.elsanix.tennisworld.beans.game.GradeListBean;

import java.util.List;

public interface GameInfoListener {

    void onGameInfoListener(String gameName,String beginTime,String endTime,List<GradeListBean> gradeListBeen);
}

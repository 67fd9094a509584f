/*
 * Callback for tapping a score cell, given three nested positions plus its score entry and match.
 */
package com.elsanix.tennisworld.receiver;

import android.view.View;

import com.elsanix.tennisworld.beans.game.GameTableBean;

public interface OnScoreClickListener {

    void onScoreListener(View view, int position, int childPosition, int itemPosition, GameTableBean.DataBean.AllGroupBean.ScoreListBean scoreListBean1,GameTableBean.DataBean.MatchsBean matchsBean);

}

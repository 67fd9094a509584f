/*
 * Binds one row per GradeListBean into a record table. The first row shows the bean's total label,
 * and later rows show the year. Each row shows wins and losses, win rate, matches played, titles
 * and runner-up finishes, all turned into text.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.content.Context;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.GradeListBean;

/**
 * @describe：我的战绩
 * @project：Tennis_world
 */

public class MineGradeAdapter extends CommonAdapter<GradeListBean> {
    public MineGradeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, GradeListBean gradeListBean, int position) {
        // Position 0 is treated as the summary row, so its label comes from getTotle and not from
        // the year.
        if (position == 0) {
            holder.setText(R.id.tv_year, gradeListBean.getTotle());
        } else {
            holder.setText(R.id.tv_year, "" + gradeListBean.getYear());
        }
        int winNum = gradeListBean.getWinNum();
        int failNum = gradeListBean.getFailNum();
        // Example: 3 wins and 2 losses give "3胜/2负".
        String grade = winNum + "胜/" + failNum + "负";
        holder.setText(R.id.tv_grade, grade);
        // The rate is shown as stored, followed by a percent sign; for example, 60 becomes "60%".
        holder.setText(R.id.tv_winning, gradeListBean.getWinRate() + "%");
        // The "" + prefix turns the counts into Strings before they are passed to setText.
        holder.setText(R.id.tv_game_num, "" + gradeListBean.getStations());
        holder.setText(R.id.tv_winning_num, "" + gradeListBean.getChampionNum());
        holder.setText(R.id.tv_second_num, "" + gradeListBean.getRunnerupNum());
    }
}

/*
 * Binds one knockout match row: both player names, the two scores when ScoreA is non-empty, a pen
 * icon chosen by the match's pencil value, the winner's name with win icons, and seed markers.
 * Each convert call writes a pen state code into the shared state field, then copies it into a
 * final local. Each row's click handler therefore keeps its own code rather than whatever the last
 * bound row left behind. Tapping the pen area forwards the row position, that code and the match
 * bean to the OnScoreClickListener given through the setter.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.GameTableBean;
import com.elsanix.tennisworld.receiver.OnScoreClickListener;

/**
 * 淘汰赛赛事记分
 */

public class KnockoutGameAdapter extends CommonAdapter<GameTableBean.DataBean.MatchsBean> {

    //接口回调
    private OnScoreClickListener onScoreClickListener;
    /**
     * Pen state code computed by the latest convert call: 0 hidden pen, 1 red pen with no score
     * yet, 2 gray pen with a score present, 3 gray pen for pencil value 2.
     */
    private int state;
    /**
     * Only stored by setIsLastRound and returned by getIsLastRound; convert never reads it.
     */
    private int isLastRound;

    public KnockoutGameAdapter(Context context, int layoutId) {
        super(context, layoutId);

    }

    @Override
    protected void convert(ViewHolder holder, final GameTableBean.DataBean.MatchsBean matchsBean, final int position) {
        //选手名称
        holder.setText(R.id.tv_player_one, matchsBean.getPlayerAName());
        holder.setText(R.id.tv_player_two, matchsBean.getPlayerBName());
        // Only ScoreA is tested, and it decides the visibility of both score views together.
        if (TextUtils.isEmpty(matchsBean.getScoreA())) {
            holder.setVisible(R.id.tv_score_one, false);
            holder.setVisible(R.id.tv_score_two, false);
        } else {
            holder.setVisible(R.id.tv_score_one, true);
            holder.setVisible(R.id.tv_score_two, true);
            holder.setText(R.id.tv_score_one, matchsBean.getScoreA());
            holder.setText(R.id.tv_score_two, matchsBean.getScoreB());
        }
        //记分笔坐标
        RelativeLayout rl_entry_score = (RelativeLayout) holder.getView(R.id.rl_entry_score);

        // Maps pencil to the pen icon and state code: 0 gives 0, 1 gives 1 or 2 depending on
        // whether a score exists, 2 gives 3.
        switch (matchsBean.getPencil()) {
            case 0:
                state = 0;
                // INVISIBLE keeps the pen area's space in the layout, so the row does not shift
                // when the icon is hidden.
                rl_entry_score.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.setVisible(R.id.rl_entry_score, true);
                if (TextUtils.isEmpty(matchsBean.getScoreA())) {
                    //可修改
                    state = 1;
                    holder.setImageResource(R.id.iv_pen_icon, R.mipmap.pen_red_icon);
                } else {
                    //不可修改
                    state = 2;
                    holder.setImageResource(R.id.iv_pen_icon, R.mipmap.pen_gray_icon);
                }
                break;
            case 2:
                holder.setVisible(R.id.rl_entry_score, true);
                state = 3;
                holder.setImageResource(R.id.iv_pen_icon, R.mipmap.pen_gray_icon);
                break;

        }

        // 当前条目的状态，点击时使用
        final int itemState = state;
        // The listener field is read when the tap happens, so setOnScoreClickListener must be
        // called before the user can tap a row.
        rl_entry_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row position fills both position arguments and the score bean argument is
                // null, while RoundScoreAdapyer passes a ScoreListBean and null here instead.
                onScoreClickListener.onScoreListener(view, position, position, itemState, null, matchsBean);
            }
        });

        // 胜者显示
        holder.setVisible(R.id.rl_win, true);
        // The bracket icon and winner area are always made visible; only their contents below
        // depend on the score.
        holder.setVisible(R.id.iv_bracket_icon, true);
        // A non-empty ScoreA marks the match as played and turns on the winner text and icon.
        if (!TextUtils.isEmpty(matchsBean.getScoreA())) {
            holder.setVisible(R.id.tv_winner_one, true);
            holder.setVisible(R.id.iv_win_one, true);
            holder.setImageResource(R.id.iv_win_one, R.mipmap.win_icon);
            // Scores are compared as integers: "6" against "4" shows player A as winner, while any
            // result where A is not strictly greater, a tie included, takes the player B branch.
            if (Integer.valueOf(matchsBean.getScoreA()) > Integer.valueOf(matchsBean.getScoreB())) {
                //选手一获胜
                holder.setVisible(R.id.iv_win_a, true);
                holder.setVisible(R.id.iv_win_b, false);
                holder.setImageResource(R.id.iv_win_a, R.mipmap.win_icon);
                holder.setText(R.id.tv_winner_one, matchsBean.getPlayerAName());
            } else {
                //选手二获胜
                holder.setVisible(R.id.iv_win_a, false);
                holder.setVisible(R.id.iv_win_b, true);
                holder.setImageResource(R.id.iv_win_b, R.mipmap.win_icon);
                holder.setText(R.id.tv_winner_one, matchsBean.getPlayerBName());
            }
        } else {
            // All four winner views are hidden explicitly, so a recycled holder shows no winner
            // left over from another match.
            holder.setVisible(R.id.tv_winner_one, false);
            holder.setVisible(R.id.iv_win_one, false);
            holder.setVisible(R.id.iv_win_a, false);
            holder.setVisible(R.id.iv_win_b, false);
        }

        /**
         * 选手是否为种子
         */
        switch (matchsBean.getIsSeed()) {
            // isSeed 0 means no seed, 1 means player A is seeded and 2 means player B is seeded.
            case 0:
                holder.setVisible(R.id.iv_slugger_a, false);
                holder.setVisible(R.id.iv_slugger_b, false);
                holder.setVisible(R.id.iv_slugger_one, false);
                break;
            case 1:
                holder.setVisible(R.id.iv_slugger_a, true);
                holder.setVisible(R.id.iv_slugger_b, false);
                if (TextUtils.isEmpty(matchsBean.getScoreA())) {
                    holder.setVisible(R.id.iv_slugger_one, false);
                } else {
                    // The seed mark beside the winner name appears only when the seeded player
                    // won: with isSeed 1 and scores "6" and "3", player A wins and iv_slugger_one
                    // is shown.
                    if ((Integer.valueOf(matchsBean.getScoreA())) > (Integer.valueOf(matchsBean.getScoreB()))) {
                        holder.setVisible(R.id.iv_slugger_one, true);
                    } else {
                        holder.setVisible(R.id.iv_slugger_one, false);
                    }
                }
                break;
            case 2:
                holder.setVisible(R.id.iv_slugger_a, false);
                holder.setVisible(R.id.iv_slugger_b, true);
                if (TextUtils.isEmpty(matchsBean.getScoreA())) {
                    holder.setVisible(R.id.iv_slugger_one, false);
                } else {
                    // For a seeded player B the test is inverted, so the mark shows whenever
                    // ScoreA is not greater than ScoreB.
                    if ((Integer.valueOf(matchsBean.getScoreA())) > (Integer.valueOf(matchsBean.getScoreB()))) {
                        holder.setVisible(R.id.iv_slugger_one, false);
                    } else {
                        holder.setVisible(R.id.iv_slugger_one, true);
                    }
                }
                break;
        }


    }

    public OnScoreClickListener getOnScoreClickListener() {
        return onScoreClickListener;
    }

    public void setOnScoreClickListener(OnScoreClickListener onScoreClickListener) {
        this.onScoreClickListener = onScoreClickListener;
    }

    public int getIsLastRound() {
        return isLastRound;
    }

    public void setIsLastRound(int isLastRound) {
        this.isLastRound = isLastRound;
    }
}

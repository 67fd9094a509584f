/*
 * Binds one score cell in a round-robin row. The cell's height matches singles or doubles, and its
 * score text is split on a comma into two lines. An isNull cell gets a background block, and a pen
 * icon is chosen from the pencil value. A tap sends the group index (modifyPosition), the column
 * position, the raw pencil code and the ScoreListBean to the listener, with null for the knockout
 * match argument.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.GameTableBean;
import com.elsanix.tennisworld.receiver.OnScoreClickListener;

/**
 * 循环赛比分adapter
 */

public class RoundScoreAdapyer extends CommonAdapter<GameTableBean.DataBean.AllGroupBean.ScoreListBean> {
    /**
     * Set from the row's isDouble; picks dm120 or dm080 as the cell height.
     */
    private boolean isDouble;
    //接口回调
    private OnScoreClickListener onScoreClickListener;
    /**
     * Index of the group this cell's row belongs to, passed through from RoundGroupAdapter.
     */
    private int modifyPosition;

    public RoundScoreAdapyer(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, final GameTableBean.DataBean.AllGroupBean.ScoreListBean scoreBean, final int position) {
        LinearLayout ll_score_item = holder.getView(R.id.ll_score_item);
        ViewGroup.LayoutParams params = ll_score_item.getLayoutParams();
        if (isDouble) {
            params.height = Utils.getUtils().getDimen(R.dimen.dm120);
        } else {
            params.height = Utils.getUtils().getDimen(R.dimen.dm080);
        }
        ll_score_item.setLayoutParams(params);
        // A score of "6,4" puts 6 in tv_score and 4 in tv_score_two. An empty score clears both
        // texts so a reused cell does not keep another cell's result.
        if (!TextUtils.isEmpty(scoreBean.getScore())) {

            if (scoreBean.getScore().contains(",")) {
                holder.setVisible(R.id.tv_score_two, true);
                String[] split = scoreBean.getScore().split(",");
                holder.setText(R.id.tv_score, split[0]);
                holder.setText(R.id.tv_score_two, split[1]);
            } else {
                holder.setVisible(R.id.tv_score_two, false);
                holder.setText(R.id.tv_score, scoreBean.getScore());
            }
        } else {
            holder.setVisible(R.id.tv_score_two, false);
            holder.setText(R.id.tv_score, "");
            holder.setText(R.id.tv_score_two, "");
        }
        final int pencil = scoreBean.getPencil();
        // isNull 1 covers the cell with view_bg and hides both the score and the pen.
        if (scoreBean.getIsNull() == 1) {
            holder.setVisible(R.id.view_bg, true);
            holder.setVisible(R.id.tv_score, false);
            holder.setVisible(R.id.iv_pen_icon, false);
        }  else if (scoreBean.getIsNull() == 0) {
            holder.setVisible(R.id.view_bg, false);
            holder.setVisible(R.id.tv_score, true);

            // pencil 1 shows a red pen while the score is empty and a gray pen once it is set,
            // pencil 2 always shows gray, and pencil 0 hides the pen.
            if (pencil == 1) {
                //可修改
                holder.setVisible(R.id.iv_pen_icon, true);
                if (TextUtils.isEmpty(scoreBean.getScore())) {
                    //红笔
                    holder.setImageResource(R.id.iv_pen_icon, R.mipmap.pen_red_icon);
                } else {
                    holder.setImageResource(R.id.iv_pen_icon, R.mipmap.pen_gray_icon);
                }
            } else if (pencil == 2) {
                //不可修改
                holder.setVisible(R.id.iv_pen_icon, true);
                holder.setImageResource(R.id.iv_pen_icon, R.mipmap.pen_gray_icon);
            } else if (pencil == 0) {
                holder.setVisible(R.id.iv_pen_icon, false);
            }
        }

        // The handler is attached to every cell, isNull cells included, and passes the pencil code
        // itself rather than a derived state like the knockout adapter does.
        ll_score_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // modifyPosition identifies the group and position is the column within the row.
                onScoreClickListener.onScoreListener(view, modifyPosition, position, pencil, scoreBean, null);

            }
        });

    }

    public OnScoreClickListener getOnScoreClickListener() {
        return onScoreClickListener;
    }

    public void setOnScoreClickListener(OnScoreClickListener onScoreClickListener) {
        this.onScoreClickListener = onScoreClickListener;
    }

    public int getModifyPosition() {
        return modifyPosition;
    }

    public void setModifyPosition(int modifyPosition) {
        this.modifyPosition = modifyPosition;
    }

    public boolean isDouble() {
        return isDouble;
    }

    public void setDouble(boolean aDouble) {
        isDouble = aDouble;
    }
}

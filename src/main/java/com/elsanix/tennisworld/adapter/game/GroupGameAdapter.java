/*
 * Adapter for the group-stage match list, with rows typed as GameTableBean match entries; its
 * convert sets no views. Its only state is a score-click listener, which it stores and returns
 * through its getter and setter.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;

import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.GameTableBean;
import com.elsanix.tennisworld.receiver.OnScoreClickListener;

//分组赛列表适配器
public class GroupGameAdapter extends CommonAdapter<GameTableBean.DataBean.MatchsBean> {
    private OnScoreClickListener onScoreClickListener;

    public GroupGameAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder viewHolder, GameTableBean.DataBean.MatchsBean matchsBean, int position) {

    }

    public OnScoreClickListener getOnScoreClickListener() {
        return onScoreClickListener;
    }

    public void setOnScoreClickListener(OnScoreClickListener onScoreClickListener) {
        this.onScoreClickListener = onScoreClickListener;
    }
}

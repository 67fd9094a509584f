/*
 * Each item is one group's table, a list of AllGroupBean rows, rendered as a nested vertical
 * RecyclerView driven by a fresh RoundGroupAdapter. The outer position is passed down as the
 * nested adapter's modifyPosition, so a tap on a score cell deep inside reports which group it
 * came from.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.GameTableBean;
import com.elsanix.tennisworld.receiver.OnScoreClickListener;
import com.elsanix.tennisworld.views.DividerItemDecoration;

import java.util.List;

/**
 * 循环赛记分adapter
 */

public class RoundGameAdapter extends CommonAdapter<List<GameTableBean.DataBean.AllGroupBean>> {

    //接口回调
    private OnScoreClickListener onScoreClickListener;

    public RoundGameAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, final List<GameTableBean.DataBean.AllGroupBean> allGroupList, final int position) {
        RecyclerView rv_round_game_item = holder.getView(R.id.rv_round_game_item);
        // A new group adapter is built on every bind, so nothing from a previous group carries
        // over into a recycled holder.
        RoundGroupAdapter roundGroupAdapter = new RoundGroupAdapter(mContext, R.layout.round_group_item);
        roundGroupAdapter.setModifyPosition(position);
        // The listener is copied at bind time, so setOnScoreClickListener must be called before
        // items bind, or already-built nested adapters keep the old value.
        roundGroupAdapter.setOnScoreClickListener(onScoreClickListener);
        roundGroupAdapter.setData(allGroupList);
        rv_round_game_item.setAdapter(roundGroupAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_round_game_item.setLayoutManager(linearLayoutManager);
        // The check stops a divider from being added again each time a recycled holder is rebound.
        if (rv_round_game_item.getItemDecorationCount() == 0) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, R.drawable.divider_graye_dimen01, LinearLayoutManager.VERTICAL);
            rv_round_game_item.addItemDecoration(itemDecoration);
        }

    }

    public OnScoreClickListener getOnScoreClickListener() {
        return onScoreClickListener;
    }

    public void setOnScoreClickListener(OnScoreClickListener onScoreClickListener) {
        this.onScoreClickListener = onScoreClickListener;
    }
}

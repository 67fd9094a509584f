/*
 * Renders one row of a round-robin group table. An isOneLine row is a red header showing the group
 * name and the win column label. Any other row shows a player: rank, wins and one or two names.
 * Both kinds then get a horizontal strip of score cells built by RoundScoreAdapyer.
 * modifyPosition, set by RoundGameAdapter, and the listener are handed to the score adapter so a
 * tapped cell reports its group index and column.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.GameTableBean;
import com.elsanix.tennisworld.receiver.OnScoreClickListener;
import com.elsanix.tennisworld.views.DividerItemDecoration;

import java.util.List;

/**
 * 分组列表
 */

public class RoundGroupAdapter extends CommonAdapter<GameTableBean.DataBean.AllGroupBean> {

    //接口回调
    private OnScoreClickListener onScoreClickListener;
    /**
     * Index of the enclosing group in the outer list; every row of one group carries the same
     * value.
     */
    private int modifyPosition;

    public RoundGroupAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, final GameTableBean.DataBean.AllGroupBean playerBean, final int position) {
        RelativeLayout rl_player = (RelativeLayout) holder.getView(R.id.rl_player);
        final ViewGroup.LayoutParams layoutParams = rl_player.getLayoutParams();
        LinearLayout ll_group = (LinearLayout) holder.getView(R.id.ll_group);
        ViewGroup.LayoutParams params = ll_group.getLayoutParams();
        // Doubles rows use the taller dm120 height and singles rows use dm080. The score adapter
        // applies the same choice through setDouble, so the name column and the score cells line
        // up.
        if (playerBean.isDouble()) {
            params.height = Utils.getUtils().getDimen(R.dimen.dm120);
        } else {
            params.height = Utils.getUtils().getDimen(R.dimen.dm080);
        }
        ll_group.setLayoutParams(params);

        // Header rows hide the player block and show the group name in tv_group.
        if (playerBean.isOneLine()) {
            //组别
            holder.setBackgroundColor(R.id.ll_one_item, mContext.getResources().getColor(R.color.red));
            holder.setVisible(R.id.rl_player, false);
            holder.setVisible(R.id.tv_group, true);
            holder.setText(R.id.tv_group, playerBean.getPlayerName());
            holder.setText(R.id.tv_win_num, "胜场");
        } else {
            holder.setBackgroundColor(R.id.ll_one_item, mContext.getResources().getColor(R.color.gray_F7));
            holder.setVisible(R.id.rl_player, true);
            holder.setVisible(R.id.tv_group, false);
            //名次
            if (playerBean.getRanking() == 0) {
                TextView view = (TextView) holder.getView(R.id.tv_player_rank);
                view.setVisibility(View.INVISIBLE);
            } else {
                holder.setVisible(R.id.tv_player_rank, true);
                holder.setText(R.id.tv_player_rank, playerBean.getRanking() + "");
            }
            //胜场
            holder.setText(R.id.tv_win_num, playerBean.getWin() + "");

            rl_player.setLayoutParams(layoutParams);


            //选手姓名
            String playerName = playerBean.getPlayerName();
            // Doubles names arrive comma-separated: "A,B" puts A on the first line and B on the
            // second. Only the first two parts are used.
            if (playerName.contains(",")) {
                String[] split = playerName.split(",");
                holder.setVisible(R.id.tv_player_name_two, true);
                holder.setText(R.id.tv_player_name, split[0]);
                holder.setText(R.id.tv_player_name_two, split[1]);
            } else {
                holder.setVisible(R.id.tv_player_name_two, false);
                holder.setText(R.id.tv_player_name, playerBean.getPlayerName());
            }
        }
        //胜率
        holder.setText(R.id.tv_win_percent, playerBean.getRate());

        RecyclerView rv_round_group = (RecyclerView) holder.getView(R.id.rv_round_group);
        List<GameTableBean.DataBean.AllGroupBean.ScoreListBean> scoreList = playerBean.getScoreList();
        // A fresh score adapter is made on every bind, and each one receives the group index and
        // the row's doubles flag.
        RoundScoreAdapyer roundScoreAdapyer = new RoundScoreAdapyer(mContext, R.layout.table_item_two);
        roundScoreAdapyer.setModifyPosition(modifyPosition);
        roundScoreAdapyer.setDouble(playerBean.isDouble());
        roundScoreAdapyer.setData(scoreList);
        rv_round_group.setAdapter(roundScoreAdapyer);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_round_group.setLayoutManager(linearLayoutManager);
        // Guards against stacking another divider onto a recycled RecyclerView.
        if (rv_round_group.getItemDecorationCount() == 0) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, R.drawable.divider_graye_dimen01, LinearLayoutManager.HORIZONTAL);
            rv_round_group.addItemDecoration(itemDecoration);
        }
        // Setting the listener after setAdapter still works, because each cell's click handler
        // reads the field only when tapped.
        roundScoreAdapyer.setOnScoreClickListener(onScoreClickListener);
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
}

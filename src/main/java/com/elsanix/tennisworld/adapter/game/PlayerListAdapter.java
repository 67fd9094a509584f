/*
 * Binds one row of the tournament's player list: circular avatar, real name, champion and
 * runner-up counts, integral, grade, win rate, stations, city and a newcomer tag. Optional parts
 * are hidden rather than left empty.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.AllPlayerBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * 赛事选手列表
 */

public class PlayerListAdapter extends CommonAdapter<AllPlayerBean.DataBean.PlayerListBean> {
    public PlayerListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, AllPlayerBean.DataBean.PlayerListBean playerListBean, int position) {
        ImageView iv_player_head = holder.getView(R.id.iv_player_head);
        // The icon value is turned into a loadable path by getPicLoad before Glide draws it
        // cropped to a circle.
        String picLoad = ToolUtils.getPicLoad(mContext, playerListBean.getUserIcon());
        ImageGlideUtils.GlideCircleImg(mContext, picLoad, iv_player_head);
        holder.setText(R.id.tv_player_name, playerListBean.getRealName());
        // A count of zero or below hides both the icon and its number. Both branches set
        // visibility because holders are reused across players.
        if (playerListBean.getChampionNum() <= 0) {
            holder.setVisible(R.id.iv_winning_icon, false);
            holder.setVisible(R.id.tv_winning_num, false);
        } else {
            holder.setVisible(R.id.iv_winning_icon, true);
            holder.setVisible(R.id.tv_winning_num, true);
            holder.setText(R.id.tv_winning_num, playerListBean.getChampionNum() + "");
        }
        if (playerListBean.getRunnerupNum() <= 0) {
            holder.setVisible(R.id.iv_second_icon, false);
            holder.setVisible(R.id.tv_second_num, false);
        } else {
            holder.setVisible(R.id.iv_second_icon, true);
            holder.setVisible(R.id.tv_second_num, true);
            holder.setText(R.id.tv_second_num, playerListBean.getRunnerupNum() + "");
        }
        // Appending an empty string turns the numeric fields into text before they are set.
        holder.setText(R.id.tv_jifen, playerListBean.getIntegral() + "");
        holder.setText(R.id.tv_level, playerListBean.getGrade());
        // The win rate gets a percent sign appended, so a value of 75 shows as "75%".
        holder.setText(R.id.tv_win_percent, playerListBean.getWinRate() + "%");
        holder.setText(R.id.tv_stations, playerListBean.getStations() + "");
        // An empty city hides the whole city block, not just its text.
        if (TextUtils.isEmpty(playerListBean.getCreateCity())) {
            holder.setVisible(R.id.ll_city, false);
        } else {
            holder.setVisible(R.id.ll_city, true);
            holder.setText(R.id.tv_city, playerListBean.getCreateCity());
        }
        // The newcomer tag is shown only when isNovice equals 2; any other value hides it.
        if (playerListBean.getIsNovice() == 2) {
            holder.setVisible(R.id.tv_new_player, true);
        } else {
            holder.setVisible(R.id.tv_new_player, false);

        }


    }
}

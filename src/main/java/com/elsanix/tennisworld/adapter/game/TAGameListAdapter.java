/*
 * Binds one tournament card with a Glide banner, status badge, name, entrant and sign-bit counts,
 * project type label, grade, stadium and start time. It also builds a star row derived from the
 * influence value. Each whole unit of influence gives one checked star. A fractional part adds one
 * more star, checked when rounding half up goes beyond the whole part and unchecked otherwise. The
 * stars are listed in a nested horizontal RecyclerView through GameStarAdapter.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.GameStarBean;
import com.elsanix.tennisworld.beans.game.TournamentListBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 赛事列表适配器
 */

public class TAGameListAdapter extends CommonAdapter<TournamentListBean> {
    public TAGameListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, TournamentListBean tournamentListBean, int position) {
        ImageView iv_game_pic = holder.getView(R.id.iv_game_pic);
        ImageView iv_state = holder.getView(R.id.iv_state);
        //图片
        String picLoad = ToolUtils.getPicLoad(mContext, tournamentListBean.getTournamentBanner());
        ImageGlideUtils.GlideCommonImg(mContext, picLoad, iv_game_pic, ImageGlideUtils.squareConfig);
        //赛事状态标识 赛事状态 1.报名中 2.进行中 3.已结束
        int status = tournamentListBean.getStatus();
        // Status 3 and 4 share the ended badge; any other value sets no image here.
        if (status == 1) {
            iv_state.setImageResource(R.mipmap.state_enrolment);
        } else if (status == 2) {
            iv_state.setImageResource(R.mipmap.state_in_game);
        } else if (status == 3) {
            iv_state.setImageResource(R.mipmap.state_end);
        } else if (status == 4) {
            iv_state.setImageResource(R.mipmap.state_end);
        }
        //名称
        holder.setText(R.id.tv_game_name, tournamentListBean.getTournamentName());
        //参加人数
        holder.setText(R.id.tv_join_num, tournamentListBean.getEntryNum() + "");
        //签位数
        holder.setText(R.id.tv_sign_bit_num, "/" + tournamentListBean.getSignBitNum() + "签位");
        //项目类型
        int tournamentType = tournamentListBean.getTournamentType();
        String[] gameTypes = mContext.getResources().getStringArray(R.array.project_type);
        // tournamentType is 1-based: type 1 selects the first entry of the project_type array.
        holder.setText(R.id.tv_game_type, gameTypes[tournamentType - 1]);
        //赛事级别
        holder.setText(R.id.tv_game_levels, tournamentListBean.getTournamentGrade());
        //场地
        holder.setText(R.id.tv_game_address, tournamentListBean.getStadium());
        //开始时间
        holder.setText(R.id.tv_start_time, tournamentListBean.getStartTime());
        //星标
        double influence = tournamentListBean.getInfluence();
        // The cast drops the fraction, so 3.7 gives 3 checked stars.
        int starRed = (int) influence;
        // Rounding half up: 3.7 gives 4 and 3.2 gives 3. A 3.7 rating thus shows four checked
        // stars, while 3.2 shows three checked and one unchecked.
        int allStar = new BigDecimal(influence).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        List<GameStarBean> list = new ArrayList<>();
        for (int i = 0; i < starRed; i++) {
            GameStarBean gameStarBean = new GameStarBean();
            gameStarBean.setChecked(true);
            list.add(gameStarBean);
        }
        // An extra star is added only when influence has a fractional part; a whole value such as
        // 3.0 gives exactly three stars.
        if (influence > starRed) {
            if (allStar > starRed) {
                GameStarBean gameStarBean = new GameStarBean();
                gameStarBean.setChecked(true);
                list.add(gameStarBean);
            } else {
                GameStarBean gameStarBean = new GameStarBean();
                gameStarBean.setChecked(false);
                list.add(gameStarBean);
            }
        }
        RecyclerView rv_star = holder.getView(R.id.rv_star);
        // A new star adapter is created on each bind from the freshly built list.
        GameStarAdapter gameStarAdapter = new GameStarAdapter(mContext, R.layout.game_star_item);
        gameStarAdapter.setData(list);
        rv_star.setAdapter(gameStarAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_star.setLayoutManager(linearLayoutManager);
    }
}

/*
 * Binds tournament cards. Each row loads the banner image and picks a status badge. It then fills
 * in the name, the entry count against the sign-bit count, the project type, grade, stadium and
 * start time. It also builds a nested horizontal RecyclerView of stars from the tournament's
 * influence score. The star list is computed fresh on every bind and handed to a new
 * GameStarAdapter, which draws one red or white icon per GameStarBean.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class GameListAdapter extends CommonAdapter<TournamentListBean> {
    public GameListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, TournamentListBean tournamentListBean, int position) {
        ImageView iv_game_pic = holder.getView(R.id.iv_game_pic);
        ImageView iv_state = holder.getView(R.id.iv_state);
        // The banner value passes through ToolUtils.getPicLoad before Glide loads it with the
        // square config.
        String picLoad = ToolUtils.getPicLoad(mContext,tournamentListBean.getTournamentBanner());
        ImageGlideUtils.GlideCommonImg(mContext, picLoad, iv_game_pic, ImageGlideUtils.squareConfig);

        int status = tournamentListBean.getStatus();
        //status  1 - 报名中；2 - 比赛中；3 - 结束；4 - 报名截止
        if (status == 1) {
            iv_state.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.mipmap.state_enrolment);
        } else if (status == 2) {
            iv_state.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.mipmap.state_in_game);
        } else if (status == 3) {
            iv_state.setVisibility(View.GONE);
        } else if (status == 4) {
            iv_state.setVisibility(View.VISIBLE);
            iv_state.setImageResource(R.mipmap.state_entry_end);
        }

        holder.setText(R.id.tv_game_name, tournamentListBean.getTournamentName());
        // Entry count and sign-bit count go into separate views, so 12 entries out of 32 show as
        // "12" beside "/32签位".
        holder.setText(R.id.tv_join_num,tournamentListBean.getEntryNum()+"");
        holder.setText(R.id.tv_sign_bit_num,"/"+tournamentListBean.getSignBitNum()+"签位");
        int tournamentType = tournamentListBean.getTournamentType();
        String[] gameTypes = mContext.getResources().getStringArray(R.array.project_type);
        // tournamentType is 1-based: a type of 1 picks index 0 of the project_type string array,
        // so values must lie between 1 and the array length.
        holder.setText(R.id.tv_game_type,gameTypes[tournamentType-1]);
        holder.setText(R.id.tv_game_levels,tournamentListBean.getTournamentGrade());
        holder.setText(R.id.tv_game_address,tournamentListBean.getStadium());
        holder.setText(R.id.tv_start_time,tournamentListBean.getStartTime());


        // full red stars for the integer part, plus one more star (red if rounding up) for a fraction
        double influence = tournamentListBean.getInfluence();
        // The cast truncates toward zero, so starRed is the number of whole red stars, for example
        // 3 for an influence of 3.6.
        int starRed = (int) influence;
        // Rounds half up: 3.6 gives 4 and 3.2 gives 3. new BigDecimal(double) uses the double's
        // exact binary value, and 3.5 is exact, so it rounds to 4.
        int allStar = (new BigDecimal(influence)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        List<GameStarBean> list = new ArrayList<>();
        for (int i = 0; i < starRed; i++) {
            GameStarBean gameStarBean = new GameStarBean();
            gameStarBean.setChecked(true);
            list.add(gameStarBean);
        }
        // Traced: 3.6 gives three red stars plus a red fourth, since 4 > 3; 3.2 gives three red
        // stars plus a white fourth; 3.0 fails this test and gives exactly three stars.
        if (influence > (starRed)) {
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
        // A new star adapter and a horizontal LinearLayoutManager are attached on every bind of
        // the card.
        GameStarAdapter gameStarAdapter = new GameStarAdapter(mContext, R.layout.game_star_item);
        gameStarAdapter.setData(list);
        rv_star.setAdapter(gameStarAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_star.setLayoutManager(linearLayoutManager);

    }
}

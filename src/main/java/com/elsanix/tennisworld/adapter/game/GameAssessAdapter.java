/*
 * Binds each event comment: a round avatar, the nickname, the content (hidden when empty), the
 * time, and a horizontal row of star icons built from the numeric mark. The whole stars come from
 * the integer part. One more star is added for any fractional part, checked only if rounding half
 * up raised the count. Each bind builds a new star list and adapter.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.GameAssessBean;
import com.elsanix.tennisworld.beans.game.GameStarBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 赛事详情页面-评论列表
 */

public class GameAssessAdapter extends CommonAdapter<GameAssessBean.DataBean.CommentsListBean> {

    public GameAssessAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, GameAssessBean.DataBean.CommentsListBean commentsListBean, int position) {

        //加载评论用户的头像
        ImageView iv_assess_headIcon = (ImageView) holder.getView(R.id.iv_assess_headIcon);
        String userIcon = ToolUtils.getPicLoad(mContext, commentsListBean.getUserIcon());
        ImageGlideUtils.GlideCircleImg(mContext,userIcon, iv_assess_headIcon);

        //设置评论用户的昵称
        holder.setText(R.id.tv_assess_name, commentsListBean.getNickName());
        //设置评论的内容
        if (TextUtils.isEmpty(commentsListBean.getContent())){
            // With no content the text view is hidden, so the row shows only name, time and stars.
            holder.setVisible(R.id.tv_assess,false);
        }else {
            holder.setVisible(R.id.tv_assess,true);
            holder.setText(R.id.tv_assess, commentsListBean.getContent());
        }

        //设置评论的时间
        holder.setText(R.id.tv_assess_time, commentsListBean.getCreateDate());

        //设置评星
        double mark = commentsListBean.getMark();

        //对评星数据进行设值：(赛事评星)
        int starRed = (int) mark;
        // starRed truncates the mark and allStar rounds it half up. new BigDecimal(double) uses
        // the double's exact binary value, and 2.5 is exact, so it rounds to 3.
        int allStar = new BigDecimal(mark).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

        //每个item的集合
        List<GameStarBean> list = new ArrayList<>();
        //例子1：mark=2.5,starRed=2,allStar=3 -------》两个选中的+一个选中的
        //例子2：mark=3,starRed=3,allStar=3 -------》三个选中的
        for (int i = 0;i < starRed;i++){
            GameStarBean gameStarBean = new GameStarBean();
            gameStarBean.setChecked(true);
            list.add(gameStarBean);
        }
        // With a fractional part one extra star is added. For example, mark 2.3 gives starRed 2
        // and allStar 2, so the third star is unchecked. Mark 2.5 gives allStar 3, so it is
        // checked.
        if (mark > starRed){//表示有小数位
            if (allStar > starRed){//例子1，3>2，四舍五入后进位，选中
                GameStarBean gameStarBean = new GameStarBean();
                gameStarBean.setChecked(true);
                list.add(gameStarBean);
            }else {//未进位，不选中
                GameStarBean gameStarBean = new GameStarBean();
                gameStarBean.setChecked(false);
                list.add(gameStarBean);
            }
        }

        RecyclerView rv_star = (RecyclerView) holder.getView(R.id.rv_star);
        // A mark of 0 builds an empty list, and the whole star area is hidden.
        if (list.size() <= 0){
            holder.setVisible(R.id.ll_star,false);
        }else {
            holder.setVisible(R.id.ll_star,true);
            // A new adapter and a horizontal layout manager are set on each bind, so a recycled
            // row always shows this comment's stars.
            GameStarAdapter gameStarAdapter = new GameStarAdapter(mContext,R.layout.game_star_item);
            gameStarAdapter.setData(list);
            rv_star.setAdapter(gameStarAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_star.setLayoutManager(linearLayoutManager);
        }

    }
}

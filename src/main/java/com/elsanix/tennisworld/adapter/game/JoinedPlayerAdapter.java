/*
 * Lists the players who joined a match as numbered rows showing name, integral and grade, with
 * alternate rows striped. A phone button appears only on rows whose sponsor id equals the id from
 * MyApplication.getUserId_2(). Tapping that button hands the player's mobile number to
 * OnCallPhoneListener, which is read at tap time and must be set before then.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.JoinedPlayerBean;

/**
 * 比赛界面的已参赛选手列表
 */
public class JoinedPlayerAdapter extends CommonAdapter<JoinedPlayerBean.DataBean.PlayersBean> {
    public OnCallPhoneListener onCallPhoneListener;

    public JoinedPlayerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, final JoinedPlayerBean.DataBean.PlayersBean playersBean, final int position) {
        // Numbering is one-based: position 0 shows 1, position 9 shows 10.
        holder.setText(R.id.tv_id_num, "" + (position + 1));
        holder.setText(R.id.tv_name, playersBean.getUserName());
        holder.setText(R.id.tv_jifen, "" + playersBean.getIntegral());
        holder.setText(R.id.tv_level, playersBean.getGrade());//等级
        // Even positions get white and odd ones gray_F7, so the stripes start with white on the
        // first row.
        if (position % 2 == 0) {
            holder.setBackgroundColor(R.id.ll_player, mContext.getResources().getColor(R.color.white));
        } else {
            holder.setBackgroundColor(R.id.ll_player, mContext.getResources().getColor(R.color.gray_F7));
        }
        // TextUtils.equals also returns true when both ids are null, so a row with no sponsor id
        // matches a null user id.
        if (TextUtils.equals(MyApplication.getUserId_2(), playersBean.getSponsorId())) {
            holder.setVisible(R.id.iv_phone, true);
            RelativeLayout rl_phone = (RelativeLayout) holder.getView(R.id.rl_phone);
            rl_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCallPhoneListener.onPhoneClick(v, playersBean.getMobile());
                }
            });
        } else {
            holder.setVisible(R.id.iv_phone, false);
        }
    }

    //接口，拨打电话
    public interface OnCallPhoneListener {
        /**
         * Receives the tapped view and the player's mobile number as stored in the bean.
         */
        void onPhoneClick(View view, String phoneNum);
    }

    public OnCallPhoneListener getOnCallPhoneListener() {
        return onCallPhoneListener;
    }

    public void setOnCallPhoneListener(OnCallPhoneListener onCallPhoneListener) {
        this.onCallPhoneListener = onCallPhoneListener;
    }
}

/*
 * Binds each tournament the user has joined to a card with its date range, status label, action
 * buttons, banner, name, entry fee, grade/draw/event line, an optional partner block and the total
 * fee. The numeric status chooses the label, whether the button row shows, and which actions it
 * offers. Clicks on the two buttons are passed to OnStateClickListener with the bound position and
 * status, so the caller decides what each status's button does.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.mine.MineJoinedGameBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.text.DecimalFormat;

public class JoinedGameAdapter extends CommonAdapter<MineJoinedGameBean.DataBean.TournamentListBean> {
    public JoinedGameAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, MineJoinedGameBean.DataBean.TournamentListBean tournamentListBean, final int position) {
        //设置赛事日期
        String startTime = tournamentListBean.getStartTime();
        String endTime = tournamentListBean.getEndTime();
        // Shows the range as start and end joined by "-", using the strings exactly as the bean
        // returns them.
        holder.setText(R.id.tv_game_times, startTime.concat("-").concat(endTime));
        //根据赛事状态设置不同的按钮样式
        final int status = tournamentListBean.getStatus();
        TextView tv_state = holder.getView(R.id.tv_state);
        TextView tv_refuse = holder.getView(R.id.tv_refuse);
        if (status == 1) {
            holder.setText(R.id.tv_state_text, "待队友确认");
            holder.setVisible(R.id.rl_button, true);
            holder.setVisible(R.id.tv_state, true);
            holder.setVisible(R.id.tv_refuse, false);
            tv_state.setText(mContext.getResources().getString(R.string.quit_game));
        } else if (status == 2) {
            holder.setText(R.id.tv_state_text, "已报名");
            holder.setVisible(R.id.rl_button, true);
            holder.setVisible(R.id.tv_state, true);
            holder.setVisible(R.id.tv_refuse, false);
            tv_state.setText(mContext.getResources().getString(R.string.quit_game));
        } else if (status == 3) {
            holder.setText(R.id.tv_state_text, "待确认");
            holder.setVisible(R.id.rl_button, true);
            holder.setVisible(R.id.tv_state, true);
            holder.setVisible(R.id.tv_refuse, true);
            tv_state.setText(mContext.getResources().getString(R.string.confirm_game));
        } else if (status == 4) {
            holder.setText(R.id.tv_state_text, "已报名");
            holder.setVisible(R.id.rl_button, true);
            holder.setVisible(R.id.tv_state, true);
            holder.setVisible(R.id.tv_refuse, false);
            tv_state.setText(mContext.getResources().getString(R.string.quit_game));
        } else if (status == 5) {
            holder.setText(R.id.tv_state_text, "进行中");
            // Statuses 5, 7, 9, 11, 12, 13 and 14 hide the whole button row, so the visibility of
            // the two buttons inside it is not set.
            holder.setVisible(R.id.rl_button, false);
        } else if (status == 6) {
            holder.setText(R.id.tv_state_text, "退赛中");
            holder.setVisible(R.id.rl_button, true);
            holder.setVisible(R.id.tv_state, true);
            holder.setVisible(R.id.tv_refuse, false);
            tv_state.setText(mContext.getResources().getString(R.string.wait_refund));
        } else if (status == 7) {
            holder.setText(R.id.tv_state_text, "已退赛");
            holder.setVisible(R.id.rl_button, false);
        } else if (status == 8) {
            holder.setText(R.id.tv_state_text, "待评价");
            holder.setVisible(R.id.rl_button, true);
            holder.setVisible(R.id.tv_state, true);
            holder.setVisible(R.id.tv_refuse, false);
            tv_state.setText(mContext.getResources().getString(R.string.assess));
        } else if (status == 9) {
            holder.setText(R.id.tv_state_text, "已完成");
            holder.setVisible(R.id.rl_button, false);
        } else if (status == 10) {
            holder.setText(R.id.tv_state_text, "未付款");
            holder.setVisible(R.id.rl_button, true);
            holder.setVisible(R.id.tv_state, true);
            holder.setVisible(R.id.tv_refuse, false);
            tv_state.setText(mContext.getResources().getString(R.string.goto_pay));
        } else if (status == 11) {
            holder.setText(R.id.tv_state_text, "支付超时");
            holder.setVisible(R.id.rl_button, false);
        } else if (status == 12) {
            holder.setText(R.id.tv_state_text, "已拒绝");
            holder.setVisible(R.id.rl_button, false);
        } else if (status == 13) {
            holder.setText(R.id.tv_state_text, "已取消");
            holder.setVisible(R.id.rl_button, false);
        } else if (status == 14) {
            holder.setText(R.id.tv_state_text, "已结束");
            holder.setVisible(R.id.rl_button, false);
        }
        //图片使用Glide设置
        ImageView iv_game_pic = holder.getView(R.id.iv_game_pic);
        String picLoad = ToolUtils.getPicLoad(mContext, tournamentListBean.getTournamentBanner());
        ImageGlideUtils.GlideCommonImg(mContext, picLoad, iv_game_pic, ImageGlideUtils.squareConfig);
        //设置赛事名称
        holder.setText(R.id.tv_game_name, tournamentListBean.getTournamentName());
        //设置赛事价格
        String entryFee = new DecimalFormat("#0.00").format(tournamentListBean.getEntryFee());
        SpannableString price = new SpannableString("￥" + entryFee);
        // For "￥120.00" (length 7): 0–5 "￥120." at dm030 and 5–7 "00" at dm026.
        price.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm030)), 0, price.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), price.length() - 2, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv_game_price = holder.getView(R.id.tv_game_price);
        tv_game_price.setText(price);
        //设置赛事信息：级别/签位/项目
        String tournamentGrade = tournamentListBean.getTournamentGrade();
        String entryNum = tournamentListBean.getEntryNum() + "";
        String signBitNum = tournamentListBean.getSignBitNum() + "";
        int tournamentType = tournamentListBean.getTournamentType();
        // The event name is project_type[tournamentType - 1], so type 1 maps to the first entry,
        // and the type must lie between 1 and the array length. For example, grade "A", 32 draw
        // positions and type 3 give "A/32签位/" plus the third entry.
        String[] project_type = mContext.getResources().getStringArray(R.array.project_type);
        String info = tournamentGrade.concat("/").concat(signBitNum).concat("签位/")
                .concat(project_type[tournamentType - 1]);
        holder.setText(R.id.tv_game_info, info);
        //根据项目，设置是展示合作人信息还是隐藏
        if (tournamentType == 1 || tournamentType == 2) {
            holder.setVisible(R.id.rl_friend_info, false);
        } else {
            holder.setVisible(R.id.rl_friend_info, true);
            //使用Glide设置合作人头像
            ImageView iv_friend_head = holder.getView(R.id.iv_friend_head);
            String friendIcon = ToolUtils.getPicLoad(mContext, tournamentListBean.getTeammateIcon());
            ImageGlideUtils.GlideCircleImg(mContext,friendIcon,iv_friend_head);
            holder.setText(R.id.tv_friend_name, tournamentListBean.getTeammateName());
            int teammateStatus = tournamentListBean.getTeammateStatus();
            // 2 shows wait_confirm, 1 shows confirmed and 3 shows "已拒绝". Any other value leaves
            // tv_friend_state as it was.
            if (teammateStatus == 2) {
                holder.setText(R.id.tv_friend_state, mContext.getResources().getString(R.string.wait_confirm));
            } else if (teammateStatus == 1) {
                holder.setText(R.id.tv_friend_state, mContext.getResources().getString(R.string.confirmed));
            } else if (teammateStatus == 3) {
                holder.setText(R.id.tv_friend_state, "已拒绝");
            }
        }
        //设置总价
        String allEntryFee = new DecimalFormat("#0.00").format(tournamentListBean.getAllEntryFee());
        // The total uses getAllEntryFee with the same two-decimal format and the same large/small
        // span split as the per-entry price.
        SpannableString price_text = new SpannableString("￥" + allEntryFee);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm030)), 0, price_text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), price_text.length() - 2, price_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv_total_price = holder.getView(R.id.tv_total_price);
        tv_total_price.setText(price_text);
        //按钮监听事件
        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the clicked view, bound position and bound status. The listener must be
                // set before the first click because this reads the field directly.
                onStateClickListener.onStateClickListener(view,position,status);
            }
        });
        // The refuse button is visible only for status 3 in the branches above, so this callback
        // fires only from such rows.
        tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStateClickListener.onRefuseClickListener(view,position,status);
            }
        });
    }
    /**
     * Receives both button callbacks, read at click time by the handlers set in convert.
     */
    private OnStateClickListener onStateClickListener;

    public OnStateClickListener getOnStateClickListener() {
        return onStateClickListener;
    }

    public void setOnStateClickListener(OnStateClickListener onStateClickListener) {
        this.onStateClickListener = onStateClickListener;
    }

    /**
     * Both callbacks get the same view, position and status arguments, so the caller tells
     * confirm/quit/pay/assess apart by status.
     */
    public interface OnStateClickListener{
        void onStateClickListener(View v,int position,int status);
        void onRefuseClickListener(View v,int position,int status);
    }
}

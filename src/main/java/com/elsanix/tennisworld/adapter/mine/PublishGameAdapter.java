/*
 * Fills each tournament row with its time span, a state label, a banner, name, fee, and a line
 * showing grade, sign-bit count and project type. The status decides which action buttons appear.
 * Status 1 shows modify and cancel, status 2 or 3 shows submit-score until isSubmit is nonzero,
 * and any other status hides the buttons. Taps go to the OnButtonClickListener with the position
 * the row was bound at.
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
import com.elsanix.tennisworld.beans.game.TournamentListBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.text.DecimalFormat;

/**
 * description：我发布的比赛适配器
 */

public class PublishGameAdapter extends CommonAdapter<TournamentListBean> {

    private OnButtonClickListener onButtonClickListener;

    public PublishGameAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, TournamentListBean tournamentListBean, final int position) {
        holder.setText(R.id.tv_game_time, tournamentListBean.getStartToFinish());

        // The status is a 1-based index into publish_state, so status 1 reads element 0. A status
        // of 0, or one larger than the array, throws ArrayIndexOutOfBoundsException.
        final int status = tournamentListBean.getStatus();
        String[] publishState = mContext.getResources().getStringArray(R.array.publish_state);
        holder.setText(R.id.tv_game_state, publishState[status - 1]);

        ImageView iv_game_pic = holder.getView(R.id.iv_game_pic);
        String picLoad = ToolUtils.getPicLoad(mContext, tournamentListBean.getTournamentBanner());
        ImageGlideUtils.GlideCommonImg(mContext, picLoad, iv_game_pic, ImageGlideUtils.squareConfig);
        holder.setText(R.id.tv_game_name, tournamentListBean.getTournamentName());

        // For a fee of 80 the text is "￥80.00" (length 6). Index 0 to 4 ("￥80.") uses dm030, and 4
        // to 6 ("00") uses dm026.
        String entryFee = new DecimalFormat("#0.00").format(tournamentListBean.getEntryFee());
        SpannableString price = new SpannableString("￥" + entryFee);
        price.setSpan(new AbsoluteSizeSpan(
                        Utils.getUtils().getDimen(R.dimen.dm030)),
                0,
                price.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setSpan(new AbsoluteSizeSpan(
                        Utils.getUtils().getDimen(R.dimen.dm026)),
                price.length() - 2,
                price.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv_game_price = holder.getView(R.id.tv_game_price);
        tv_game_price.setText(price);

        //组别
        String tournamentGrade = tournamentListBean.getTournamentGrade();
        //赛事报名人数
        String s = tournamentListBean.getEntryNum() + "";
        //签位数
        String signBitNum = tournamentListBean.getSignBitNum() + "";
        //赛事类型
        int tournamentType = tournamentListBean.getTournamentType();
        //项目类型
        String[] project_type = mContext.getResources().getStringArray(R.array.project_type);
        // With grade "A", 32 sign bits and tournament type 1, the line reads "A/32签位/" followed by
        // project_type[0]. The type is 1-based in the same way as the status.
        String info = tournamentGrade.concat("/")
                .concat(signBitNum)
                .concat("签位/")
                .concat(project_type[tournamentType - 1]);

        holder.setText(R.id.tv_game_info, info);

        TextView tv_modify = holder.getView(R.id.tv_modify);
        TextView tv_cancel_game = holder.getView(R.id.tv_cancel_game);

        // tv_modify is shown for status 1 and hidden for 2 or 3. For any other status only
        // rl_button is hidden.
        if (status == 1) {
            holder.setVisible(R.id.tv_modify, true);
            holder.setVisible(R.id.rl_button, true);
            holder.setText(R.id.tv_cancel_game, "取消比赛");
        } else if (status == 2 || status == 3) {
            holder.setVisible(R.id.tv_modify, false);
            // An isSubmit of 0 keeps the button and turns it into submit-score. Any other value
            // hides the whole button row.
            if (tournamentListBean.getIsSubmit()==0) {
                holder.setVisible(R.id.rl_button, true);
                holder.setText(R.id.tv_cancel_game, "提交比分");
            } else {
                holder.setVisible(R.id.rl_button, false);
            }
        } else {
            holder.setVisible(R.id.rl_button, false);
        }

        // Modify taps always go to modifyListener. The listener must be set before a tap, because
        // it is called without a check.
        tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClickListener.modifyListener(view, position);
            }
        });
        tv_cancel_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status captured at bind time picks the callback. Status 1 cancels, 2 or 3
                // submits the score, and any other status does nothing.
                if (status == 1) {
                    onButtonClickListener.cancelGameListener(view, position);
                } else if (status == 2 || status == 3) {
                    onButtonClickListener.commitJifenListener(view, position);
                }
            }
        });

    }

    public OnButtonClickListener getOnButtonClickListener() {
        return onButtonClickListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Receives the modify, cancel and submit-score taps, each with the row position.
     */
    public interface OnButtonClickListener {

        void modifyListener(View view, int position);

        void cancelGameListener(View view, int position);

        void commitJifenListener(View view, int position);
    }
}

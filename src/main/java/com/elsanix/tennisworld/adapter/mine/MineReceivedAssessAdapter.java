/*
 * Binds each MyReceiveCommentsBean into a row with an avatar, nickname, comment text, an optional
 * reply block, time, a shortened source label and a selection marker. The bean's flag decides
 * which text fills the main line and the reply block. Taps on three areas of the row are sent to
 * the OnCommentClickListener set through setOnCommentClickListener, each with the position the row
 * was bound at. That listener has to be set before the user can tap a row, because the click
 * handlers call it directly.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.mine.MyReceiveCommentsBean;
import com.elsanix.tennisworld.receiver.OnCommentClickListener;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * description：收到的评论的适配器
 */

public class MineReceivedAssessAdapter extends CommonAdapter<MyReceiveCommentsBean> {

    /**
     * Receives the content, delete and assess taps. The handlers read this field when the tap
     * happens, so setting it after rows are bound still takes effect.
     */
    private OnCommentClickListener onCommentClickListener;

    public MineReceivedAssessAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, MyReceiveCommentsBean myCommentsBean, final int position) {
        ImageView iv_comment_headIcon = holder.getView(R.id.iv_comment_headIcon);

        // The stored icon value is turned into a loadable picture path by ToolUtils.getPicLoad,
        // then drawn cropped to a circle.
        String headIcon = ToolUtils.getPicLoad(mContext, myCommentsBean.getUserIcon());
        ImageGlideUtils.GlideCircleImg(mContext, headIcon, iv_comment_headIcon);
        holder.setText(R.id.tv_comment_name, myCommentsBean.getNickName());
        
        // Flag 1 shows the bean's content with the reply block hidden. Flags 2 and 3 show the talk
        // info, and the reply block shows "我" with the comment content (flag 2) or the be-talk
        // info (flag 3). Any other flag leaves tv_comment and ll_reply as they already were.
        int flag = myCommentsBean.getFlag();
        if (flag == 1) {
            holder.setText(R.id.tv_comment, myCommentsBean.getContent());
            holder.setVisible(R.id.ll_reply, false);
        } else if (flag == 2) {
            holder.setText(R.id.tv_comment, myCommentsBean.getTalkInfo());
            holder.setVisible(R.id.ll_reply, true);
            holder.setText(R.id.tv_reply_name, "我");
            holder.setText(R.id.tv_reply_content, myCommentsBean.getCommentContent());
        } else if (flag == 3) {
            holder.setText(R.id.tv_comment, myCommentsBean.getTalkInfo());
            holder.setVisible(R.id.ll_reply, true);
            holder.setText(R.id.tv_reply_name, "我");
            holder.setText(R.id.tv_reply_content, myCommentsBean.getBeTalkInfo());
        }

        holder.setText(R.id.tv_comment_time, myCommentsBean.getCreateDate());

        String source = myCommentsBean.getSource();
        if (!TextUtils.isEmpty(source)) {
            // Sources under 16 chars are shown whole. Longer ones keep the first 15 chars plus
            // "...": a 20-char source shows 15 chars.
            if (source.length() < 16) {
                source = "来自【".concat(source).concat("】");
            } else {
                source = "来自【".concat(source.substring(0, 15)).concat("...】");
            }
            // setText runs after both branches. On empty input the label is hidden and gets the
            // unchanged source value.
            holder.setVisible(R.id.tv_comment_from, true);
        } else {
            holder.setVisible(R.id.tv_comment_from, false);
        }
        holder.setText(R.id.tv_comment_from, source);

        // isShowIcon only controls whether the marker is visible. isChecked picks its drawable
        // separately, so a hidden marker still gets the right image.
        if (myCommentsBean.isShowIcon()) {
            holder.setVisible(R.id.iv_mine_comment_checked, true);
        } else {
            holder.setVisible(R.id.iv_mine_comment_checked, false);
        }

        if (myCommentsBean.isChecked()) {
            holder.setBackgroundRes(R.id.iv_mine_comment_checked, R.mipmap.shopping_checked);
        } else {
            holder.setBackgroundRes(R.id.iv_mine_comment_checked, R.mipmap.shopping_unchecked);
        }

        LinearLayout content = holder.getView(R.id.content);
        LinearLayout right = holder.getView(R.id.right);
        RelativeLayout rl_assess = holder.getView(R.id.rl_assess);
        // position is the final parameter captured at bind time, so every handler reports the row
        // index from this convert call.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCommentClickListener.onCommentItemListener(view, position);
            }
        });

        // The right-hand area sends the row to onDeleteListener, and rl_assess sends it to
        // onAssessListener.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCommentClickListener.onDeleteListener(view, position);
            }
        });

        rl_assess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClickListener.onAssessListener(v, position);
            }
        });


    }

    public OnCommentClickListener getOnCommentClickListener() {
        return onCommentClickListener;
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }
}

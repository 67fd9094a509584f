/*
 * Binds one row per MyCommentsBean in a list of the user's comments, filling the avatar, name,
 * text, time, source and checkbox icon from the bean. The flag value decides which text fills the
 * comment line and whether a quoted reply block is shown. Clicks on the content area and the
 * right-hand area are passed to one shared OnCommentClickListener, with the row position captured
 * at bind time.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.mine.MyCommentsBean;
import com.elsanix.tennisworld.receiver.OnCommentClickListener;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

public class MineAssessAdapter extends CommonAdapter<MyCommentsBean> {

    /**
     * Receives both row clicks and delete clicks. It must be set before any row is tapped, because
     * the click handlers call it without a null check.
     */
    private OnCommentClickListener onCommentClickListener;//item点击事件

    public MineAssessAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Called for each bound row. Every branch sets views explicitly because recycled rows keep
     * whatever an earlier bean left in them.
     */
    @Override
    protected void convert(final ViewHolder holder, MyCommentsBean myCommentsBean, final int position) {
        ImageView iv_comment_headIcon = (ImageView) holder.getView(R.id.iv_comment_headIcon);
        String headIcon = ToolUtils.getPicLoad(mContext, myCommentsBean.getUserIcon());
        ImageGlideUtils.GlideCircleImg(mContext, headIcon, iv_comment_headIcon);
        holder.setText(R.id.tv_comment_name, myCommentsBean.getNickName());
        // Flag 1 shows talkInfo and quotes the other user's talkInfo. Flag 3 shows talkInfo and
        // quotes the other user's content. Flag 2 shows content with no reply block. Any other
        // value leaves tv_comment and the reply views unchanged from a previously bound row.
        int flag = myCommentsBean.getFlag();
        if (flag == 1) {
            holder.setText(R.id.tv_comment, myCommentsBean.getTalkInfo());
            holder.setVisible(R.id.ll_reply, true);
            holder.setText(R.id.tv_reply_name, myCommentsBean.getCommentsUserNickName());
            holder.setText(R.id.tv_reply_content, myCommentsBean.getCommentsUserTalkInfo());
        } else if (flag == 2) {
            holder.setText(R.id.tv_comment, myCommentsBean.getContent());
            holder.setVisible(R.id.ll_reply, false);
        } else if (flag == 3) {
            holder.setText(R.id.tv_comment, myCommentsBean.getTalkInfo());
            holder.setVisible(R.id.ll_reply, true);
            holder.setText(R.id.tv_reply_name, myCommentsBean.getCommentsUserNickName());
            holder.setText(R.id.tv_reply_content, myCommentsBean.getCommentsUserContent());
        }
        holder.setText(R.id.tv_comment_time, myCommentsBean.getCreateDate());
        String source = myCommentsBean.getSource();
        // An empty or null source hides the "from" label. The text is still set below, so the
        // hidden view holds the raw empty value.
        if (!TextUtils.isEmpty(source)) {
            // Sources up to 15 characters are shown whole in brackets. Longer ones keep the first
            // 15 characters and add "...", so a 20-character source shows 15 characters plus
            // "...".
            source = source.length() <= 15 ? "来自【".concat(source).concat("】") : "来自【".concat(source.substring(0, 15)).concat("...】");
            holder.setVisible(R.id.tv_comment_from, true);
        } else {
            holder.setVisible(R.id.tv_comment_from, false);
        }
        holder.setText(R.id.tv_comment_from, source);
        //是否显示图标
        if (myCommentsBean.isShowIcon()) {
            holder.setVisible(R.id.iv_mine_comment_checked, true);
        } else {
            holder.setVisible(R.id.iv_mine_comment_checked, false);
        }
        //是否勾选
        if (myCommentsBean.isChecked()) {
            holder.setBackgroundRes(R.id.iv_mine_comment_checked, R.mipmap.shopping_checked);
        } else {
            holder.setBackgroundRes(R.id.iv_mine_comment_checked, R.mipmap.shopping_unchecked);
        }

        LinearLayout content = (LinearLayout) holder.getView(R.id.content);
        LinearLayout right = (LinearLayout) holder.getView(R.id.right);
        // The position is the value passed to convert. If rows shift without a rebind, the
        // listener receives the old index.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClickListener.onCommentItemListener(v, position);
            }
        });
        //删除
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClickListener.onDeleteListener(v, position);
            }
        });
        /**
         * 设置回复隐藏
         */
        holder.setVisible(R.id.rl_assess, false);
    }

    public OnCommentClickListener getOnCommentClickListener() {
        return onCommentClickListener;
    }

    /**
     * Applies to rows bound after this call. Rows already on screen read the field when clicked,
     * so they also pick up the new listener.
     */
    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }


}

/*
 * Binds each comment row: author name, like count, text, creation time, a circular avatar, and a
 * like button whose image follows the comment's like state. A tap on the like button is passed,
 * with the row position and bean, to the listener given to setIsZanClickListener, so that listener
 * must be set before a row is tapped. Each bind also gives the nested reply list a new reply
 * adapter and a vertical layout manager that does not scroll. The total-replies label is shown
 * only when the comment is not flagged to show all of its replies.
 */
package com.elsanix.tennisworld.adapter.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.game.AssessReplyAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.home.NewsCommentBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.text.SimpleDateFormat;

/**
 * 热评的Adapter
 */

public class HotCommentAdapter extends CommonAdapter<NewsCommentBean> {

    public HotCommentAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, final NewsCommentBean newsCommentBean, final int position) {
        TextView tv_comment_name = (TextView) holder.getView(R.id.tv_comment_name);
        TextView tv_comment_zanTotal = (TextView) holder.getView(R.id.tv_comment_zanTotal);
        TextView tv_comment = (TextView) holder.getView(R.id.tv_comment);
        TextView tv_comment_date = (TextView) holder.getView(R.id.tv_comment_date);
        ImageView iv_comment_headIcon = (ImageView) holder.getView(R.id.iv_comment_headIcon);
        Button bt_isZan = (Button) holder.getView(R.id.bt_isZan);

        tv_comment_name.setText(newsCommentBean.getNikeName());
        // The empty-string prefix makes the like count text, so a number never reaches the setText
        // overload that takes a string resource id.
        tv_comment_zanTotal.setText("" + newsCommentBean.getLikeNum());
        tv_comment.setText(newsCommentBean.getContent());

        String spilte = "yyyy-MM-dd HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(spilte);
        // Long.valueOf turns the creation date into milliseconds since the epoch, which
        // SimpleDateFormat writes in the device's default time zone; a date that is not numeric
        // throws NumberFormatException here.
        String date = simpleDateFormat.format(Long.valueOf(newsCommentBean.getCreatDate()));
        tv_comment_date.setText(date);

        ImageGlideUtils.GlideCircleImg(mContext, ToolUtils.getPicLoad(mContext, newsCommentBean.getUserIcon()), iv_comment_headIcon);
        // A like type of 2 picks the checked image; any other value shows the unchecked one.
        if (newsCommentBean.getZanType() == 2) {
            bt_isZan.setBackgroundResource(R.mipmap.zan_checked);
        } else {
            bt_isZan.setBackgroundResource(R.mipmap.zan_unchecked);
        }
        bt_isZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and newsCommentBean are the values captured when this row was last
                // bound.
                isZanClickListener.onZanClickListener(v, position, newsCommentBean);
            }
        });
        LinearLayout view = (LinearLayout) holder.getView(R.id.ll_reply);
        TextView tv_total_replay = (TextView) holder.getView(R.id.tv_total_replay);
        RecyclerView rv_assess_reply = (RecyclerView) holder.getView(R.id.rv_assess_reply);
        // A new reply adapter is made on every bind, so a recycled row never keeps the reply
        // adapter from the comment it showed before.
        final AssessReplyAdapter assessReplyAdapter = new AssessReplyAdapter(mContext, R.layout.assess_reply_item);
        rv_assess_reply.setAdapter(assessReplyAdapter);
        // Turning off vertical scrolling lets the nested reply list take its full height and
        // leaves scroll gestures to the outer list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_assess_reply.setLayoutManager(linearLayoutManager);
        // The label is visible when isShowAllComment is false and gone when it is true.
        if (!newsCommentBean.isShowAllComment()) {
            tv_total_replay.setVisibility(View.VISIBLE);
        } else {
            tv_total_replay.setVisibility(View.GONE);
        }

    }

    /**
     * One listener serves every row's like button, and it is read at click time, so replacing it
     * also changes rows already bound.
     */
    private IsZanClickListener isZanClickListener;

    //点赞的点击事件
    public interface IsZanClickListener {
        void onZanClickListener(View v, int position, NewsCommentBean newsCommentBean);
    }

    public IsZanClickListener getIsZanClickListener() {
        return isZanClickListener;
    }

    public void setIsZanClickListener(IsZanClickListener isZanClickListener) {
        this.isZanClickListener = isZanClickListener;
    }
}

/*
 * Draws the comments of one dynamic. Each row shows the commenter's avatar, name, text, time, like
 * count and like icon, plus a nested list of replies that does not scroll. More than three replies
 * stay behind a "total replies" label until it is tapped, and that choice is stored on the comment
 * bean. Taps on the like area, the comment body and a reply are passed to listener interfaces.
 * Each call carries the comment position, trendPosition and eventId, which the owner sets through
 * the setters before rows are tapped.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.CommentInfoBean;
import com.elsanix.tennisworld.beans.game.TalkInfoBean;
import com.elsanix.tennisworld.receiver.OnAssessReplyClickListener;
import com.elsanix.tennisworld.receiver.OnZanClickListener;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.List;

/**
 * 动态的评论列表适配器
 */

public class AssessListAdapter extends CommonAdapter<CommentInfoBean> {

    private OnZanClickListener onZanClickListener;//点赞的点击事件
    private OnAssessReplyClickListener onAssessReplyClickListener;
    /**
     * Passed as given to both reply callbacks. This adapter never reads it otherwise.
     */
    private String eventId;
    /**
     * Sent with every callback so the handler can find which dynamic, in the outer list, a comment
     * belongs to.
     */
    private int trendPosition;//在动态列表中的位置

    public AssessListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, final CommentInfoBean commentInfoBean, final int position) {

        ImageView iv_assess_head = (ImageView) holder.getView(R.id.iv_assess_head);
        String userIcon = ToolUtils.getPicLoad(mContext, commentInfoBean.getUserIcon());
        ImageGlideUtils.GlideCircleImg(mContext,userIcon,iv_assess_head);
        holder.setText(R.id.tv_name, commentInfoBean.getNickName());
        holder.setText(R.id.tv_assess_content, commentInfoBean.getContent());
        holder.setText(R.id.tv_create_time, commentInfoBean.getCreateDate());
        // Prefixing an empty string turns the int like count into the String that setText takes.
        holder.setText(R.id.tv_zan_num, "" + commentInfoBean.getLikeNum());

        //点赞状态的图标
        if (commentInfoBean.getIsZan() == 0){
            //表示未点赞
            holder.setImageResource(R.id.iv_zan,R.mipmap.zan_icon);
        }else {
            //已点赞
            holder.setImageResource(R.id.iv_zan,R.mipmap.zan_red_icon);
        }

        final RelativeLayout rl_zan = (RelativeLayout) holder.getView(R.id.rl_zan);
        rl_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current like state so the handler can choose to like or unlike. The
                // adapter does not change the icon or count itself, so a refresh from the owner is
                // needed to show the result.
                onZanClickListener.onAssessZanListener(v,position,trendPosition,commentInfoBean.getCommentId(),commentInfoBean.getIsZan());
            }
        });

        //下面的回复列表，默认显示3条，重点标记
        final int talkNum = commentInfoBean.getTalkNum();
        // May be null, and that case is handled below by hiding the reply area.
        final List<TalkInfoBean> talkInfo = commentInfoBean.getTalkInfo();
        LinearLayout ll_reply = (LinearLayout) holder.getView(R.id.ll_reply);
        final TextView tv_total_replay = (TextView) holder.getView(R.id.tv_total_replay);
        RecyclerView rv_assess_reply = (RecyclerView) holder.getView(R.id.rv_assess_reply);
        // A new reply adapter is made on every bind, so a recycled row never keeps the previous
        // comment's replies.
        final AssessReplyAdapter assessReplyAdapter = new AssessReplyAdapter(mContext, R.layout.assess_reply_item);
        rv_assess_reply.setAdapter(assessReplyAdapter);
        // Turning off vertical scrolling lets the nested list sit inside the outer list and show
        // its rows in place, rather than scrolling on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_assess_reply.setLayoutManager(linearLayoutManager);
        tv_total_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set on the bean so that a later rebind of this row, after any
                // refresh, still shows every reply with the label hidden.
                commentInfoBean.setShowAllReplay(true);
                tv_total_replay.setVisibility(View.GONE);
                assessReplyAdapter.setData(talkInfo);
                assessReplyAdapter.notifyDataSetChanged();
            }
        });

        if (talkInfo != null){
            // For example, with 5 replies the label shows and subList(0,3) gives indices 0 to 2
            // until the label is tapped. The label text uses the bean's talkNum, not
            // talkInfo.size().
            if (talkInfo.size() > 3){
                ll_reply.setVisibility(View.VISIBLE);
                tv_total_replay.setVisibility(View.VISIBLE);
                tv_total_replay.setText("共" + talkNum + "条回复 >");
                if (commentInfoBean.isShowAllReplay()){
                    //表示已经点击过，显示所有的回复
                    tv_total_replay.setVisibility(View.GONE);
                    assessReplyAdapter.setData(talkInfo);
                }else {
                    //默认只显示3条
                    assessReplyAdapter.setData(talkInfo.subList(0,3));
                }
                assessReplyAdapter.notifyDataSetChanged();
            }else if (talkInfo.size() > 0){//有回复数据
                ll_reply.setVisibility(View.VISIBLE);
                tv_total_replay.setVisibility(View.GONE);
                assessReplyAdapter.setData(talkInfo);
                assessReplyAdapter.notifyDataSetChanged();
            }else {
                // An empty list hides the whole reply area, the same as a null one below.
                ll_reply.setVisibility(View.GONE);
            }
        }else {
            ll_reply.setVisibility(View.GONE);
        }

        //点击回复评论的事件
        LinearLayout ll_assess = (LinearLayout) holder.getView(R.id.ll_assess);
        ll_assess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回复整条评论
                onAssessReplyClickListener.onReplyAssessListener(view,position,trendPosition,eventId);
            }
        });
        //点击后的item的回复事件
        assessReplyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int replyPosition) {
                // Taps on a reply whose author ID equals MyApplication.getUserId_2() are ignored,
                // so users cannot reply to their own reply. TextUtils.equals treats two nulls as
                // equal. replyPosition indexes talkInfo directly, which matches the shown rows
                // because the nested list holds either talkInfo or its first three items.
                if (!TextUtils.equals(MyApplication.getUserId_2(),talkInfo.get(replyPosition).getTalkUserId())){
                    onAssessReplyClickListener.onReplyReplyListener(view,replyPosition,position,trendPosition,eventId);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Returning false leaves the long press unused by this adapter.
                return false;
            }
        });

    }

    /**
     * 下面是对外的接口回调及参数
     */
    public OnZanClickListener getOnZanClickListener() {
        return onZanClickListener;
    }

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.onZanClickListener = onZanClickListener;
    }

    public OnAssessReplyClickListener getOnAssessReplyClickListener() {
        return onAssessReplyClickListener;
    }

    public void setOnAssessReplyClickListener(OnAssessReplyClickListener onAssessReplyClickListener) {
        this.onAssessReplyClickListener = onAssessReplyClickListener;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getTrendPosition() {
        return trendPosition;
    }

    /**
     * Must be set before rows are bound and tapped, since every click handler reads the current
     * value when it fires.
     */
    public void setTrendPosition(int trendPosition) {
        this.trendPosition = trendPosition;
    }
}

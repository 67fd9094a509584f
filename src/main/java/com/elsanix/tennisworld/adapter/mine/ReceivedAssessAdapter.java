/*
 * Binds each MineCommentBean comment record into a row of the layout passed to the constructor,
 * using the CommonAdapter base and its ViewHolder helpers. convert copies the comment text, author
 * name and creation time as given. It turns the comment's type into a bracketed source label or
 * hides that label, and loads the author's icon as a circular image. An OnAssessClickListener can
 * be stored and read back through its getter and setter.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.mine.MineCommentBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

public class ReceivedAssessAdapter extends CommonAdapter<MineCommentBean.DataBean.CommentListBean> {

    /**
     * Held for callers through the getter and setter below; convert itself attaches no click
     * handler.
     */
    private OnAssessClickListener onAssessClickListener;
    public ReceivedAssessAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, MineCommentBean.DataBean.CommentListBean commentListBean, final int position) {
        //评论
        holder.setText(R.id.tv_comment,commentListBean.getContent());
        //评论人
        holder.setText(R.id.tv_comment_name,commentListBean.getName());
        //评论时间
        holder.setText(R.id.tv_comment_time,commentListBean.getCreatDate());
        String typeFrom = commentListBean.getType();
        // A null or empty type hides the source label; any other type is wrapped as 来自【type】.
        if (!TextUtils.isEmpty(typeFrom)) {

            // Types of up to 15 characters are shown whole; longer ones keep their first 15
            // characters plus an ellipsis, so a 20-character type shows 15 then "...".
            if (typeFrom.length()<=15) {
                typeFrom="来自【".concat(typeFrom).concat("】");
            } else {
                typeFrom="来自【".concat(typeFrom.substring(0,15)).concat("...】");
            }
            holder.setVisible(R.id.tv_comment_from,true);
        } else {
            holder.setVisible(R.id.tv_comment_from,false);
        }
        // Runs after both branches, so a hidden label still gets the raw null or empty type
        // instead of keeping the text of the recycled row.
        holder.setText(R.id.tv_comment_from,typeFrom);
        //头像
        ImageView iv_comment_headIcon = holder.getView(R.id.iv_comment_headIcon);
        // The icon path goes through ToolUtils.getPicLoad, and that result goes through getPicLoad
        // once more, before GlideCircleImg loads it into the head view.
        ImageGlideUtils.GlideCircleImg(mContext, ToolUtils.getPicLoad(mContext,ToolUtils.getPicLoad(mContext, commentListBean.getUserIcon())),iv_comment_headIcon);
    }

    public OnAssessClickListener getOnAssessClickListener() {
        return onAssessClickListener;
    }

    public void setOnAssessClickListener(OnAssessClickListener onAssessClickListener) {
        this.onAssessClickListener = onAssessClickListener;
    }

    public interface OnAssessClickListener{
        void onAssessClickListener(View view, int position);
    }



}

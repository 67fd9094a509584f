/*
 * Shows the user's comments as swipeable rows. Each row is wrapped with a menu from the hosting
 * context, which must implement SwipeMenuBuilder. Binding fills the text, a shortened source
 * label, a circular avatar and a checkbox icon, then attaches a fresh nested reply list to the
 * row. The caller owns mData and calls remove after deleting from it. Taps and long presses are
 * resolved to the current adapter position and forwarded to OnItemClickListener with the matching
 * bean.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.mine.MineCommentBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.views.swapMenuRecycleview.SwapWrapperUtils;
import com.elsanix.tennisworld.views.swapMenuRecycleview.SwipeMenuBuilder;
import com.elsanix.tennisworld.views.swapMenuRecycleview.view.SwipeMenuLayout;
import com.elsanix.tennisworld.views.swapMenuRecycleview.view.SwipeMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论adapter
 */
public class MineCommentAdapter extends RecyclerView.Adapter {
    /**
     * Set by the caller. It may be null, in which case the adapter reports zero rows.
     */
    private List<MineCommentBean.DataBean.CommentListBean> mData;
    public OnItemClickListener mOnItemClickListener;
    private Context context;
    private SwipeMenuBuilder swipeMenuBuilder;


    public List<MineCommentBean.DataBean.CommentListBean> getmData() {
        return mData;
    }

    public void setmData(List<MineCommentBean.DataBean.CommentListBean> mData) {
        this.mData = mData;
    }

    public MineCommentAdapter(Context context) {
        this.context = context;
        // The cast fails with ClassCastException unless the context implements SwipeMenuBuilder.
        swipeMenuBuilder = (SwipeMenuBuilder) this.context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //先创建一个MenuView
        SwipeMenuView menuView = swipeMenuBuilder.create();
        //创建一个包装View，然后将正常的view和menuView加进去
        SwipeMenuLayout swipeMenuLayout = SwapWrapperUtils.wrap(parent, R.layout.mine_comment_item, menuView, new BounceInterpolator(), new LinearInterpolator());
        MyViewHolder holder = new MyViewHolder(swipeMenuLayout);
        //分发事件
        setListener(parent, holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        //为控件设置相应的数据
        viewHolder.tv_comment.setText(mData.get(position).getContent());
        viewHolder.tv_comment_name.setText(mData.get(position).getName());
        viewHolder.tv_comment_time.setText(mData.get(position).getCreatDate());
        String typeFrom = mData.get(position).getType();
        // An empty type hides the "from" label. Its text is still set afterwards, to the empty
        // value.
        if (!TextUtils.isEmpty(typeFrom)) {
            // Up to 15 characters are shown whole. Longer values keep the first 15 and add "...",
            // so a 20-character type shows 15 characters plus "...".
            if (typeFrom.length() <= 15) {
                typeFrom = "来自【".concat(typeFrom).concat("】");
            } else {
                typeFrom = "来自【".concat(typeFrom.substring(0, 15)).concat("...】");
            }
            viewHolder.tv_comment_from.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_comment_from.setVisibility(View.GONE);
        }
        viewHolder.tv_comment_from.setText(typeFrom);
        // The avatar is always loaded as a circle.
        ImageGlideUtils.GlideCircleImg(context, ToolUtils.getPicLoad(context, ToolUtils.getPicLoad(context, mData.get(position).getUserIcon())), viewHolder.iv_comment_headIcon);
        MineCommentBean.DataBean.CommentListBean mineCommentBean = mData.get(position);
        // The checked image and its visibility are set separately, so a hidden icon can still hold
        // a checked state.
        if (mineCommentBean.isChecked()) {
            viewHolder.iv_mine_comment_checked.setImageResource(R.mipmap.shopping_checked);
        } else {
            viewHolder.iv_mine_comment_checked.setImageResource(R.mipmap.shopping_unchecked);
        }
        //是否显示图标
        if (mineCommentBean.isShowIcon()) {
            viewHolder.iv_mine_comment_checked.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_mine_comment_checked.setVisibility(View.GONE);
        }
        /**
         * 嵌套回复
         */
        AssessReplyAdapter assessReplyAdapter = new AssessReplyAdapter(context, R.layout.reply_content_item);
        List<String> list = new ArrayList<>();
        list.add("");
        assessReplyAdapter.setData(list);
        viewHolder.rv_reply.setAdapter(assessReplyAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        viewHolder.rv_reply.setLayoutManager(linearLayoutManager);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never runs before setmData supplies data.
        return mData == null ? 0 : mData.size();
    }


    public void remove(int pos) {
        // Only notifies the RecyclerView. The item must already have been removed from mData.
        notifyItemRemoved(pos);
    }

    /**
     * 提供给Activity可以访问的接口方法
     *
     * @param listener 事件回调
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 分发事件
     *
     * @param parent   父控件
     * @param viewType item类型
     */
    protected void setListener(final ViewGroup parent, final MyViewHolder viewHolder, int viewType) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is taken at click time from the holder, so it reflects rows
                    // moved or removed since binding.
                    int position = viewHolder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, viewHolder, mData.get(position), position);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when no listener is set, leaving the long press unconsumed.
                boolean onItemLongClick = false;
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    onItemLongClick = mOnItemClickListener.onItemLongClick(v, viewHolder, mData.get(position), position);
                }
                return onItemLongClick;
            }
        });
    }


    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rv_reply;
        public TextView tv_comment;
        public ImageView iv_comment_headIcon;
        public TextView tv_comment_name;
        public TextView tv_comment_time;
        public TextView tv_comment_from;
        public ImageView iv_mine_comment_checked;

        public MyViewHolder(View itemView) {
            super(itemView);
            // rv_reply and the other views are looked up once per holder inside mine_comment_item.
            rv_reply = (RecyclerView) itemView.findViewById(R.id.rv_reply);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            iv_comment_headIcon = (ImageView) itemView.findViewById(R.id.iv_comment_headIcon);
            tv_comment_name = (TextView) itemView.findViewById(R.id.tv_comment_name);
            tv_comment_time = (TextView) itemView.findViewById(R.id.tv_comment_time);
            tv_comment_from = (TextView) itemView.findViewById(R.id.tv_comment_from);
            iv_mine_comment_checked = (ImageView) itemView.findViewById(R.id.iv_mine_comment_checked);

        }
    }

    /**
     * The long-press method's boolean is returned to the view system as the consumed flag.
     */
    public interface OnItemClickListener {
        /**
         * item点击
         *
         * @param view         item的view
         * @param holder       item的ViewHolder(用来存放itemView中的子控件)
         * @param bean         点击的数据bean
         * @param itemPosition item的position
         */
        void onItemClick(View view, RecyclerView.ViewHolder holder, MineCommentBean.DataBean.CommentListBean bean, int itemPosition);

        /**
         * item长按
         *
         * @param view         item的view
         * @param holder       item的ViewHolder(用来存放itemView中的子控件)
         * @param bean         长按的数据bean
         * @param itemPosition item的position
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, MineCommentBean.DataBean.CommentListBean bean, int itemPosition);
    }

}

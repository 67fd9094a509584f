/*
 * Shows the user's saved items as swipeable rows. Each row is wrapped in a SwipeMenuLayout whose
 * menu comes from the hosting context, which must implement SwipeMenuBuilder. Image type 2 selects
 * both the square layout and a square image load; every other type gets the second layout and a
 * circular image. The caller owns mData: it sets the list, mutates it, and calls remove to animate
 * deletions. Clicks are resolved to the current adapter position and forwarded with the matching
 * bean.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.mine.MineCollectionBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.views.swapMenuRecycleview.SwapWrapperUtils;
import com.elsanix.tennisworld.views.swapMenuRecycleview.SwipeMenuBuilder;
import com.elsanix.tennisworld.views.swapMenuRecycleview.view.SwipeMenuLayout;
import com.elsanix.tennisworld.views.swapMenuRecycleview.view.SwipeMenuView;

import java.util.List;

public class MineCollectionAdapter extends RecyclerView.Adapter {

    /**
     * Set by the caller through setmData. It may be null, which getItemCount treats as empty.
     */
    private List<MineCollectionBean.DataBean.CollectsBean> mData;
    public OnItemClickListener mOnItemClickListener;
    private Context context;
    private SwipeMenuBuilder swipeMenuBuilder;
    /**
     * Overwritten by each onCreateViewHolder call and only read immediately afterwards, so it
     * carries no state between rows.
     */
    private SwipeMenuLayout swipeMenuLayout;

    public List<MineCollectionBean.DataBean.CollectsBean> getmData() {
        return mData;
    }

    public void setmData(List<MineCollectionBean.DataBean.CollectsBean> mData) {
        this.mData = mData;
    }

    public MineCollectionAdapter(Context context) {
        this.context = context;
        // Throws ClassCastException if the context does not implement SwipeMenuBuilder.
        swipeMenuBuilder = (SwipeMenuBuilder) this.context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //先创建一个MenuView
        SwipeMenuView menuView = swipeMenuBuilder.create();
        // View types are enum ordinals: ITEM_TYPE_ONE is 0 and ITEM_TYPE_TWO is 1, matching what
        // getItemViewType returns.
        if (viewType == ITEM_TYPE.ITEM_TYPE_ONE.ordinal()) {
            //创建一个包装View，然后将正常的view和menuView加进去
            swipeMenuLayout = SwapWrapperUtils.wrap(parent, R.layout.mine_collection_item_one, menuView, new BounceInterpolator(), new LinearInterpolator());
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_TWO.ordinal()) {
            //创建一个包装View，然后将正常的view和menuView加进去
            swipeMenuLayout = SwapWrapperUtils.wrap(parent, R.layout.mine_collection_item_two, menuView, new BounceInterpolator(), new LinearInterpolator());
        }
        MyViewHolder holder = new MyViewHolder(swipeMenuLayout);
        //分发事件
        setListener(parent, holder, viewType);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        MineCollectionBean.DataBean.CollectsBean collectsBean = mData.get(position);
        /**
         * 设置数据
         */
        //头像
        if (collectsBean.getImgType() == 2) {
            //正方形
            ImageGlideUtils.GlideCommonImg(context, ToolUtils.getPicLoad(context, collectsBean.getImgUrl()), viewHolder.iv_mine_collect_pic, ImageGlideUtils.squareConfig);
        }else {
            //圆形
            ImageGlideUtils.GlideCircleImg(context, ToolUtils.getPicLoad(context, collectsBean.getImgUrl()), viewHolder.iv_mine_collect_pic);
        }

        viewHolder.tv_mine_collect_title.setText(collectsBean.getName());
        // Unlike the comment lists, the type text is shown in full, with no 15-character cut. When
        // the type is empty the text is cleared, but the view stays visible.
        if (!TextUtils.isEmpty(collectsBean.getType())) {
            viewHolder.tv_mine_collect_from.setText("来自【".concat(collectsBean.getType()).concat("】"));
        } else {
            viewHolder.tv_mine_collect_from.setText("");
        }
        if (collectsBean.isChecked()) {
            viewHolder.iv_mine_collect_checked.setImageResource(R.mipmap.shopping_checked);
        } else {
            viewHolder.iv_mine_collect_checked.setImageResource(R.mipmap.shopping_unchecked);
        }
        if (collectsBean.isShowIcon()) {
            viewHolder.iv_mine_collect_checked.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_mine_collect_checked.setVisibility(View.GONE);
        }
        // The last row ends with a full-width gray_space separator of height dm010. Every other
        // row gets a dm001 line_one divider inset dm024 on both sides. Both branches replace the
        // layout params, so recycled rows never keep the wrong style.
        if (collectsBean.isLast()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dm010);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            viewHolder.view.setLayoutParams(layoutParams);
            viewHolder.view.setBackgroundResource(R.color.gray_space);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dm001);
            layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dm024);
            layoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dm024);
            viewHolder.view.setLayoutParams(layoutParams);
            viewHolder.view.setBackgroundResource(R.color.line_one);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind or view-type lookup runs before setmData.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: imgType 2 gives ordinal 0, which selects mine_collection_item_one; imgType 1
        // gives ordinal 1, which selects mine_collection_item_two.
        return mData.get(position).getImgType() == 2 ? ITEM_TYPE.ITEM_TYPE_ONE.ordinal() : ITEM_TYPE.ITEM_TYPE_TWO.ordinal();
    }

    public void remove(int pos) {
        // Only notifies the RecyclerView. The caller must already have removed the item from
        // mData, or the count and the data will disagree.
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
                    // The position is read when the click happens, not when the row was bound, so
                    // it follows insertions and removals made since binding.
                    int position = viewHolder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, viewHolder, mData.get(position), position);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener set, false is returned, so the long press is not consumed.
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
        private ImageView iv_mine_collect_checked;//是否选中
        private ImageView iv_mine_collect_pic;//头像
        private TextView tv_mine_collect_title;//标题
        private TextView tv_mine_collect_from;//来自
        private View view;// 线

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, inside the wrapped item layout. Both item
            // layouts must contain these ids.
            iv_mine_collect_checked = (ImageView) itemView.findViewById(R.id.iv_mine_collect_checked);
            iv_mine_collect_pic = (ImageView) itemView.findViewById(R.id.iv_mine_collect_pic);
            tv_mine_collect_title = (TextView) itemView.findViewById(R.id.tv_mine_collect_title);
            tv_mine_collect_from = (TextView) itemView.findViewById(R.id.tv_mine_collect_from);
            view = itemView.findViewById(R.id.view_line);

        }
    }

    /**
     * Only the ordinal values are used, as view-type ints, so reordering the constants swaps which
     * layout each image type gets.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_ONE, ITEM_TYPE_TWO
    }

    /**
     * One listener receives both taps and long presses. The long-press return value is passed back
     * to the view system as the consumed flag.
     */
    public interface OnItemClickListener {
        /**
         * item点击
         *
         * @param view        item的view
         * @param holder      item的ViewHolder(用来存放itemView中的子控件)
         * @param bean        点击的数据bean
         * @param itemPosition item的position
         */
        void onItemClick(View view, RecyclerView.ViewHolder holder, MineCollectionBean.DataBean.CollectsBean bean, int itemPosition);

        /**
         * item长按
         *
         * @param view        item的view
         * @param holder      item的ViewHolder(用来存放itemView中的子控件)
         * @param bean        长按的数据bean
         * @param itemPosition item的position
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, MineCollectionBean.DataBean.CollectsBean bean, int itemPosition);
    }
}

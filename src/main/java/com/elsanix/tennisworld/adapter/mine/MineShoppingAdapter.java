/*
 * Shows shopping-cart entries in a RecyclerView whose rows are wrapped in a swipe menu. The
 * Context passed in must also implement SwipeMenuBuilder, because every new holder asks it for a
 * menu view. Binding formats the price, switches the checked, off-shelf and quantity views, and
 * installs a quantity listener. Clicks, long clicks, check taps and quantity changes all go to
 * OnItemClickListener with the holder's current adapter position. Rows come from the list given to
 * setmData, held by reference.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.mine.MineShoppingBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.views.NumberChangeView;
import com.elsanix.tennisworld.views.swapMenuRecycleview.SwapWrapperUtils;
import com.elsanix.tennisworld.views.swapMenuRecycleview.SwipeMenuBuilder;
import com.elsanix.tennisworld.views.swapMenuRecycleview.view.SwipeMenuLayout;
import com.elsanix.tennisworld.views.swapMenuRecycleview.view.SwipeMenuView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * description：购物车列表适配器
 */

public class MineShoppingAdapter extends RecyclerView.Adapter {

    /**
     * Backs the rows. getItemCount treats null as zero rows, while binding and the click handlers
     * read it by index.
     */
    private List<MineShoppingBean.DataBean.DatasBean> mData;

    public List<MineShoppingBean.DataBean.DatasBean> getmData() {
        return mData;
    }

    /**
     * Only stores the reference. The caller has to notify the adapter after replacing the list.
     */
    public void setmData(List<MineShoppingBean.DataBean.DatasBean> mData) {
        this.mData = mData;
    }

    private Context context;
    private SwipeMenuBuilder swipeMenuBuilder;
    /**
     * May be null. Every callback path checks it before calling.
     */
    public OnItemClickListener mOnItemClickListener;

    public MineShoppingAdapter(Context context) {
        this.context = context;
        // The cast throws ClassCastException when the Context does not implement SwipeMenuBuilder.
        swipeMenuBuilder = (SwipeMenuBuilder) this.context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Each holder gets its own menu view. SwapWrapperUtils places mine_shopping_item inside a
        // SwipeMenuLayout, using a bounce and a linear interpolator.
        SwipeMenuView menuView = swipeMenuBuilder.create();
        SwipeMenuLayout swipeMenuLayout = SwapWrapperUtils.wrap(parent, R.layout.mine_shopping_item,
                menuView, new BounceInterpolator(), new LinearInterpolator());
        MyViewHolder holder = new MyViewHolder(swipeMenuLayout);
        // The listeners are attached once per holder, not on every bind. They look up the position
        // at tap time, so they stay correct after items move.
        setListener(parent, holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;

        MineShoppingBean.DataBean.DatasBean mineShoppingBean = mData.get(position);

        // For a price of 12.5 the text is "￥12.50" (length 6). Index 0 to 1 ("￥") is drawn at
        // 14dp, 1 to 4 ("12.") at 18dp, and 4 to 6 ("50") at 14dp, so the decimal point takes the
        // large size.
        String price_format = new DecimalFormat("#0.00").format(mineShoppingBean.getnPrice());
        String price = "￥" + price_format;
        SpannableString price_text = new SpannableString(price);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().dip2px(14f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().dip2px(18f)), 1, price.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().dip2px(14f)), price.length() - 2, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tv_price.setText(price_text);

        viewHolder.tv_shop_title.setText(mineShoppingBean.getName());
        viewHolder.tv_shop_specification.setText(mineShoppingBean.getSpecificationName());

        ImageGlideUtils.GlideCommonImg(context, ToolUtils.getPicLoad(context, mineShoppingBean.getImageUrl()), viewHolder.iv_mine_shop_pic, ImageGlideUtils.squareConfig);

        if (mineShoppingBean.isChecked()) {
            viewHolder.iv_mine_shop_checked.setImageResource(R.mipmap.shopping_checked);
        } else {
            viewHolder.iv_mine_shop_checked.setImageResource(R.mipmap.shopping_unchecked);
        }

        //下架
        if (TextUtils.equals(mineShoppingBean.getShoppingCartStatus(), "3")) {
            viewHolder.iv_under_shelf.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_under_shelf.setVisibility(View.GONE);
        }

        // The quantity editor is shown only for entries that are not status "3" and whose type is
        // "2".
        if (!TextUtils.equals(mineShoppingBean.getShoppingCartStatus(), "3") && TextUtils.equals(mineShoppingBean.getType(), "2")) {
            viewHolder.rl_quantity_rect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rl_quantity_rect.setVisibility(View.GONE);
        }

        viewHolder.num_change.setCurrentNumber(mineShoppingBean.getNum());
        // The listener is replaced on every bind and reports the current adapter position.
        viewHolder.num_change.setListener(new NumberChangeView.ChangeListener() {
            @Override
            public void onAdd(View v, int now) {
                // onAdd writes the new count back into the view before reporting it.
                viewHolder.num_change.setCurrentNumber(now);
                int pos = viewHolder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onNumChangeListener(v, pos, now);
                }
            }

            @Override
            public void onReduce(View v, int now) {
                // onReduce never goes below 1. A reduce to 0 is reset to 1, and 1 is reported.
                int result = now > 1 ? now : 1;
                viewHolder.num_change.setCurrentNumber(result);
                int pos = viewHolder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onNumChangeListener(v, pos, result);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Only sends the removal notice. The entry must already be gone from mData, so the count
     * matches the new size.
     */
    public void remove(int pos) {
        notifyItemRemoved(pos);
    }


    /**
     * The handlers read mData at the position the holder has when tapped, so the bean passed on is
     * the one currently shown.
     */
    protected void setListener(final ViewGroup parent, final MyViewHolder viewHolder, final int viewType) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, viewHolder, mData.get(position), position);
                    }
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        return mOnItemClickListener.onItemLongClick(v, viewHolder, mData.get(position), position);
                    }
                }
                // The long click is not consumed when there is no listener or no valid position.
                return false;
            }
        });
        viewHolder.iv_mine_shop_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.OnCheckedListener(view, position, mData.get(position));
                    }
                }
            }
        });
    }

    /**
     * Looks up every child view once, inside the swipe-wrapped item view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_mine_shop_checked;
        public ImageView iv_mine_shop_pic;
        public ImageView iv_under_shelf;
        public TextView tv_price;
        public TextView tv_shop_title;
        public TextView tv_shop_specification;
        public RelativeLayout rl_quantity_rect;
        public NumberChangeView num_change;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_mine_shop_checked = (ImageView) itemView.findViewById(R.id.iv_mine_shop_checked);
            iv_mine_shop_pic = (ImageView) itemView.findViewById(R.id.iv_mine_shop_pic);
            iv_under_shelf = (ImageView) itemView.findViewById(R.id.iv_under_shelf);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_shop_title = (TextView) itemView.findViewById(R.id.tv_shop_title);
            rl_quantity_rect = (RelativeLayout) itemView.findViewById(R.id.rl_quantity_rect);
            num_change = (NumberChangeView) itemView.findViewById(R.id.num_change);
            tv_shop_specification = (TextView) itemView.findViewById(R.id.tv_shop_specification);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for row taps, long presses, check-box taps and quantity changes. onItemLongClick's
     * result becomes the long-click return value.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, MineShoppingBean.DataBean.DatasBean data, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, MineShoppingBean.DataBean.DatasBean data, int position);

        void OnCheckedListener(View view, int position, MineShoppingBean.DataBean.DatasBean data);

        void onNumChangeListener(View view, int position, int tempNumber);

    }


}

/*
 * Binds each order in the list to a card with its trace number, status, creation time, styled
 * total price and a one-hour payment countdown, plus a nested list of the order's goods built with
 * AllOrdersGoodsAdapter. The status text decides which action buttons, countdown and action row
 * stay visible. Cancel, submit and goods-row clicks are all passed to the OnOrdersListener with
 * the order's position, so setOnOrdersListener must be called before the user can click. Every
 * countdown start and stop goes through refreshTime: convert and onViewAttachedToWindow compute
 * the time left, and onViewDetachedFromWindow stops the timer.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.mine.OrdersListBean;
import com.elsanix.tennisworld.utils.DateUtils;
import com.umeng.socialize.utils.ContextUtil;

/**
 * 全部订单适配器
 */
public class AllOrdersAdapter extends CommonAdapter<OrdersListBean.DataBean.OrderListBean> {
    /**
     * Receives all three click callbacks. The handlers read this field at click time, so it may be
     * set after binding as long as it is set before the first click.
     */
    private OnOrdersListener onOrdersListener;

    public AllOrdersAdapter(Context context) {
        super(context);
    }

    public AllOrdersAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(final ViewHolder holder, OrdersListBean.DataBean.OrderListBean orderListBean, final int position) {

        TextView tv_order_number = holder.getView(R.id.tv_order_number);
        TextView tv_status = holder.getView(R.id.tv_status);
        TextView tv_create_date = holder.getView(R.id.tv_create_date);
        TextView tv_total_price = holder.getView(R.id.tv_total_price);
        CountdownView tv_excess_time = holder.getView(R.id.tv_excess_time);
        TextView tv_cancel_order = holder.getView(R.id.tv_cancel_order);
        TextView tv_submit_status = holder.getView(R.id.tv_submit_status);
        LinearLayout ll_orders_item = holder.getView(R.id.ll_orders_item);
        RelativeLayout rl_order_status = holder.getView(R.id.rl_order_status);


        // 获取后台时间，时间戳；下单后一小时内可支付
        String createDate = orderListBean.getCreateDate();
        long timeStap = DateUtils.dateToStamp(createDate);
        // The payment deadline is the creation stamp plus 3,600,000 ms (one hour). For example, an
        // order created 20 minutes ago gives an intervalTime of 2,400,000 ms, so the countdown
        // starts at 40:00. After the hour has passed the value is negative and refreshTime shows
        // zeros.
        long currentStamp = timeStap + ( 60 * 60 * 1000 );
        long intervalTime = currentStamp - System.currentTimeMillis();
        refreshTime(tv_excess_time, intervalTime);

        String traceNo = "订单编号：" + orderListBean.getTraceNo();
        String businessStatus = orderListBean.getBusinessStatus();
        String create_date = "下单时间：" + DateUtils.timeChange(orderListBean.getCreateDate());
        // getTotalPrice sizes its spans by character position and expects this exact prefix: three
        // characters for "总价:" and then "￥" at index 3.
        String total_price = "总价:￥" + orderListBean.getAmount();

        tv_order_number.setText(traceNo);
        tv_status.setText(businessStatus);
        tv_create_date.setText(create_date);
        // 设置总价字体大小
        tv_total_price.setText(getTotalPrice(total_price));

        // Keeps this holder from being reused for another position. The status branches below set
        // views GONE but never set them back to VISIBLE, so a reused holder would carry hidden
        // views over to the next order.
        holder.setIsRecyclable(false);

        // "待支付" shows both buttons and keeps the countdown. "待发货" and "待评价" hide one button, and
        // "待收货" relabels both buttons. "已完成" and "已取消" hide the whole action row. A status that
        // matches none of these keeps the layout's defaults.
        if (orderListBean.getBusinessStatus().equals("待支付")) {
            tv_cancel_order.setVisibility(View.VISIBLE);
            tv_submit_status.setVisibility(View.VISIBLE);
        } else if (orderListBean.getBusinessStatus().equals("待发货")) {
            tv_cancel_order.setVisibility(View.VISIBLE);
            tv_submit_status.setVisibility(View.GONE);
            tv_excess_time.setVisibility(View.GONE);
        } else if (orderListBean.getBusinessStatus().equals("待收货")) {
            tv_cancel_order.setVisibility(View.VISIBLE);
            tv_submit_status.setVisibility(View.VISIBLE);
            tv_excess_time.setVisibility(View.GONE);
            tv_cancel_order.setText("申请退货");
            tv_submit_status.setText("确认收货");
        } else if (orderListBean.getBusinessStatus().equals("待评价")) {
            tv_cancel_order.setVisibility(View.GONE);
            tv_submit_status.setVisibility(View.VISIBLE);
            tv_excess_time.setVisibility(View.GONE);
            tv_submit_status.setText("评价订单");
        } else if (orderListBean.getBusinessStatus().equals("已完成")) {
            rl_order_status.setVisibility(View.GONE);
        } else if (orderListBean.getBusinessStatus().equals("已取消")) {
            rl_order_status.setVisibility(View.GONE);
        }

        // 取消订单回调
        tv_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the order position captured when the row was bound, not a position
                // looked up at click time.
                onOrdersListener.onCancelOrder(view, position);
            }
        });

        // 提交订单回调
        tv_submit_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOrdersListener.onSubmitStatus(view, position);
            }
        });


        RecyclerView rv_all_order_goods = holder.getView(R.id.rv_all_order_goods);
        // A new goods adapter and layout manager are created on every bind, fed with the order's
        // activity list.
        AllOrdersGoodsAdapter allOrdersGoodsAdapter = new AllOrdersGoodsAdapter(mContext, R.layout.all_orders_goods_item);
        allOrdersGoodsAdapter.setData(orderListBean.getActivity());
        rv_all_order_goods.setAdapter(allOrdersGoodsAdapter);
        rv_all_order_goods.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext()));
        // Turning off nested scrolling lets the outer order list handle scroll gestures instead of
        // the inner goods list.
        rv_all_order_goods.setNestedScrollingEnabled(false);

        allOrdersGoodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int goodsPosition) {
                // Reports the outer order position rather than goodsPosition, so any goods row
                // opens the same order.
                onOrdersListener.onItemListener(view, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int goodsPosition) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });

    }

    /**
     * The countdown was stopped when the row left the screen, so the remaining time is recomputed
     * from the creation date and the current clock when the row comes back. This keeps each row's
     * timer tied to its own order.
     */
    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        //当滚动列表时，防止倒计时发生错乱
        int pos = holder.getAdapterPosition();
        // NO_POSITION means the holder is no longer bound to a data item, so there is no order to
        // read a date from.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        OrdersListBean.DataBean.OrderListBean itemInfo = mDatas.get(pos);

        // 获取后台时间，时间戳
        String createDate = itemInfo.getCreateDate();
        long timeStap = DateUtils.dateToStamp(createDate);
        long currentStamp = timeStap + ( 60 * 60 * 1000 );
        long intervalTime = currentStamp - System.currentTimeMillis();
        refreshTime((CountdownView) holder.getView(R.id.tv_excess_time), intervalTime);

    }

    /**
     * Stopping the timer of off-screen rows means only visible rows keep ticking.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        //当子view从屏幕中移除时候关闭view的定时器
        ((CountdownView) holder.getView(R.id.tv_excess_time)).stop();
    }

    /**
     * A positive interval starts counting down from that many milliseconds. Zero or less stops the
     * timer and shows all zeros, which is what expired orders display.
     */
    public void refreshTime(CountdownView tv_excess_time, long intervalTime) {
        if (intervalTime > 0) {
            tv_excess_time.start(intervalTime);
        } else {
            tv_excess_time.stop();
            tv_excess_time.allShowZero();

        }
    }

    /**
     * 订单按钮事件回调
     */
    public interface OnOrdersListener {
        // 取消按钮事件回调
        void onCancelOrder(View view, int position);

        // 提交按钮事件回调
        void onSubmitStatus(View view, int position);

        // 商品条目点击回调
        void onItemListener(View view, int position);
    }

    public void setOnOrdersListener(OnOrdersListener onOrdersListener) {
        this.onOrdersListener = onOrdersListener;
    }

    /**
     * 总价设置字体大小
     *
     * @param totalPrice
     * @return
     */
    public SpannableString getTotalPrice(String totalPrice) {
        // Spans for "总价:￥128.50" (length 10): 0–3 "总价:" and 3–4 "￥" at dm026, 4–8 "128." at dm030,
        // and the last two characters "50" at dm026. The last two characters are always treated as
        // the fraction digits.
        SpannableString price_text = new SpannableString(totalPrice);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm030)), 4, totalPrice.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), totalPrice.length() - 2, totalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price_text;
    }
}

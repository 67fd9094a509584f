/*
 * Shows one activity order. setControlBasis reads the order ID and trace number from the launching
 * intent and asks OrderDetailsActivityP to load the order, and the presenter hands the result to
 * setOrderDetails, which fills the views. The business status saved by the last load decides which
 * footer buttons show and what onClick does, so clicks depend on a load having finished. A
 * countdown shows what is left of the one-hour payment window after the order time.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.activity.OrderDetailsFigureAdapter;
import com.elsanix.tennisworld.beans.mine.OrderDetailsActivityBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.activity.PaymentUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.utils.DateUtils;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.List;

/**
 * 功能描述:活动订单详情页面
 */
@ContentView(R.layout.order_details_activity)
public class OrderDetailsActivityUI extends BaseUI implements OrderDetailsActivityP.OrderDetailsActivityListener {
    //单位价格
    @ViewInject(R.id.tv_price)
    private TextView tv_price;

    //活动数量
    @ViewInject(R.id.tv_num)
    private TextView tv_num;

    //商品名称
    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    //商品图片
    @ViewInject(R.id.iv_picture)
    private ImageView iv_picture;

    //总价格
    @ViewInject(R.id.tv_total_price)
    private TextView tv_total_price;

    //下单时间
    @ViewInject(R.id.tv_create_date)
    private TextView tv_create_date;

    //剩余付款时间
    @ViewInject(R.id.tv_excess_time)
    private CountdownView tv_excess_time;

    //活动人员
    @ViewInject(R.id.tv_add_figure)
    private TextView tv_add_figure;

    //活动人员列表
    @ViewInject(R.id.rv_action_figure)
    private RecyclerView rv_action_figure;

    //取消订单
    @ViewInject(R.id.tv_cancel_order)
    private TextView tv_cancel_order;

    //提交状态
    @ViewInject(R.id.tv_submit_status)
    private TextView tv_submit_status;

    //接口实现
    private OrderDetailsActivityP mPresenter;

    //活动列表
    private List<OrderDetailsActivityBean.DataBean.ActivityBean> activityList;

    //人员名单
    private List<OrderDetailsActivityBean.DataBean.ActivityParticipantsBean> figureList;

    //Adapter
    private OrderDetailsFigureAdapter mAdapter;

    //订单状态
    private String businessStatus;

    //订单Id
    private String orderId;

    //商户标识号
    private String traceNO;

    //订单总价格
    private String totalPrice;

    //Token
    private String token;

    //订单提交状态
    private String typeStatus = "1";

    //订单取消
    private String TYPESTATUS_CANCEL = "1";

    //确认收货
    private String TYPESTATUS_CONFIEM = "3";

    @Override
    protected void back() {
        finish();
    }

    /**
     * 活动订单详情页面，订单ID要跳转过去
     */
    public static void start(Context context, String orderId, String traceNO) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is not an Activity.
        // The extra keys must match the ones read back in setControlBasis.
        Intent starter = new Intent(context, OrderDetailsActivityUI.class);
        starter.putExtra("orderId", orderId);
        starter.putExtra("traceNO", traceNO);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.orders_details));
        // Token, order ID and trace number are kept in fields because the onResume reload, the
        // cancel request and the payment screen all reuse them.
        token = MyApplication.getToken();
        orderId = getIntent().getStringExtra("orderId");
        traceNO = getIntent().getStringExtra("traceNO");
        rv_action_figure.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPresenter = new OrderDetailsActivityP(this, getActivity());
        mPresenter.getOrderDetails(token, orderId);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the order each time the screen comes back to the foreground, for example after
        // PaymentUI, so the status, buttons and countdown follow the server. This relies on
        // mPresenter having been created in setControlBasis.
        mPresenter.getOrderDetails(token, orderId);
    }

    /**
     * 设置订单详情信息
     */
    @Override
    public void setOrderDetails(OrderDetailsActivityBean.DataBean result) {
        // Only the first activity entry is displayed, so the list must hold at least one item.
        activityList = result.getActivity();
        ImageGlideUtils.GlideCommonImg(getBaseContext(), ToolUtils.getPicLoad(this, activityList.get(0).getImageUrl()), iv_picture, ImageGlideUtils.squareConfig);
        tv_name.setText(activityList.get(0).getName());
        tv_price.setText(getPriceText("￥" + activityList.get(0).getPrice()));
        tv_num.setText("x" + activityList.get(0).getNum());
        // The raw amount is kept for PaymentUI, and the styled copy is only for display.
        totalPrice = result.getAmount();
        tv_total_price.setText(getTotalPrice("总价：￥" + result.getAmount()));
        tv_create_date.setText("下单时间：" + result.getCreateDate());
        // The remaining payment time is the order time plus one hour (3600 * 1000 ms) minus now.
        // An order created at 10:00 and viewed at 10:20 gives 2,400,000 ms, a 40-minute countdown.
        refreshTime(DateUtils.dateToStamp(result.getCreateDate()) + 3600 * 1000 - System.currentTimeMillis());
        figureList = result.getActivityParticipants();
        tv_add_figure.setText("(当前" + figureList.size() + "人)");

        mAdapter = new OrderDetailsFigureAdapter(figureList);
        rv_action_figure.setAdapter(mAdapter);
        rv_action_figure.setNestedScrollingEnabled(false);
        businessStatus = result.getBusinessStatus();

        // Pending payment (待支付) shows both the cancel and pay buttons. Completed (已完成) and
        // cancelled (已取消) hide the countdown and the pay button and turn the cancel button into a
        // status label. Any other status leaves the views unchanged.
        if (businessStatus.equals("待支付")) {
            tv_cancel_order.setVisibility(View.VISIBLE);
            tv_submit_status.setVisibility(View.VISIBLE);
        } else if (businessStatus.equals("已完成")) {
            tv_cancel_order.setVisibility(View.VISIBLE);
            tv_excess_time.setVisibility(View.GONE);
            tv_cancel_order.setText("订单已完成");
            tv_submit_status.setVisibility(View.GONE);
        } else if (businessStatus.equals("已取消")) {
            tv_cancel_order.setVisibility(View.VISIBLE);
            tv_excess_time.setVisibility(View.GONE);
            tv_cancel_order.setText("订单已取消");
            tv_submit_status.setVisibility(View.GONE);
        }
    }

    /**
     * 设置倒计时
     */
    public void refreshTime(long leftTime) {
        // A positive remainder starts the countdown. Zero or a negative value means the window has
        // passed, so the view is stopped and shows all zeros.
        if (leftTime > 0) {
            tv_excess_time.start(leftTime);
        } else {
            tv_excess_time.stop();
            tv_excess_time.allShowZero();
        }
    }

    @OnClick({R.id.tv_cancel_order, R.id.tv_submit_status})
    public void onClick(View view) {
        switch (view.getId()) {

            // Cancelling is only offered while payment is pending. In other states the button is a
            // label and the click does nothing.
            case R.id.tv_cancel_order:
                if (businessStatus.equals("待支付")) {
                    CustomDialogUtils.getInstance().createCustomDialog(getActivity(), "是否取消订单？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type "1" (TYPESTATUS_CANCEL) marks the request as a cancellation.
                            mPresenter.cancelOrder(token, orderId, TYPESTATUS_CANCEL);
                        }
                    });
                }
                break;

            case R.id.tv_submit_status:
                if (businessStatus.equals("待支付")) {
                    // Passes the trace number from the intent and the amount from the last load to
                    // the payment screen.
                    PaymentUI.start(getActivity(), traceNO, totalPrice, orderId);
                }
                break;
        }
    }

    /**
     * 设置单位价格字体大小
     */
    public SpannableString getPriceText(String price) {
        // For "￥99.00" (length 6), index 0 (the symbol) gets dm026, indices 1 to 4 ("99.") get
        // dm030, and the last two characters ("00") get dm026. The string needs at least three
        // characters for these ranges to be valid.
        SpannableString price_text = new SpannableString(price);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm030)), 1, price.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), price.length() - 2, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price_text;
    }

    /**
     * 设置总价格字体大小
     */
    public SpannableString getTotalPrice(String totalPrice) {
        // The fixed prefix "总价：" takes indices 0 to 3 and "￥" takes index 3, both at dm026. For
        // "总价：￥120.00" (length 10), "120." spans 4 to 8 at dm030 and "00" spans 8 to 10 at dm026.
        SpannableString price_text = new SpannableString(totalPrice);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm030)), 4, totalPrice.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), totalPrice.length() - 2, totalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price_text;
    }
}

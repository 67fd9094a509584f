/*
 * Shows the details of one goods order: receiver, address, message, logistics, the ordered items
 * and the total. OrderDetailsGoodsP loads these on creation and again on every resume. The
 * business status from the last load decides which footer buttons are visible and what they say,
 * and onClick branches on the same status, so it depends on a load having finished. The cancel
 * button either cancels a pending order or offers to dial customer service. The submit button
 * pays, confirms receipt through the presenter, or opens the evaluation screen with the items as
 * JSON. A countdown shows what is left of the one-hour payment window.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.activity.OrderDetailsGoodsAdapter;
import com.elsanix.tennisworld.beans.mine.OrderDetailsGoodsBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.activity.PaymentUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.utils.DateUtils;

import java.util.List;

/**
 * 功能描述:商品订单详情
 */
@ContentView(R.layout.order_details_goods)
public class OrderDetailsGoodsUI extends BaseUI implements OrderDetailsGoodsP.OrderDetailsGoodsListener {

    //收件人
    @ViewInject(R.id.tv_receive_person)
    private TextView tv_receive_person;

    //手机号
    @ViewInject(R.id.tv_phone_number)
    private TextView tv_phone_number;

    //收货地址
    @ViewInject(R.id.tv_receive_address)
    private TextView tv_receive_address;

    //物流公司
    @ViewInject(R.id.tv_logistic_company)
    private TextView tv_logistic_company;

    //物流单号
    @ViewInject(R.id.tv_logistic_number)
    private TextView tv_logistic_number;

    //订单时间
    @ViewInject(R.id.tv_create_date)
    private TextView tv_create_date;

    //剩余付款时间
    @ViewInject(R.id.tv_excess_time)
    private CountdownView tv_excess_time;

    //留言信息
    @ViewInject(R.id.tv_goods_message)
    private TextView tv_goods_message;

    //总价格
    @ViewInject(R.id.tv_total_price)
    private TextView tv_total_price;

    //商品详情
    @ViewInject(R.id.rv_goods)
    private RecyclerView rv_goods;

    //取消订单
    @ViewInject(R.id.tv_cancel_order)
    private TextView tv_cancel_order;

    //提交状态
    @ViewInject(R.id.tv_submit_status)
    private TextView tv_submit_status;

    //接口实现
    private OrderDetailsGoodsP mPresenter;

    //商品列表
    private List<OrderDetailsGoodsBean.DataBean.ActivityBean> goodsList;

    //Adapter
    private OrderDetailsGoodsAdapter mAdapter;

    //订单状态
    private String businessStatus;

    //Token
    private String token;

    //订单Id
    private String orderId;

    //商户标识号
    private String traceNO;

    //订单总价格
    private String totalPrice;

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
     * 商品订单详情，订单ID要跳转过去
     */
    public static void start(Context context, String orderId, String traceNO) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only an Activity. The extra
        // keys must match the ones read in setControlBasis.
        Intent starter = new Intent(context, OrderDetailsGoodsUI.class);
        starter.putExtra("orderId", orderId);
        starter.putExtra("traceNO", traceNO);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.orders_details));
        token = MyApplication.getToken();
        orderId = getIntent().getStringExtra("orderId");
        // traceNO is not part of the loaded data; it is only carried from the intent to PaymentUI.
        traceNO = getIntent().getStringExtra("traceNO");
        rv_goods.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPresenter = new OrderDetailsGoodsP(this, getActivity());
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
        // Reloads whenever the screen returns, for example from payment or evaluation, so the
        // buttons follow the latest status. mPresenter must already exist from setControlBasis.
        mPresenter.getOrderDetails(token, orderId);
    }

    /**
     * 设置订单详情信息
     */
    @Override
    public void setOrderDetails(OrderDetailsGoodsBean.DataBean result) {
        tv_receive_person.setText("收货人：" + result.getName());
        tv_phone_number.setText(result.getMobile());
        // Province and street address are joined with no separator between them.
        tv_receive_address.setText("收货地址：" + result.getConsigneeProvince() + result.getConsigneeAddress());
        tv_goods_message.setText(result.getMessage());
        tv_create_date.setText("下单时间：" + result.getCreateDate());
        // The payment window is the order time plus 3,600,000 ms minus now. An order created at
        // 09:00 and opened at 09:45 leaves 900,000 ms, a 15-minute countdown. Opened at 10:05, the
        // remainder is negative and the timer shows zeros.
        refreshTime(DateUtils.dateToStamp(result.getCreateDate()) + 3600 * 1000 - System.currentTimeMillis());
        tv_logistic_company.setText("物流公司：" + result.getLogisticsCompany());
        tv_logistic_number.setText("物流单号：" + result.getLogisticsNumber());
        goodsList = result.getActivity();
        // A new adapter is built on each load. goodsList is also kept because the evaluation
        // screen receives it as JSON.
        mAdapter = new OrderDetailsGoodsAdapter(goodsList);
        rv_goods.setAdapter(mAdapter);
        rv_goods.setNestedScrollingEnabled(false);
        // The unformatted amount is stored for PaymentUI. The display copy gets "总价：￥" prepended
        // so getTotalPrice can style it by fixed offsets.
        totalPrice = result.getAmount();
        tv_total_price.setText(getTotalPrice("总价：￥" + totalPrice));

        businessStatus = result.getBusinessStatus();
        // Pending payment (待支付) shows cancel and pay. Awaiting shipment (待发货) shows only the
        // cancel button, which then offers a service call. Awaiting receipt (待收货) relabels the
        // buttons as return request and confirm receipt. Awaiting review (待评价) shows only the
        // review button. Completed and cancelled turn the cancel button into a status label. An
        // unknown status changes nothing.
        if (businessStatus.equals("待支付")) {
            tv_cancel_order.setVisibility(View.VISIBLE);
            tv_submit_status.setVisibility(View.VISIBLE);
        } else if (businessStatus.equals("待发货")) {
            tv_cancel_order.setVisibility(View.VISIBLE);
            tv_submit_status.setVisibility(View.GONE);
            tv_excess_time.setVisibility(View.GONE);
            tv_logistic_company.setVisibility(View.GONE);
        } else if (businessStatus.equals("待收货")) {
            tv_cancel_order.setVisibility(View.VISIBLE);
            tv_submit_status.setVisibility(View.VISIBLE);
            tv_excess_time.setVisibility(View.GONE);
            tv_logistic_company.setVisibility(View.VISIBLE);
            tv_logistic_number.setVisibility(View.VISIBLE);
            tv_cancel_order.setText("申请退货");
            tv_submit_status.setText("确认收货");
        } else if (businessStatus.equals("待评价")) {
            tv_cancel_order.setVisibility(View.GONE);
            tv_submit_status.setVisibility(View.VISIBLE);
            tv_excess_time.setVisibility(View.GONE);
            tv_logistic_company.setVisibility(View.VISIBLE);
            tv_logistic_number.setVisibility(View.VISIBLE);
            tv_submit_status.setText("评价订单");
        } else if (businessStatus.equals("已完成")) {
            tv_cancel_order.setVisibility(View.VISIBLE);
            tv_excess_time.setVisibility(View.GONE);
            tv_logistic_company.setVisibility(View.VISIBLE);
            tv_logistic_number.setVisibility(View.VISIBLE);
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
        // A positive remainder runs the countdown. Otherwise the countdown is stopped and shows
        // all zeros.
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
            // In the completed or cancelled state the button is only a label, no branch matches,
            // and the click does nothing.
            case R.id.tv_cancel_order:
                // Only pending orders are actually cancelled, with type "1" (TYPESTATUS_CANCEL).
                if (businessStatus.equals("待支付")) {
                    CustomDialogUtils.getInstance().createCustomDialog(getActivity(), "是否取消订单？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.cancelOrder(token, orderId, TYPESTATUS_CANCEL);
                        }
                    });
                } else if (businessStatus.equals("待发货")) {
                    // While the order awaits shipment, the dialog shows the customer-service
                    // number from resources. ACTION_DIAL only opens the dialer with the number
                    // filled in; it does not place the call.
                    final String phoneNumber = getResources().getString(R.string.contact_service);//拨打的电话
                    CustomDialogUtils.getInstance().createCustomDialog(getActivity(), phoneNumber, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                } else if (businessStatus.equals("待收货")) {
                    // In this state the button reads 申请退货 and leads to the same service-call
                    // dialog.
                    final String phoneNumber = getResources().getString(R.string.contact_service);//拨打的电话
                    CustomDialogUtils.getInstance().createCustomDialog(getActivity(), phoneNumber, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                }
                break;

            case R.id.tv_submit_status:
                if (businessStatus.equals("待支付")) {
                    // Passes the trace number from the intent and the last loaded amount to the
                    // payment screen.
                    PaymentUI.start(getActivity(), traceNO, totalPrice, orderId);
                } else if (businessStatus.equals("待收货")) {
                    CustomDialogUtils.getInstance().createCustomDialog(getActivity(), "是否确认收货？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type "3" (TYPESTATUS_CONFIEM) marks confirmed receipt, and on
                            // success the presenter finishes this screen.
                            mPresenter.confirmOrder(token, orderId, TYPESTATUS_CONFIEM);
                        }
                    });
                } else if (businessStatus.equals("待评价")) {
                    // The item list is serialized with fastjson so it can travel to
                    // OrderEvaluationUI as a single string.
                    String checkList = JSON.toJSONString(goodsList);
                    OrderEvaluationUI.start(getActivity(), orderId, checkList);
                }
                break;
        }
    }

    /**
     * 设置总价格字体大小
     */
    public SpannableString getTotalPrice(String totalPrice) {
        // The offsets assume the "总价：￥" prefix: "总价：" is indices 0 to 3 and "￥" is index 3, both
        // at dm026. For "总价：￥58.00" (length 9), "58." spans 4 to 7 at dm030 and the final "00"
        // spans 7 to 9 at dm026.
        SpannableString price_text = new SpannableString(totalPrice);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm030)), 4, totalPrice.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), totalPrice.length() - 2, totalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price_text;
    }
}

/*
 * Pays a game order with Alipay or WeChat. start passes traceNo, price and orderId, and
 * setControlBasis shows the order number and a styled price. Tapping a method row sets payType.
 * tv_pay requires a method, then asks PaymentP for a signed order, which comes back through
 * setPayment for Alipay or setPaymentWX for WeChat. The Alipay call runs on a worker thread and
 * posts its result to mHandler on the main thread, which opens PayGameSuccessUI on success. The
 * WeChat path only sends the request from here.
 */
package com.elsanix.tennisworld.ui.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.activity.PaymentBean;
import com.elsanix.tennisworld.beans.activity.PaymentWXBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.activity.PaymentP;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.utils.alipay.PayResult;
import com.elsanix.tennisworld.wxapi.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付
 */

@ContentView(R.layout.payment_ui)
public class PaymentGameUI extends BaseUI implements PaymentP.PaymentListener {

    @ViewInject(R.id.tv_order_number)
    private TextView tv_order_number;
    @ViewInject(R.id.tv_order_price)
    private TextView tv_order_price;
    @ViewInject(R.id.iv_alipay_select)
    private ImageView iv_alipay_select;
    @ViewInject(R.id.iv_weixin_select)
    private ImageView iv_weixin_select;
    @ViewInject(R.id.rl_alipay)
    private RelativeLayout rl_alipay;//支付宝方式
    @ViewInject(R.id.rl_weixin)
    private RelativeLayout rl_weixin;//微信支付方式
    @ViewInject(R.id.tv_pay)
    private TextView tv_pay;
    private PaymentP mPresenter;
    private String token;
    private String traceNo;
    /**
     * Stays null until a method row is tapped; tv_pay does not proceed while it is null.
     */
    private String payType;
    private String price;
    private String orderId;

    //支付宝支付的flag
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Sent to the server as the pay type and also used to choose which presenter call runs.
     */
    private static final String PAY_TYPE_ALIPAY = "1";
    private static final String PAY_TYPE_WEIXIN = "2";

    @Override
    protected void back() {
        finish();
    }

    public static void start(Context context, String traceNo, String price,String orderId) {
        Intent starter = new Intent(context, PaymentGameUI.class);
        starter.putExtra("traceNo", traceNo);
        starter.putExtra("price", price);
        starter.putExtra("orderId", orderId);
        context.startActivity(starter);
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.payment));
        token = MyApplication.getToken();
        traceNo = getIntent().getStringExtra("traceNo");
        price = getIntent().getStringExtra("price");
        orderId = getIntent().getStringExtra("orderId");
        tv_order_number.setText("订单编号：" + traceNo);
        // The currency sign is prefixed so that the string starts with the symbol that
        // getPriceText sizes separately.
        tv_order_price.setText(getPriceText("￥"+price));
    }

    @Override
    protected void prepareData() {
        // The presenter answers through setPayment or setPaymentWX on this activity.
        mPresenter = new PaymentP(this, getActivity());
    }

    @Override
    public void onLoadOver() {
    }

    @OnClick({R.id.rl_alipay, R.id.rl_weixin, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_weixin:
                iv_weixin_select.setVisibility(View.VISIBLE);
                iv_alipay_select.setVisibility(View.GONE);
                payType = PAY_TYPE_WEIXIN;
                break;
            case R.id.rl_alipay:
                iv_weixin_select.setVisibility(View.GONE);
                iv_alipay_select.setVisibility(View.VISIBLE);
                payType = PAY_TYPE_ALIPAY;
                break;
            case R.id.tv_pay:
                // The dialog's listener does nothing, and the return keeps any payment request
                // from being sent.
                if (payType == null) {
                    CustomDialogUtils.getInstance().createCustomDialog(this, "请选择支付方式", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    return;
                }
                if (PAY_TYPE_ALIPAY.equals(payType)) {
                    mPresenter.payment(token, traceNo, payType);
                } else if (PAY_TYPE_WEIXIN.equals(payType)) {
                    mPresenter.paymentWX(token, traceNo, payType);
                }
                break;
        }
    }

    @Override
    public void setPayment(PaymentBean.DataBean result) {
        // The signed order string from the server is handed to the Alipay SDK unchanged.
        String aliPaySign = result.getAliPaySign();
        aliPay(aliPaySign);
    }

    private void aliPay(final String aliPaySign) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PaymentGameUI.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(aliPaySign, true);

                // A Message carries the raw result string to the main thread, where the UI work on
                // the outcome is done.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread instead of
        // the UI thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the SDK's result string into its status and result parts.
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        PayGameSuccessUI.start(PaymentGameUI.this);
                        // Finishing takes this payment screen off the stack behind the success
                        // screen.
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(PaymentGameUI.this, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void setPaymentWX(PaymentWXBean.DataBean result) {
        // Marks the pending WeChat payment as coming from a game; this class does not receive the
        // WeChat outcome itself.
        Constants.SOURCE_TYPE = "type_game";
        // The same app id string is used to create the API, to register it and for req.appId.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        api.registerApp("YOUR_WEIXIN_APP_ID");
        PayReq req = new PayReq();
        req.appId = "YOUR_WEIXIN_APP_ID";
        // Every remaining request field is copied from the server's wxPayMap; none is computed
        // here.
        req.partnerId = result.getWxPayMap().getPartnerid();
        req.prepayId = result.getWxPayMap().getPrepayid();
        req.packageValue = result.getWxPayMap().getWxpackage();
        req.nonceStr = result.getWxPayMap().getNoncestr();
        req.timeStamp = result.getWxPayMap().getTimestamp();
        req.sign = result.getWxPayMap().getSign();
        api.sendReq(req);
    }


    /**
     * Splits the text into three sized spans: the first character, the middle, and the last two
     * characters. For ￥12.50 (length 6) this gives 0–1 "￥" at dm026, 1–4 "12." at dm030 and 4–6
     * "50" at dm026. The text needs at least three characters so that the middle span's end is not
     * before its start.
     */
    public SpannableString getPriceText(String price) {
        SpannableString price_text = new SpannableString(price);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm030)), 1, price.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), price.length() - 2, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price_text;
    }
}

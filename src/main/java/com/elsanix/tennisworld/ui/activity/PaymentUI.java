/*
 * Shows an order's number and price, lets the user pick WeChat Pay or Alipay, and starts the
 * chosen payment. The pay button sends the order to a PaymentP endpoint that matches payType. The
 * presenter answers through setPayment (Alipay) or setPaymentWX (WeChat). The Alipay path runs the
 * SDK on a worker thread and posts the raw result to mHandler on the main thread, which checks the
 * status, reports the trade to the presenter and opens PaySuccessUI. The WeChat path only sends a
 * PayReq built from server fields; no result handling for it appears here. token, traceNo and
 * orderId are set once in setControlBasis and reused by every presenter call.
 */
package com.elsanix.tennisworld.ui.activity;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.utils.alipay.PayResult;
import com.elsanix.tennisworld.wxapi.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@ContentView(R.layout.payment_ui)
public class PaymentUI extends BaseUI implements PaymentP.PaymentListener {
    
    @ViewInject(R.id.tv_order_number)
    private TextView tv_order_number;
    
    @ViewInject(R.id.tv_order_price)
    private TextView tv_order_price;
    
    @ViewInject(R.id.iv_weixin_select)
    private ImageView iv_weixin_select;
    @ViewInject(R.id.iv_alipay_select)
    private ImageView iv_alipay_select;
    @ViewInject(R.id.rl_weixin)
    private RelativeLayout rl_weixin;
    
    @ViewInject(R.id.rl_alipay)
    private RelativeLayout rl_alipay;
    
    @ViewInject(R.id.tv_pay)
    private TextView tv_pay;
    
    /**
     * Created in prepareData; its results come back through the PaymentListener methods below.
     */
    private PaymentP mPresenter;
    
    /**
     * Login token read from MyApplication; it is sent with the payment and cancel requests.
     */
    private String token;
    /**
     * Order trace number from the launching intent; it is used for both payment requests and the
     * Alipay success report.
     */
    private String traceNo;
    private String price;
    /**
     * Used only by the cancel-order request, together with the fixed typeStatus "1".
     */
    private String orderId;
    private String typeStatus = "1";
    
    // 支付方式
    private static final String PAY_TYPE_ALIPAY = "1";
    private static final String PAY_TYPE_WEIXIN = "2";
    /**
     * Stays null until the user taps one of the two method rows, and the pay button will not send
     * a request while it is null.
     */
    private String payType;
    
    // 微信应用 AppID
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    
    @Override
    protected void back() {
        finish();
    }
    
    /**
     * The extra keys here must match the ones setControlBasis reads back.
     */
    public static void start(Context context, String traceNo, String price, String orderId) {
        Intent starter = new Intent(context, PaymentUI.class);
        starter.putExtra("traceNo", traceNo);
        starter.putExtra("price", price);
        starter.putExtra("orderId", orderId);
        context.startActivity(starter);
    }
    
    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.payment));
        rightVisible(getResources().getString(R.string.cancel_order));
        token = MyApplication.getToken();
        traceNo = getIntent().getStringExtra("traceNo");
        price = getIntent().getStringExtra("price");
        orderId = getIntent().getStringExtra("orderId");
        tv_order_number.setText("订单编号：" + traceNo);
        // For example, price "12.50" becomes "￥12.50", which getPriceText then styles by character
        // position.
        tv_order_price.setText(getPriceText("￥" + price));
    }
    
    @Override
    protected void prepareData() {
        mPresenter = new PaymentP(this, getActivity());
    }
    
    @Override
    public void onLoadOver() {
    
    }
    
    @OnClick({R.id.ll_right, R.id.rl_weixin, R.id.rl_alipay, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            // 微信
            case R.id.rl_weixin:
                iv_weixin_select.setVisibility(View.VISIBLE);
                iv_alipay_select.setVisibility(View.GONE);
                payType = PAY_TYPE_WEIXIN;
                break;
            // 支付宝
            case R.id.rl_alipay:
                iv_weixin_select.setVisibility(View.GONE);
                iv_alipay_select.setVisibility(View.VISIBLE);
                payType = PAY_TYPE_ALIPAY;
                break;
            // 立即支付
            case R.id.tv_pay:
                // No method chosen yet, so the dialog only informs; its button listener does
                // nothing.
                if (payType == null) {
                    CustomDialogUtils.getInstance().createCustomDialog(this, "请选择支付方式", new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        
                        }
                    });
                } else {
                    // Each method uses its own presenter call, and the reply arrives in setPayment
                    // or setPaymentWX respectively.
                    if (PAY_TYPE_ALIPAY.equals(payType)) {
                        mPresenter.payment(token, traceNo, payType);
                    } else if (PAY_TYPE_WEIXIN.equals(payType)) {
                        mPresenter.paymentWX(token, traceNo, payType);
                    }
                }
                break;
            // 头部右侧按钮
            case R.id.ll_right:
                // 取消订单
                CustomDialogUtils.getInstance().createCustomDialog(getActivity(), "是否取消订单？", new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order is cancelled only after the user confirms in the dialog.
                        mPresenter.cancelOrder(token, orderId, typeStatus);
                    }
                });
                break;
        }
    }
    
    // 支付宝返回数据
    @Override
    public void setPayment(PaymentBean.DataBean result) {
        // The signed order string from the server is handed to the SDK unchanged.
        String aliPaySign = result.getAliPaySign();
        aliPay(aliPaySign);
    }
    
    // 支付业务
    private void aliPay(final String aliPaySign) {
        // PayTask.pay blocks until the user leaves the Alipay flow, so it runs on a new thread
        // instead of the UI thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PaymentUI.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(aliPaySign, true);
                // 将支付结果交给主线程处理
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The worker thread cannot touch views, so the raw result string is forwarded to
                // mHandler.
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    
    /**
     * Message code that tags Alipay results sent to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    // 支付结果
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功，通知服务器（支付宝交易号、收款账号）
                        JSONObject response = JSON.parseObject(resultInfo).getJSONObject("alipay_trade_app_pay_response");
                        mPresenter.paySuccess(traceNo, PAY_TYPE_ALIPAY, response.getString("seller_id"), response.getString("trade_no"));
                        PaySuccessUI.start(PaymentUI.this);
                        finish();
                    } else {
                        // 支付失败
                        Toast.makeText(PaymentUI.this, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };
    
    // 微信支付
    @Override
    public void setPaymentWX(PaymentWXBean.DataBean result) {
        // Writes a shared static field before the request leaves the app; the value stays set for
        // any later code that reads Constants.SOURCE_TYPE.
        Constants.SOURCE_TYPE = "type_goods";
        // The app id is registered with the WeChat API before sendReq, and the same id goes into
        // req.appId.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;// 应用APPID
        // Every field except appId comes from the server's wxPayMap and is passed through
        // unchanged, so the server-made sign still matches them.
        req.partnerId = result.getWxPayMap().getPartnerid();// 商户号
        req.prepayId = result.getWxPayMap().getPrepayid();// 预支付订单号
        req.packageValue = result.getWxPayMap().getWxpackage();// 扩展字段
        req.nonceStr = result.getWxPayMap().getNoncestr();// 随机字符串
        req.timeStamp = result.getWxPayMap().getTimestamp();// 时间戳
        req.sign = result.getWxPayMap().getSign();// 签名
        api.sendReq(req);//发送调起支付的请求
    }
    
    /**
     * 说明：
     * 价格文字内容，采用AbsoluteSizeSpan，
     * 来定义单个或多个字符串段落，把字体的高度强行设置为固定像素值。
     */
    public SpannableString getPriceText(String price) {
        // Sizes three ranges: character 0 at dm026, characters 1 to length-2 (exclusive) at dm030,
        // and the last two at dm026. For "￥12.50" (length 6) that gives "￥" [0,1), "12." [1,4) and
        // "50" [4,6). The input needs at least three characters so that the middle range does not
        // end before it starts.
        SpannableString price_text = new SpannableString(price);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm030)),
                1,
                price.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)),
                price.length() - 2,
                price.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price_text;
    }
}

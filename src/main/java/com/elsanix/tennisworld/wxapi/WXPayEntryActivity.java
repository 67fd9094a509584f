/*
 * Receives the result of a WeChat payment: the SDK's handleIntent turns an incoming intent into an
 * onResp call. onResp uses Constants.SOURCE_TYPE to choose a game or goods success screen, or the
 * shared failure screen. On success it also closes that flow's payment screens through UIManager.
 * The activity then finishes.
 */
package com.elsanix.tennisworld.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elsanix.tennisworld.ui.activity.PayFailedUI;
import com.elsanix.tennisworld.ui.activity.PaySuccessUI;
import com.elsanix.tennisworld.ui.activity.PaymentUI;
import com.elsanix.tennisworld.ui.game.PayGameSuccessUI;
import com.elsanix.tennisworld.ui.game.PaymentGameUI;
import com.lidroid.mutils.utils.UIManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信支付完成后回到这里，按 Constants.SOURCE_TYPE 打开对应的成功或失败页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * onResp compares Constants.SOURCE_TYPE with these two values. Any other value, including the
     * empty default, opens no result screen; the activity still finishes.
     */
    public static final String TYPE_GOODS = "type_goods";
    public static final String TYPE_GAME = "type_game";

    // 微信应用 AppID（与 PaymentUI 中的相同）
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having
     * already run on this instance.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        // 不是微信发来的结果时直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent instead of the one that
        // first started the activity.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses lead to a screen. Any other response type skips straight to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 支付成功，-1 失败，-2 用户取消
            boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
            if (TextUtils.equals(Constants.SOURCE_TYPE, TYPE_GAME)) {
                if (success) {
                    PayGameSuccessUI.start(this);
                    // The success screen is started before the payment screens are closed.
                    // popActivity only finds payment screens that were registered with
                    // UIManager.pushActivity.
                    UIManager.getInstance().popActivity(PaymentGameUI.class);
                } else {
                    startActivity(new Intent(this, PayFailedUI.class));
                }
            } else if (TextUtils.equals(Constants.SOURCE_TYPE, TYPE_GOODS)) {
                if (success) {
                    PaySuccessUI.start(this);
                    UIManager.getInstance().popActivity(PaymentUI.class);
                } else {
                    startActivity(new Intent(this, PayFailedUI.class));
                }
            }
        }
        // Runs after every response, whatever its type or outcome, so this activity closes once it
        // has dispatched.
        finish();
    }
}

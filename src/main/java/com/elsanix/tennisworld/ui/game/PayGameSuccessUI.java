/*
 * Shows the payment-success screen after a game registration is paid. Both buttons ask UIManager
 * to pop the registration, detail and payment screens and then finish. The flow that led here is
 * cleared whether the user goes on to the joined-games list or back to the main tabs.
 */
package com.elsanix.tennisworld.ui.game;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.ui.mine.MineJoinedGameUI;

/**
 * 支付成功
 */

@ContentView(R.layout.pay_success_ui)
public class PayGameSuccessUI extends BaseUI {

    @ViewInject(R.id.tv_check_order)
    private TextView tv_check_order;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.pay_success));
        tv_check_order.setText("我参加的比赛");
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PayGameSuccessUI.class);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    public void onLoadOver() {
    }


    @OnClick({R.id.tv_check_order, R.id.tv_stroll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check_order://查看订单
                // Opens the joined-games list, then asks UIManager to pop each earlier screen of
                // the payment flow so they are not left behind it.
                MineJoinedGameUI.start(this);
                UIManager.getInstance().popActivity(ConfirmRegistrationUI.class);
                UIManager.getInstance().popActivity(GameDetailUI.class);
                UIManager.getInstance().popActivity(PaymentGameUI.class);
                finish();
                break;
            case R.id.tv_stroll:
                // Same cleanup as the first button, but it goes to the main tab screen instead.
                startActivity(new Intent(this, TabUI.class));
                UIManager.getInstance().popActivity(ConfirmRegistrationUI.class);
                UIManager.getInstance().popActivity(GameDetailUI.class);
                UIManager.getInstance().popActivity(PaymentGameUI.class);
                finish();
                break;
        }
    }
}

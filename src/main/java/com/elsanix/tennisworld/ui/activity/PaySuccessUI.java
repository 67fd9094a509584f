/*
 * Screen shown after a successful payment, offering two exits: continue browsing on TabUI or open
 * MyOrderUI. Either choice starts the target screen, then pops the settlement and detail screens
 * of the purchase flow from UIManager's stack, then closes itself, so Back does not lead into the
 * finished checkout.
 */
package com.elsanix.tennisworld.ui.activity;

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
import com.elsanix.tennisworld.ui.mine.MyOrderUI;

@ContentView(R.layout.pay_success_ui)
public class PaySuccessUI extends BaseUI {
    @ViewInject(R.id.tv_stroll)
    private TextView tv_stroll;
    @ViewInject(R.id.tv_check_order)
    private TextView tv_check_order;

    /**
     * 返回
     */
    @Override
    protected void back() {
        finish();
    }

    /**
     * 设置控件基础
     */
    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.pay_success));
        // The button label is set in code, replacing whatever text the layout gives it.
        tv_check_order.setText("查看订单");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PaySuccessUI.class);
        context.startActivity(intent);
    }

    /**
     * 准备数据
     */
    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {
        /**
         * 加载数据完毕
         */
    }

    @OnClick({R.id.tv_stroll, R.id.tv_check_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_stroll:
                //随便逛逛
                startActivity(new Intent(this, TabUI.class));
                // These four pops cover both the activity and the goods purchase flows, so the
                // same code works whichever flow led here.
                UIManager.getInstance().popActivity(ActivitySettlementUI.class);
                UIManager.getInstance().popActivity(GoodsSettlementUI.class);
                UIManager.getInstance().popActivity(ActivityDetailsUI.class);
                UIManager.getInstance().popActivity(GoodsDetailsUI.class);
                finish();
                break;
            case R.id.tv_check_order:
                //查看订单
                startActivity(new Intent(this, MyOrderUI.class));
                // Same clean-up as the browse branch; only the started target differs.
                UIManager.getInstance().popActivity(ActivitySettlementUI.class);
                UIManager.getInstance().popActivity(GoodsSettlementUI.class);
                UIManager.getInstance().popActivity(ActivityDetailsUI.class);
                UIManager.getInstance().popActivity(GoodsDetailsUI.class);
                finish();
                break;
        }
    }
}

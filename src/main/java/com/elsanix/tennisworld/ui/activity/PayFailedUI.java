/*
 * Static screen shown after a failed payment, with only a title and a back action that closes it.
 */
package com.elsanix.tennisworld.ui.activity;

import com.lidroid.xutils.view.annotation.ContentView;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.ui.BaseUI;

@ContentView(R.layout.pay_fail_ui)
public class PayFailedUI extends BaseUI {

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
        setTitle(getResources().getString(R.string.pay_fail));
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
}

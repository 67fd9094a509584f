/*
 * Stand-in for Alipay's PayTask (package com.alipay.sdk.app), because it is billing: no payment
 * can be made here, so pay() ALWAYS answers unpaid, as Alipay does when the user leaves its
 * cashier: resultStatus 6001 ("用户中途取消"). Only test code may make it answer paid, through a
 * Robolectric shadow of this class.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order string; the answer is the text that utils.alipay.PayResult parses.
     */
    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};result={};memo={用户中途取消}";
    }
}

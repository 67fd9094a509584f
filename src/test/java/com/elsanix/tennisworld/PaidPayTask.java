package com.elsanix.tennisworld;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Test code only: Alipay answering paid, for a test that sets {@code paid} (and clears it after);
 * otherwise the stand-in answers (unpaid). Named in robolectric.properties, so that all tests share
 * one sandbox and one server stand-in.
 */
@Implements(PayTask.class)
public class PaidPayTask {
    public static boolean paid;
    @RealObject
    private PayTask realPayTask;

    @Implementation
    protected String pay(String orderInfo, boolean isShowPayLoading) {
        if (!paid) {
            return reflector(PayTaskReflector.class, realPayTask).pay(orderInfo, isShowPayLoading);
        }
        return "resultStatus={9000};result={{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\","
                + "\"trade_no\":\"2024032122001400001\",\"seller_id\":\"2088000000000001\"},\"sign_type\":\"RSA2\"}};memo={}";
    }

    @ForType(PayTask.class)
    interface PayTaskReflector {
        @Direct
        String pay(String orderInfo, boolean isShowPayLoading);
    }
}

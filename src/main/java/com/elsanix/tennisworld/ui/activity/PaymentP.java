/*
 * Presenter for the payment screen: it sends payment, payment-confirmation and order-cancel
 * requests through NetworkUtils and returns results to a PaymentListener. Calls that show a
 * progress dialog dismiss it in every callback before forwarding the result or showing a toast
 * with the server message or a network-error string. paySuccess shows no dialog and leaves every
 * callback empty, so its response is not used.
 */
package com.elsanix.tennisworld.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.activity.PaymentBean;
import com.elsanix.tennisworld.beans.activity.PaymentWXBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import okhttp3.Call;

public class PaymentP extends PresenterBase {
    /**
     * Receives parsed payment data; it is set once in the constructor and used from the network
     * callbacks.
     */
    private PaymentListener paymentListener;

    public PaymentP(PaymentListener paymentListener, FragmentActivity activity) {
        this.paymentListener = paymentListener;
        setActivity(activity);
    }

    /**
     * 支付
     */
    public void payment(String token, String traceNo, String payType) {
        // The dialog opened here is closed in each of the three callbacks, so every outcome
        // dismisses it.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().payment(token, traceNo, payType, new DataCallback<PaymentBean.DataBean>() {
            @Override
            public void onSuccess(PaymentBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                paymentListener.setPayment(result);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * 支付成功
     */
    public void paySuccess(String traceNo, String payType, String payAccount, String payNo) {
        // Reports a completed payment; every callback is empty, so the caller gets no result,
        // dialog or error message.
        NetworkUtils.getNetworkUtils().paySuccess(traceNo, payType, payAccount, payNo, new DataCallback() {
            @Override
            public void onSuccess(Object result, int id) {

            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {

            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String token, String orderId, String type) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().cancelOrder(token, orderId, type, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result, int id) {
                Utils.getUtils().dismissDialog();
                // On a successful cancel the hosting activity is closed instead of notifying the
                // listener.
                getActivity().finish();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * 微信支付
     */
    public void paymentWX(String token, String traceNo, String payType) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // Uses the same payment request as payment(), but parses the reply as PaymentWXBean and
        // sends it to setPaymentWX.
        NetworkUtils.getNetworkUtils().payment(token, traceNo, payType, new DataCallback<PaymentWXBean.DataBean>() {
            @Override
            public void onSuccess(PaymentWXBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                paymentListener.setPaymentWX(result);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }


    public interface PaymentListener {
        void setPayment(PaymentBean.DataBean result);

        void setPaymentWX(PaymentWXBean.DataBean result);
    }
}

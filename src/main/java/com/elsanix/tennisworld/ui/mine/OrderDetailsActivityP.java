/*
 * Handles the order-detail screen's network work through two NetworkUtils calls: loading an
 * order's details and cancelling it. Each call shows a progress dialog first and dismisses it in
 * every callback. Loaded details go to the listener, and a successful cancel closes the host
 * activity. Server status errors show the server's message, and network failures show a fixed
 * network-error text.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.mine.OrderDetailsActivityBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import okhttp3.Call;

/**
 * 订单详情Activity的控制类
 */
public class OrderDetailsActivityP extends PresenterBase {

    /**
     * Receives loaded details; it is called only on a successful load.
     */
    private OrderDetailsActivityListener orderDetailsActivityListener;

    public OrderDetailsActivityP(OrderDetailsActivityListener orderDetailsActivityListener, FragmentActivity activity) {
        this.orderDetailsActivityListener = orderDetailsActivityListener;
        // The activity must be set here because both requests use it for the progress dialog, and
        // it is also used for error text and finishing.
        setActivity(activity);
    }


    /**
     * 获取订单详情
     *
     * @param token   token
     * @param orderId 订单Id
     */
    public void getOrderDetails(String token, String orderId) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getOrderDetails(token, orderId, new DataCallback<OrderDetailsActivityBean.DataBean>() {
            @Override
            public void onSuccess(OrderDetailsActivityBean.DataBean orderDetails_data, int what) {
                Utils.getUtils().dismissDialog();
                // Only the success path reaches the listener; failures leave the screen unchanged
                // apart from the message.
                orderDetailsActivityListener.setOrderDetails(orderDetails_data);
            }

            @Override
            public void onStatusError(String errorCode, String msg) {
                Utils.getUtils().dismissDialog();
                makeText(msg);
            }

            @Override
            public void onError(Call call, Exception e, int what) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * 取消订单
     * @param token token
     * @param orderId 订单id
     */
    public void cancelOrder(String token, String orderId, String typeStatus) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().cancelOrder(token, orderId, typeStatus, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean, int what) {
                Utils.getUtils().dismissDialog();
                // A successful cancel finishes the host activity, and nothing is passed to the
                // listener.
                getActivity().finish();
            }

            @Override
            public void onStatusError(String errorCode, String msg) {
                Utils.getUtils().dismissDialog();
                makeText(msg);
            }

            @Override
            public void onError(Call call, Exception e, int what) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }


    /**
     * 订单详情Activity的回调接口
     */
    public interface OrderDetailsActivityListener {

        /**
         * Called once per successful getOrderDetails request, with the parsed data bean.
         */
        void setOrderDetails(OrderDetailsActivityBean.DataBean orderDetails_data);

    }

}

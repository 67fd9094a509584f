/*
 * Loads goods-order details and sends order status changes to the server through NetworkUtils, and
 * reports back to the screen through OrderDetailsGoodsListener. Each request's callbacks handle
 * three outcomes: success, a server status error whose message is shown as a toast, and a network
 * failure that shows the network_error string. A successful status change finishes the host
 * activity.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.mine.OrderDetailsGoodsBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import okhttp3.Call;

/**
 * 功能描述:商品订单详情页接口实现
 */
public class OrderDetailsGoodsP extends PresenterBase {
    /**
     * The screen that receives loaded order data, set once in the constructor.
     */
    private OrderDetailsGoodsListener orderDetailsGoodsListener;

    public OrderDetailsGoodsP(OrderDetailsGoodsListener orderDetailsGoodsListener, FragmentActivity activity) {
        this.orderDetailsGoodsListener = orderDetailsGoodsListener;
        setActivity(activity);
    }

    /**
     * 获取订单详情(商品)
     */
    public void getOrderDetails(String token, String orderId) {
        // The progress dialog is dismissed in each of the three callbacks, so no outcome leaves it
        // on screen.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getOrderDetails(token, orderId, new DataCallback<OrderDetailsGoodsBean.DataBean>() {
            @Override
            public void onSuccess(OrderDetailsGoodsBean.DataBean result, int code) {
                Utils.getUtils().dismissDialog();
                // Only a successful response reaches the listener. On errors the screen keeps
                // whatever it showed before.
                orderDetailsGoodsListener.setOrderDetails(result);
            }

            @Override
            public void onStatusError(String statusCode, String message) {
                Utils.getUtils().dismissDialog();
                makeText(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * 取消订单和确认收货
     */
    public void cancelOrder(String token, String orderId, String typeStatus) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().cancelOrder(token, orderId, typeStatus, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result, int code) {
                Utils.getUtils().dismissDialog();
                // Finishing the activity returns the user to the previous screen once the order
                // has changed.
                getActivity().finish();
            }

            @Override
            public void onStatusError(String statusCode, String message) {
                Utils.getUtils().dismissDialog();
                makeText(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * 取消订单和确认收货
     */
    public void confirmOrder(String token, String orderId, String typeStatus) {
        // Calls the same cancelOrder endpoint as cancelOrder, with typeStatus choosing the action,
        // but shows no progress dialog.
        NetworkUtils.getNetworkUtils().cancelOrder(token, orderId, typeStatus, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result, int code) {
                getActivity().finish();
            }

            @Override
            public void onStatusError(String statusCode, String message) {
                makeText(message);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * 获取订单详情(商品)
     */
    public interface OrderDetailsGoodsListener {
        /**
         * Called only from onSuccess of getOrderDetails, with the parsed order data.
         */
        void setOrderDetails(OrderDetailsGoodsBean.DataBean result);
    }
}

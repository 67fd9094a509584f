/*
 * Fetches order pages and sends cancel or confirm-receipt requests through NetworkUtils, then
 * reports each outcome to an AllOrdersListener. ordersList keeps the accumulated list: a REFRESH
 * result replaces it and a LOAD result is appended to it. Each successful list request hands the
 * listener this same list object. Only the list request shows a progress dialog; the two order
 * actions run without one.
 */
package com.elsanix.tennisworld.fragment.mine;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.mine.OrdersListBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class AllOrdersP extends PresenterBase {
    public static final String REFRESH = "refresh";
    public static final String LOAD = "load";
    private AllOrdersListener allOrdersListener;

    /**
     * Built up across pages. LOAD appends to it, so a successful REFRESH must have set it first.
     */
    private List<OrdersListBean.DataBean.OrderListBean> ordersList;

    public AllOrdersP(AllOrdersListener allOrdersListener, FragmentActivity context) {
        this.allOrdersListener = allOrdersListener;
        setActivity(context);
    }

    //订单列表
    public void ordersList(final String tag, int pageNumber, String limitNumber, String timestamp, String token, String type, String keyword) {
        // The dialog is dismissed on every callback path: success, status error and network error.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getOrderList(pageNumber + "", limitNumber, timestamp, token,type,keyword , new DataCallback<OrdersListBean.DataBean>() {
            @Override
            public void onSuccess(OrdersListBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                // A tag other than REFRESH or LOAD leaves the list unchanged, but the list is
                // still reported.
                if (TextUtils.equals(tag, REFRESH)) {
                    ordersList = result.getOrderList();
                } else if (TextUtils.equals(tag, LOAD)) {
                    ordersList.addAll(result.getOrderList());
                }
                // The response timestamp goes back to the caller, which sends it with its next
                // request.
                String timestamp = result.getTimestamp();
                allOrdersListener.setOrdersList(tag, timestamp, ordersList);
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                makeText(msg);
                // Status and network failures both show a toast and call setOrdersListFail, which
                // carries no tag.
                allOrdersListener.setOrdersListFail();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                allOrdersListener.setOrdersListFail();
            }
        });
    }

    //取消订单
    public void cancelOrder(final String token, final String orderId, final String typeStatus, final int position) {
        NetworkUtils.getNetworkUtils().cancelOrder(token, orderId, typeStatus, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result, int i) {
                // The position passes through unchanged so the caller can find the order it parked
                // for this request.
                allOrdersListener.setCancelOrder(result, position);
            }

            @Override
            public void onStatusError(String code, String msg) {
                // Failures only show a toast, and the listener is not told.
                makeText(msg);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    //确认收货
    public void confirmOrder(final String token, final String orderId, final String typeStatus, final int position) {
        // Receipt confirmation uses the same cancelOrder network call; the typeStatus value the
        // caller passes tells the two requests apart.
        NetworkUtils.getNetworkUtils().cancelOrder(token, orderId, typeStatus, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result, int id) {
                allOrdersListener.setConfirmOrder(result, position);
            }

            @Override
            public void onStatusError(String code, String msg) {
                makeText(msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * Callbacks a view implements to receive list results and the outcome of cancel and confirm
     * requests; the last two are keyed by the position the caller supplied.
     */
    public interface AllOrdersListener {
        void setOrdersList(String tag, String timestamp, List<OrdersListBean.DataBean.OrderListBean> ordersList);

        void setOrdersListFail();

        void setCancelOrder(NetBaseBean netBaseBean, int position);

        void setConfirmOrder(NetBaseBean netBaseBean, int position);
    }


}

/*
 * Presenter for the settlement screen. It sends order-creation and address-list requests through
 * NetworkUtils and hands the parsed results back to the screen through ActivitySettlementListener.
 * Each request shows a progress dialog first and dismisses it on all three outcomes: success,
 * server status error and network failure. Failures become a toast, using the server's message for
 * status errors and the network_error string for transport errors. The listener is called only on
 * success.
 */
package com.elsanix.tennisworld.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.activity.AddressManageBean;
import com.elsanix.tennisworld.beans.activity.SettlementBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 结算 p
 */

public class ActivitySettlementP extends PresenterBase {

    /**
     * Set once in the constructor and receives every successful result, so it must be non-null
     * before any request completes.
     */
    private ActivitySettlementListener activitySettlementListener;

    public ActivitySettlementP(ActivitySettlementListener activitySettlementListener, FragmentActivity activity) {
        this.activitySettlementListener = activitySettlementListener;
        this.setActivity(activity);
    }

    /**
     * p层创建订单
     *
     * @param params
     */
    public void createOrder(HashMap<String, String> params) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // params is passed on as given; the settlement screen fills it with token, product,
        // specification, attendee and message fields.
        NetworkUtils.getNetworkUtils().createOrder(params, new DataCallback<SettlementBean.DataBean>() {
            @Override
            public void onSuccess(SettlementBean.DataBean result, int netTag) {
                Utils.getUtils().dismissDialog();
                activitySettlementListener.setCreateOrder(result);
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                makeText(msg);
            }

            @Override
            public void onError(Call call, Exception e, int netTag) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * p层地址管理列表
     *
     * @param mPage
     * @param mLimit
     * @param token
     */
    public void addressManageList(int mPage, String mLimit, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // The int page is turned into a string, so page 1 goes out as "1".
        NetworkUtils.getNetworkUtils().getAddressManage(mPage + "", mLimit, token, new DataCallback<AddressManageBean.DataBean>() {
            @Override
            public void onSuccess(AddressManageBean.DataBean result, int netTag) {
                Utils.getUtils().dismissDialog();
                // Only the inner datas list is passed on; the paging wrapper around it is dropped.
                List<AddressManageBean.DataBean.DatasBean> list = result.getDatas();
                activitySettlementListener.setAddressManage(list);
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                makeText(msg);
            }

            @Override
            public void onError(Call call, Exception e, int netTag) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * 结算服务层 给 p层提过 方法
     */
    public interface ActivitySettlementListener {
        /**
         * Called with the created order; the settlement screen takes its trace number, amount and
         * order id from it.
         */
        void setCreateOrder(SettlementBean.DataBean dataBean);

        /**
         * Receives the unwrapped list from addressManageList.
         */
        void setAddressManage(List<AddressManageBean.DataBean.DatasBean> list);
    }

}

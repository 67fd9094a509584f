/*
 * Presenter for the address list screen. It fetches the list, marks an address as default and
 * deletes one, each through a single NetworkUtils request. Every method shows a progress dialog
 * before the request, and every callback dismisses it first. The callback then either forwards the
 * outcome to the AddressManageListener or shows a toast: server status errors show the server's
 * own message and transport errors show the network_error string. The position arguments are never
 * sent to the server; they are only carried through to the listener so the caller knows which row
 * a reply concerns.
 */
package com.elsanix.tennisworld.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.activity.AddressManageBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

/**
 * Title:AddressManageP
 * <p>
 * Description:地址管理Presenter层
 */
public class AddressManageP extends PresenterBase {
    /**
     * Receiver for success results, set once in the constructor.
     */
    private AddressManageListener addressManageListener;

    /**
     * Its methods are called only from the success branches below. Status and network failures
     * never reach it; they end as toasts.
     */
    public interface AddressManageListener {
        void setAddressManage(List<AddressManageBean.DataBean.DatasBean> list);

        void setDefault(AddressManageBean.DataBean result, int position);

        void setDeleteAddress(int position);
    }

    /**
     * setActivity must run here because every request uses getActivity() for its progress dialog
     * and activity for error strings.
     */
    public AddressManageP(AddressManageListener addressManageListener, FragmentActivity activity) {
        this.addressManageListener = addressManageListener;
        setActivity(activity);
    }

    /**
     * 获取地址列表
     *
     * @param page
     * @param limit
     * @param token
     */
    public void addressManageList(int page, String limit, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // The page number is sent as text, so page 1 becomes "1". On success, the DatasBean list
        // from the result is handed on as it is, with no empty check, so an empty list reaches the
        // listener too.
        NetworkUtils.getNetworkUtils().getAddressManage(page + "", limit, token, new DataCallback<AddressManageBean.DataBean>() {
            @Override
            public void onSuccess(AddressManageBean.DataBean result, int what) {
                Utils.getUtils().dismissDialog();
                List<AddressManageBean.DataBean.DatasBean> list = result.getDatas();
                addressManageListener.setAddressManage(list);
            }

            @Override
            public void onStatusError(String error_code, String error_msg) {
                Utils.getUtils().dismissDialog();
                makeText(error_msg);
            }

            @Override
            public void onError(Call call, Exception e, int what) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * 设置默认地址
     *
     * @param addressId
     * @param token
     * @param position
     */
    public void defaultAddress(String addressId, String token, int position) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // position is captured by the callback and returned with the server's result. This lets
        // the listener tie the reply to the row that was tapped.
        NetworkUtils.getNetworkUtils().defaultAddress(addressId, token, new DataCallback<AddressManageBean.DataBean>() {
            @Override
            public void onSuccess(AddressManageBean.DataBean result, int what) {
                Utils.getUtils().dismissDialog();
                addressManageListener.setDefault(result, position);
            }

            @Override
            public void onStatusError(String error_code, String error_msg) {
                Utils.getUtils().dismissDialog();
                makeText(error_msg);
            }

            @Override
            public void onError(Call call, Exception e, int what) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * 删除地址
     *
     * @param token
     * @param addressId
     * @param type
     * @param position
     */
    public void deleteAddress(String token, String addressId, String type, int position) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // type is passed through unchanged. On success only the row position is reported and the
        // NetBaseBean body is ignored.
        NetworkUtils.getNetworkUtils().deleteAddress(token, addressId, type, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result, int what) {
                Utils.getUtils().dismissDialog();
                addressManageListener.setDeleteAddress(position);
            }

            @Override
            public void onStatusError(String error_code, String error_msg) {
                Utils.getUtils().dismissDialog();
                makeText(error_msg);
            }

            @Override
            public void onError(Call call, Exception e, int what) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

}

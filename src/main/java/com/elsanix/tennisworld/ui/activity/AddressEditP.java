/*
 * Presenter that submits a new address through NetworkUtils.addAddress and returns the server's
 * result to an AddressEditListener. A progress dialog is shown before the call and dismissed on
 * success, server status error and network failure alike. Errors become a toast with the server's
 * message or the network_error string, and the listener is called only on success.
 */
package com.elsanix.tennisworld.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.activity.AddressEditBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import okhttp3.Call;

/**
 * 地址编辑添加 p
 */

public class AddressEditP extends PresenterBase {

    /**
     * Set once in the constructor; it receives only successful results.
     */
    private AddressEditListener addressEditListener;

    public AddressEditP(AddressEditListener addressEditListener, FragmentActivity activity) {
        this.addressEditListener = addressEditListener;
        this.setActivity(activity);
    }

    /**
     * 添加新地址信息请求数据
     *
     * @param token
     * @param userName
     * @param mBile
     * @param addressLol
     * @param cities
     * @param addressDel
     * @param mIsDefault
     * @param addCress
     */
    public void addAddress(String token,
                           String userName,
                           String mBile,
                           String addressLol,
                           String cities,
                           String addressDel,
                           String mIsDefault,
                           String addCress) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // All eight arguments go through unchanged and in the same order, and the callback is
        // typed to AddressEditBean.DataBean.
        NetworkUtils.getNetworkUtils().addAddress(token, userName, mBile, addressLol, cities, addressDel, mIsDefault, addCress, new DataCallback<AddressEditBean.DataBean>() {
            @Override
            public void onSuccess(AddressEditBean.DataBean result, int netTag) {
                Utils.getUtils().dismissDialog();
                // The result goes straight to the listener without any field being checked here.
                addressEditListener.setAddress(result);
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
     * 地址编辑 服务层给 p层提供接口
     */
    public interface AddressEditListener {
        /**
         * Called once per successful addAddress request, after the progress dialog has been
         * dismissed.
         */
        void setAddress(AddressEditBean.DataBean result);
    }
}

/*
 * Submits an ID card number for EditIdCardP's listener. It rejects empty input with a prompt.
 * Otherwise it shows a progress dialog, calls NetworkUtils.getIdCardNo, and dismisses the dialog
 * in every callback before handling the result. On success the listener receives the number it
 * submitted, not data from the server. A status error whose message equals the token_out string
 * sends the user to login instead of showing it.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import okhttp3.Call;

public class EditIdCardP extends PresenterBase {

    private IdCardListener idCardListener;

    public EditIdCardP(IdCardListener idCardListener, FragmentActivity activity) {
        this.idCardListener = idCardListener;
        // Gives the presenter the activity that it uses for resources, dialogs and starting the
        // login screen.
        this.setActivity(activity);
    }

    public void getIdCard(String token) {
        // Final so that the callback below can hand this exact value to getIdCardSuccess.
        final String idCard = idCardListener.getIdCard();
        if (TextUtils.isEmpty(idCard)) {
            makeText(getActivity().getResources().getString(R.string.certification_idcard));
        } else {
            // Each of the three callbacks dismisses this dialog, so it closes whatever the
            // outcome.
            Utils.getUtils().showProgressDialog(getActivity(), null);
            NetworkUtils.getNetworkUtils().getIdCardNo(token, idCard, new DataCallback<NetBaseBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.getUtils().dismissDialog();
                    makeText(activity.getResources().getString(R.string.network_error));
                }

                @Override
                public void onSuccess(NetBaseBean result, int id) {
                    Utils.getUtils().dismissDialog();
                    // The NetBaseBean result is ignored; the caller gets back the number it
                    // entered.
                    idCardListener.getIdCardSuccess(idCard);
                }

                @Override
                public void onStatusError(String errorCode, String errorMsg) {
                    Utils.getUtils().dismissDialog();
                    // A session is treated as expired only when the server message text matches
                    // the token_out resource exactly.
                    if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
                        ToolUtils.startLogin(activity);
                    } else {
                        makeText(errorMsg);
                    }
                }
            });
        }
    }

    public interface IdCardListener {
        String getIdCard();

        void getIdCardSuccess(String result);
    }
}

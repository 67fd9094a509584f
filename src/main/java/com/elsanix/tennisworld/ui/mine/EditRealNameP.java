/*
 * Submits the user's real name for EditRealNameP's listener. It rejects empty input with a prompt.
 * Otherwise it shows a progress dialog and calls NetworkUtils.getRealName, and every callback
 * dismisses the dialog first. On success the listener receives the UserBean.DataBean returned by
 * the server. A status error whose message equals the token_out string sends the user to login;
 * other status errors show their message, and transport failures show the network error text.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import okhttp3.Call;

public class EditRealNameP extends PresenterBase {

    private RealNameListener realNameListener;

    public EditRealNameP(RealNameListener realNameListener, FragmentActivity activity) {
        this.realNameListener = realNameListener;
        this.setActivity(activity);
    }

    public void getRealName(String token) {
        // Final so that it is visible inside the callback; only a non-empty value triggers a
        // request.
        final String realName = realNameListener.getRealName();
        if (TextUtils.isEmpty(realName)) {
            makeText(getActivity().getResources().getString(R.string.certification_realname));
        } else {
            // Each of the three callbacks closes this dialog before doing anything else.
            Utils.getUtils().showProgressDialog(getActivity(), null);
            NetworkUtils.getNetworkUtils().getRealName(token, realName, new DataCallback<UserBean.DataBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.getUtils().dismissDialog();
                    makeText(activity.getResources().getString(R.string.network_error));
                }

                @Override
                public void onSuccess(UserBean.DataBean result, int id) {
                    Utils.getUtils().dismissDialog();
                    // Passes the server's full user record, which the screen stores as its cached
                    // user.
                    realNameListener.getRealNameSuccess(result);
                }

                @Override
                public void onStatusError(String errorCode, String errorMsg) {
                    Utils.getUtils().dismissDialog();
                    // Session expiry is recognised only by an exact text match with the token_out
                    // resource.
                    if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
                        ToolUtils.startLogin(activity);
                    } else {
                        makeText(errorMsg);
                    }
                }
            });
        }
    }

    public interface RealNameListener {
        String getRealName();

        void getRealNameSuccess(UserBean.DataBean result);
    }
}

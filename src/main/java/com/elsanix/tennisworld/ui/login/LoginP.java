/*
 * Logs a user in either by phone and password or by a third-party unionid, on top of PhoneCodeP's
 * phone check. Each request shows a progress dialog and closes it on every outcome. A successful
 * user goes to LoginFace; a server status error shows its message, and a failed request shows the
 * network error text.
 */
package com.elsanix.tennisworld.ui.login;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.lidroid.mutils.utils.Utils;

import okhttp3.Call;

/**
 * 登录
 */
public class LoginP extends PhoneCodeP {
    private LoginFace loginFace;

    public LoginP(LoginFace loginFace, FragmentActivity activity) {
        this.loginFace = loginFace;
        // Gives the base class the activity its checks, messages and dialogs use.
        setActivity(activity);
    }

    /**
     * 手机号密码登录
     */
    public void getLoginbind(String deviceId) {
        String phone = loginFace.getLoginPhone();
        String pwd = loginFace.getLoginPwd();
        // checkPhone has already shown why the phone was refused.
        if (!checkPhone(phone)) {
            return;
        }
        // Only emptiness is checked here, not the length and letter rules that checkCodeAndPwd
        // uses for a new password.
        if (TextUtils.isEmpty(pwd)) {
            makeText(activity.getResources().getString(R.string.login_pwd));
        } else {
            Utils.getUtils().showProgressDialog(getActivity(), null);
            NetworkUtils.getNetworkUtils().login(phone, pwd, deviceId, new DataCallback<UserBean.DataBean>() {
                @Override
                public void onSuccess(UserBean.DataBean result, int id) {
                    Utils.getUtils().dismissDialog();
                    // The user data goes to the screen, which decides what happens next.
                    loginFace.setLogin(result);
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
    }

    /**
     * 第三方登录：type 1 需验证手机号，2 已登录
     */
    public void thirdLogin(String unionid, String deviceId) {
        // No local checks: the unionid and device id go to the server as given.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().thirdLogin(unionid, deviceId, new DataCallback<UserBean.DataBean>() {
            @Override
            public void onSuccess(UserBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                // The whole result goes to the screen, which reads its type to choose the next
                // step.
                loginFace.setThirdLogin(result);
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

    public interface LoginFace {
        String getLoginPhone();

        String getLoginPwd();

        //登录成功
        void setLogin(UserBean.DataBean result);

        //第三方登录结果
        void setThirdLogin(UserBean.DataBean result);
    }
}

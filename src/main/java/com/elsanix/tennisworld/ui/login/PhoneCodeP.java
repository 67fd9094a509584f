package com.elsanix.tennisworld.ui.login;

import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.AutocodeBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.PhoneUtils;
import com.lidroid.mutils.utils.Utils;

import okhttp3.Call;

/**
 * What log-in, register and password reset share: the phone, code and password checks, and the SMS
 * code request.
 */
public class PhoneCodeP extends PresenterBase {

    /**
     * Checks the phone number; a refused one is shown and false returned.
     */
    protected boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            makeText(activity.getResources().getString(R.string.login_phone));
            return false;
        } else if (!PhoneUtils.isMobileNO(phone)) {
            makeText(activity.getResources().getString(R.string.login_right_phone));
            return false;
        }
        return true;
    }

    /**
     * Checks the code and the new password; a refused one is shown and false returned.
     */
    protected boolean checkCodeAndPwd(String code, String pwd) {
        int error = 0;
        if (TextUtils.isEmpty(code)) {
            error = R.string.login_right_code;
        } else if (TextUtils.isEmpty(pwd)) {
            error = R.string.login_pwd;
        } else if (pwd.length() < 6) {
            error = R.string.login_long_pwd;
        } else if (!PhoneUtils.isPwd(pwd)) {
            error = R.string.login_pwd_letter;
        }
        if (error != 0) {
            makeText(activity.getResources().getString(error));
        }
        return error == 0;
    }

    //获取验证码
    protected void sendCode(String phone) {
        if (!checkPhone(phone)) {
            return;
        }
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getCode(phone, new DataCallback<AutocodeBean.DataBean>() {
            @Override
            public void onSuccess(AutocodeBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                onCodeSent();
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
     * The code is on its way: the screen starts its countdown.
     */
    protected void onCodeSent() {
    }
}

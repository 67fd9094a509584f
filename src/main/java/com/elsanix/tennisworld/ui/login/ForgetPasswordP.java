/*
 * Resets a forgotten password in two steps on top of PhoneCodeP's shared checks: getAuthcode
 * requests an SMS code, then submit sends phone, code and new password together. The screen
 * supplies the inputs through ForgetPasswordFace and is told when to start its countdown and when
 * the reset succeeded; failures only show a message.
 */
package com.elsanix.tennisworld.ui.login;

import android.support.v4.app.FragmentActivity;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.lidroid.mutils.utils.Utils;

import okhttp3.Call;

/**
 * 忘记密码：获取验证码，设置新密码
 */
public class ForgetPasswordP extends PhoneCodeP {
    private ForgetPasswordFace forgetPasswordFace;

    public ForgetPasswordP(ForgetPasswordFace forgetPasswordFace, FragmentActivity activity) {
        this.forgetPasswordFace = forgetPasswordFace;
        // Gives the base class the activity its checks, messages and dialogs use.
        setActivity(activity);
    }

    //获取验证码
    public void getAuthcode() {
        sendCode(forgetPasswordFace.getTelephone());
    }

    @Override
    protected void onCodeSent() {
        // Reached only after the server accepted the code request.
        forgetPasswordFace.setCode();
    }

    //设置新密码
    public void submit() {
        String phone = forgetPasswordFace.getTelephone();
        String code = forgetPasswordFace.getCode();
        String pwd = forgetPasswordFace.getPwd();
        // The phone is checked first; checkCodeAndPwd then refuses an empty code, or an empty, too
        // short or letter-rule-breaking password, showing one message.
        if (checkPhone(phone) && checkCodeAndPwd(code, pwd)) {
            Utils.getUtils().showProgressDialog(getActivity(), null);
            NetworkUtils.getNetworkUtils().forgetPassword(phone, code, pwd, new DataCallback<NetBaseBean>() {
                @Override
                public void onSuccess(NetBaseBean result, int id) {
                    // Each of the three outcomes closes the progress dialog before reporting.
                    Utils.getUtils().dismissDialog();
                    forgetPasswordFace.setSubmit();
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

    public interface ForgetPasswordFace {
        String getTelephone();

        String getCode();

        String getPwd();

        //倒计时
        void setCode();

        //修改成功
        void setSubmit();
    }
}

/*
 * Drives the register screen: it sends a verification code to the entered phone, then registers
 * with phone, code and password and, on success, logs the new account in with the same phone and
 * password. Input is read from the screen and results are reported back through RegistFace, while
 * code sending and the phone, code and password checks come from the PhoneCodeP base. One progress
 * dialog covers both requests: register opens it, and it is closed only by the login callbacks or
 * by a failed register.
 */
package com.elsanix.tennisworld.ui.login;

import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.RegisterBean;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.UniqueDeviceID;
import com.lidroid.mutils.utils.Utils;

import okhttp3.Call;

/**
 * 注册：获取验证码，注册成功后直接登录
 */
public class RegisterP extends PhoneCodeP {
    /**
     * Screen callback, set in the constructor; every method here reads input from it or reports
     * through it.
     */
    private RegistFace registFace;

    public RegisterP(RegistFace registFace, FragmentActivity activity) {
        this.registFace = registFace;
        setActivity(activity);
    }

    //获取注册验证码
    public void getRegisterCode() {
        sendCode(registFace.getTelephone());
    }

    /**
     * Hook of the PhoneCodeP base for a sent code; here it only tells the screen to start its
     * countdown.
     */
    @Override
    protected void onCodeSent() {
        registFace.setCode();
    }

    //注册
    public void register() {
        final String phone = registFace.getTelephone();
        String code = registFace.getCode();
        final String pwd = registFace.getPwd();
        // The base-class input checks run before the agreement box is looked at; a failed check
        // stops here and sends no request.
        if (!checkPhone(phone) || !checkCodeAndPwd(code, pwd)) {
            return;
        }
        // Registration needs the agreement box ticked; without it only the agreement hint is shown
        // and nothing is sent.
        if (!registFace.getCheck().isChecked()) {
            makeText(activity.getResources().getString(R.string.login_agreement));
        } else {
            Utils.getUtils().showProgressDialog(getActivity(), null);
            NetworkUtils.getNetworkUtils().register(phone, code, pwd, new DataCallback<RegisterBean.DataBean>() {
                @Override
                public void onSuccess(RegisterBean.DataBean result, int id) {
                    // The dialog is left open here on purpose, because it stays up through the
                    // login request and is closed in that request's callbacks.
                    login(phone, pwd);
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
     * The new account logs in at once; the register page then closes.
     */
    private void login(String phone, String pwd) {
        NetworkUtils.getNetworkUtils().login(phone, pwd, UniqueDeviceID.getUniqueDeviceID(), new DataCallback<UserBean.DataBean>() {
            @Override
            public void onSuccess(UserBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                // setRegister runs on all three login outcomes, so the page closes even when login
                // fails; only success also hands the user over.
                registFace.setLogin(result);
                registFace.setRegister();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
                // The account already exists at this point, so a failed login still ends
                // registration instead of leaving the page open.
                registFace.setRegister();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                registFace.setRegister();
            }
        });
    }

    public interface RegistFace {
        String getTelephone();

        String getCode();

        String getPwd();

        CheckBox getCheck();

        //倒计时
        void setCode();

        //注册完成
        void setRegister();

        //注册后登录
        void setLogin(UserBean.DataBean result);
    }
}

package com.elsanix.tennisworld.ui.login;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.AutocodeBean;
import com.elsanix.tennisworld.beans.login.RegisterBean;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.PhoneUtils;
import com.elsanix.tennisworld.utils.UniqueDeviceID;
import com.lidroid.mutils.utils.Utils;

import okhttp3.Call;

/**
 * 注册：获取验证码，注册成功后直接登录
 */
public class RegisterP extends PresenterBase {
    private RegistFace registFace;

    public RegisterP(RegistFace registFace, FragmentActivity activity) {
        this.registFace = registFace;
        setActivity(activity);
    }

    /**
     * Checks the phone number; a refused one is shown and false returned.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            makeText(activity.getResources().getString(R.string.login_phone));
            return false;
        } else if (!PhoneUtils.isMobileNO(phone)) {
            makeText(activity.getResources().getString(R.string.login_right_phone));
            return false;
        }
        return true;
    }

    //获取注册验证码
    public void getRegisterCode() {
        String phone = registFace.getTelephone();
        if (!checkPhone(phone)) {
            return;
        }
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getCode(phone, new DataCallback<AutocodeBean.DataBean>() {
            @Override
            public void onSuccess(AutocodeBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                registFace.setCode();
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

    //注册
    public void register() {
        final String phone = registFace.getTelephone();
        String code = registFace.getCode();
        final String pwd = registFace.getPwd();
        if (!checkPhone(phone)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            makeText(activity.getResources().getString(R.string.login_right_code));
        } else if (TextUtils.isEmpty(pwd)) {
            makeText(activity.getResources().getString(R.string.login_pwd));
        } else if (pwd.length() < 6) {
            makeText(activity.getResources().getString(R.string.login_long_pwd));
        } else if (!PhoneUtils.isPwd(pwd)) {
            makeText(activity.getResources().getString(R.string.login_pwd_letter));
        } else if (!registFace.getCheck().isChecked()) {
            makeText(activity.getResources().getString(R.string.login_agreement));
        } else {
            Utils.getUtils().showProgressDialog(getActivity(), null);
            NetworkUtils.getNetworkUtils().register(phone, code, pwd, new DataCallback<RegisterBean.DataBean>() {
                @Override
                public void onSuccess(RegisterBean.DataBean result, int id) {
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
                registFace.setLogin(result);
                registFace.setRegister();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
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

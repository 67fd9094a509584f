package com.elsanix.tennisworld.ui.login;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.login.AutocodeBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.PhoneUtils;
import com.lidroid.mutils.utils.Utils;

import okhttp3.Call;

/**
 * 忘记密码：获取验证码，设置新密码
 */
public class ForgetPasswordP extends PresenterBase {
    private ForgetPasswordFace forgetPasswordFace;

    public ForgetPasswordP(ForgetPasswordFace forgetPasswordFace, FragmentActivity activity) {
        this.forgetPasswordFace = forgetPasswordFace;
        setActivity(activity);
    }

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

    //获取验证码
    public void getAuthcode() {
        String phone = forgetPasswordFace.getTelephone();
        if (!checkPhone(phone)) {
            return;
        }
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getCode(phone, new DataCallback<AutocodeBean.DataBean>() {
            @Override
            public void onSuccess(AutocodeBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                forgetPasswordFace.setCode();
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

    //设置新密码
    public void submit() {
        String phone = forgetPasswordFace.getTelephone();
        String code = forgetPasswordFace.getCode();
        String pwd = forgetPasswordFace.getPwd();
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
        } else {
            Utils.getUtils().showProgressDialog(getActivity(), null);
            NetworkUtils.getNetworkUtils().forgetPassword(phone, code, pwd, new DataCallback<NetBaseBean>() {
                @Override
                public void onSuccess(NetBaseBean result, int id) {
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

/*
 * Sends the two phone-binding requests: one asks for a verification code and one submits the
 * binding after a third-party login. Each request shows a progress dialog first, and every
 * callback closes it. Success calls back into BindingPhoneFace. Network and status errors only
 * show a toast and do not notify the view, so it stays as it was.
 */
package com.elsanix.tennisworld.ui.login;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.AutocodeBean;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 绑定手机
 */
public class BindingPhoneP extends PresenterBase {


    /**
     * The view told about successes; errors never reach it.
     */
    private BindingPhoneFace bindingPhoneFace;

    public BindingPhoneP(BindingPhoneFace bindingPhoneFace, FragmentActivity activity) {
        this.bindingPhoneFace = bindingPhoneFace;
        setActivity(activity);
    }

    //获取验证码
    public void getregistercode(String phone) {
        // Shown before the request; onError, onSuccess and onStatusError each dismiss it.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getCode(phone,new DataCallback<AutocodeBean.DataBean>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(AutocodeBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                // The view starts its countdown only here, so a failed request leaves the code
                // button usable.
                bindingPhoneFace.setCode();
            }

            @Override
            public void onStatusError(String errCode, final String errMsg) {
                Utils.getUtils().dismissDialog();
                makeText( errMsg);
            }

        });
    }
    //第三方登录绑定手机
    public void confirm(HashMap<String, String> params) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // The caller builds params, and the map goes to the request as it is.
        NetworkUtils.getNetworkUtils().thirdSignin(params,new DataCallback<UserBean.DataBean>() {

            @Override
            public void onSuccess(UserBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                // result is the user signed in by the binding; the view stores it and moves on.
                bindingPhoneFace.setThirdSignin(result);
            }

            @Override
            public void onStatusError(String errCode, final String errMsg) {
                Utils.getUtils().dismissDialog();
                makeText( errMsg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

        });
    }




    public interface BindingPhoneFace {
        //倒计时
        void setCode();
        //绑定成功
        void setThirdSignin(UserBean.DataBean result);

    }
}

/*
 * Drives the phone unbind and rebind flow: it validates the phone and code read from a
 * RemoveBindingFace, requests an SMS code, and then calls unbound or binding. A successful code
 * request starts a 60-second countdown that writes the remaining seconds into the face's TextView
 * and keeps it unclickable, then restores its label and clickability when the countdown finishes.
 * cancelCount must be called when the screen goes away so the timer stops touching the view.
 * Status errors here are only shown through makeText, with no login redirect.
 */
package com.elsanix.tennisworld.ui.mine;

import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.AutocodeBean;
import com.elsanix.tennisworld.beans.login.RegisterBean;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.PhoneUtils;

import okhttp3.Call;

public class RemoveBindingP extends PresenterBase {
    private RemoveBindingFace removeBindingFace;
    /**
     * Stays null until the first successful code request, which is why cancelCount checks for
     * null.
     */
    private MyCount codeCount;

    public RemoveBindingP(RemoveBindingFace removeBindingFace, FragmentActivity mActivity) {
        this.removeBindingFace = removeBindingFace;
        setActivity(mActivity);
    }

    /**
     * Checks run in order (empty phone, then phone format), and each failure shows its own message
     * and returns without any network call or dialog.
     */
    public void getauthcode() {
        if (TextUtils.isEmpty(removeBindingFace.getTelephone())) {
            makeText(getActivity().getResources().getString(R.string.login_phone));
        } else if (!PhoneUtils.isMobileNO(removeBindingFace.getTelephone())) {
            makeText(getActivity().getResources().getString(R.string.login_right_phone));
        } else {
            Utils.getUtils().showProgressDialog(getActivity(), null);
            NetworkUtils.getNetworkUtils().getCode(removeBindingFace.getTelephone(), new DataCallback<AutocodeBean.DataBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.getUtils().dismissDialog();
                    makeText(activity.getResources().getString(R.string.network_error));
                }

                @Override
                public void onSuccess(AutocodeBean.DataBean response, int id) {
                    Utils.getUtils().dismissDialog();
                    // Counts 60000 ms in 1000 ms steps, so onTick runs about once a second until
                    // onFinish.
                    codeCount = new MyCount(60000, 1000);
                    codeCount.start();
                }

                @Override
                public void onStatusError(String code, String msg) {
                    Utils.getUtils().dismissDialog();
                    makeText(msg);
                }
            });
        }
    }

    /**
     * Stops the code countdown when its screen is destroyed.
     */
    public void cancelCount() {
        if (codeCount != null) {
            codeCount.cancel();
        }
    }

    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Puts back the original get-code label and re-enables the view, so the user can
            // request another code.
            removeBindingFace.getText().setText(getActivity().getResources().getString(R.string.login_get_code));
            removeBindingFace.getText().setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the milliseconds; for example, 42750 ms left becomes 42,
            // followed by the login_code_later text.
            removeBindingFace.getText().setText((millisUntilFinished / 1000) + getActivity().getResources().getString(R.string.login_code_later));
            // Set on every tick, so the view stays disabled for the whole countdown.
            removeBindingFace.getText().setClickable(false);
        }
    }
    /*
    **解绑，第一步
     */
    public void nextStep(String token){
        // Same phone checks as getauthcode, plus a non-empty code check; the code's format is left
        // to the server.
        if (TextUtils.isEmpty(removeBindingFace.getTelephone())) {
            makeText(getActivity().getResources().getString(R.string.login_phone));
        } else if (!PhoneUtils.isMobileNO(removeBindingFace.getTelephone())) {
            makeText(getActivity().getResources().getString(R.string.login_right_phone));
        } else if (TextUtils.isEmpty(removeBindingFace.getCode())) {
            makeText(getActivity().getResources().getString(R.string.login_right_code));
        } else {
            Utils.getUtils().showProgressDialog(getActivity(), null);
            // Argument order is token, phone, code; binding below takes the token last.
            NetworkUtils.getNetworkUtils().unbound(token, removeBindingFace.getTelephone(),
                    removeBindingFace.getCode(), new DataCallback<RegisterBean.DataBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.getUtils().dismissDialog();
                    makeText(activity.getResources().getString(R.string.network_error));
                }

                @Override
                public void onSuccess(RegisterBean.DataBean response, int id) {
                    Utils.getUtils().dismissDialog();
                    // The view decides what follows a successful unbind; the response data is not
                    // used.
                    removeBindingFace.setNextStep();
                }

                @Override
                public void onStatusError(String code, String msg) {
                    Utils.getUtils().dismissDialog();
                    makeText(msg);
                }
            });
        }
    }
    /*
    **绑定手机号
     */
    public void bindtel(String token){
        // Uses the same three checks as nextStep before calling binding.
        if (TextUtils.isEmpty(removeBindingFace.getTelephone())) {
            makeText(getActivity().getResources().getString(R.string.login_phone));
        } else if (!PhoneUtils.isMobileNO(removeBindingFace.getTelephone())) {
            makeText(getActivity().getResources().getString(R.string.login_right_phone));
        } else if (TextUtils.isEmpty(removeBindingFace.getCode())) {
            makeText(getActivity().getResources().getString(R.string.login_right_code));
        } else {
            Utils.getUtils().showProgressDialog(getActivity(), null);
            // Argument order here is phone, code, token, unlike unbound.
            NetworkUtils.getNetworkUtils().binding(removeBindingFace.getTelephone(),
                    removeBindingFace.getCode(), token,new DataCallback<UserBean.DataBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Utils.getUtils().dismissDialog();
                            makeText(activity.getResources().getString(R.string.network_error));
                        }

                        @Override
                        public void onSuccess(UserBean.DataBean response, int id) {
                            Utils.getUtils().dismissDialog();
                            removeBindingFace.setBindtel(response);
                        }

                        @Override
                        public void onStatusError(String code, String msg) {
                            Utils.getUtils().dismissDialog();
                            makeText(msg);
                        }
                    });
        }
    }

    /**
     * getText must return the view that the countdown updates; getTelephone and getCode are read
     * again at each call, so the current input is validated.
     */
    public interface RemoveBindingFace {
        String getTelephone();

        String getCode();

        TextView getText();

        void setNextStep();

        void setBindtel(UserBean.DataBean dataBean);
    }
}

/*
 * Registration screen. Code and register taps go to a RegisterP presenter, which reads the phone,
 * code, password and agreement checkbox through the getters and answers with setCode, setRegister
 * or setLogin. setCode runs a 60-second countdown on the code button, and onDestroy cancels it.
 * The agreement link opens ServiceAgreementUI only when a network is available.
 */
package com.elsanix.tennisworld.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * 注册页面
 */
@ContentView(R.layout.register_ui)
public class RegisterUI extends BaseUI implements RegisterP.RegistFace {

    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_authcode)
    private EditText et_authcode;
    @ViewInject(R.id.et_pass)
    private EditText et_pass;
    @ViewInject(R.id.tv_authcode)
    private TextView tv_authcode;
    @ViewInject(R.id.tv_register)
    private TextView tv_register;
    @ViewInject(R.id.cb_select)
    private CheckBox cb_select;
    @ViewInject(R.id.tv_agreement)
    private TextView tv_agreement;

    /**
     * Created in prepareData with this screen as its RegistFace.
     */
    private RegisterP mPresenter;

    private MyCount mCount;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.register_ui));
    }

    @Override
    protected void prepareData() {
        mPresenter = new RegisterP(this, getActivity());
    }

    @Override
    public void onLoadOver() {

    }

    /**
     * 获取验证码，注册，服务协议
     *
     * @param view
     */
    @OnClick({R.id.tv_authcode, R.id.tv_register, R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_authcode://获取注册验证码
                mPresenter.getRegisterCode();
                break;
            case R.id.tv_register:
                mPresenter.register();
                break;
            case R.id.tv_agreement:
                // Without a network, only the network_error message is shown and the agreement
                // page is not opened.
                if (ToolUtils.isNetworkAvailable(this)) {
                    startActivity(new Intent(getActivity(), ServiceAgreementUI.class));
                } else {
                    makeText(getResources().getString(R.string.network_error));
                }
                break;
        }
    }

    /**
     * 获取注册的手机号
     *
     * @return
     */
    @Override
    public String getTelephone() {
        return et_phone.getText().toString().trim();
    }

    /**
     * 获取注册中的验证码
     *
     * @return
     */
    @Override
    public String getCode() {
        return et_authcode.getText().toString().trim();
    }

    /**
     * 获取注册中的密码
     *
     * @return
     */
    @Override
    public String getPwd() {
        return et_pass.getText().toString().trim();
    }

    @Override
    public CheckBox getCheck() {
        // Returns the checkbox itself rather than its state, so the caller can read isChecked at
        // the moment it needs it.
        return cb_select;
    }

    /**
     * 倒计时
     */
    @Override
    public void setCode() {
        // Counts 60000 ms in 1000 ms steps. Each tick shows the whole seconds left, so 30400 ms
        // shows 30, and keeps the button unclickable.
        mCount = new MyCount(60000, 1000);//倒计时
        mCount.start();
    }

    @Override
    protected void onDestroy() {
        if (mCount != null) {
            // This is null when no code was ever requested. Stopping the countdown keeps ticks
            // from updating views of a destroyed activity.
            mCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 注册成功后关闭页面
     */
    @Override
    public void setRegister() {
        // Only finishes the screen; the user is not stored here.
        finish();
    }

    @Override
    public void setLogin(UserBean.DataBean result) {
        // Stores the user and opens the tab screen; this method does not finish the screen.
        MyApplication.setUserBean(result);//保存用户信息
        getActivity().startActivity(new Intent(getActivity(),TabUI.class));
    }


    /**
     * 实现倒计时
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label and clickability that onTick changed, so a new code can be
            // requested.
            tv_authcode.setText(getActivity().getResources().getString(R.string.login_get_code));
            tv_authcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_authcode.setText((millisUntilFinished / 1000) + getActivity().getResources().getString(R.string.login_code_later));
            tv_authcode.setClickable(false);
        }
    }
}

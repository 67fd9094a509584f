/*
 * Drives the password reset screen. The two buttons hand off to a ForgetPasswordP presenter, which
 * reads the phone, code and new password through the getters and answers through setCode and
 * setSubmit. setCode starts a 60-second countdown that keeps the code button unclickable, and
 * onDestroy stops it.
 */
package com.elsanix.tennisworld.ui.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.ui.BaseUI;

/**
 * 忘记密码
 */
@ContentView(R.layout.forget_password_ui)
public class ForgetPasswordUI extends BaseUI implements ForgetPasswordP.ForgetPasswordFace{

    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_authcode)
    private EditText et_authcode;
    @ViewInject(R.id.et_pass)
    private EditText et_pass;
    @ViewInject(R.id.tv_authcode)
    private TextView tv_authcode;
    @ViewInject(R.id.tv_submit)
    private TextView tv_submit;
    private ForgetPasswordP mPresenter;
    private MyCount time;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.forget_password));
    }

    @Override
    protected void prepareData() {
        // The presenter gets this activity as its view interface, so its replies arrive at the
        // overridden getters and setters below.
        mPresenter = new ForgetPasswordP(this, getActivity());
    }

    @Override
    public void onLoadOver() {

    }


    /**
     * 获取验证码和提交
     * @param view
     */
    @OnClick({R.id.tv_authcode, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_authcode:
                mPresenter.getAuthcode();
                break;
            case R.id.tv_submit:
                //修改密码
                mPresenter.submit();
                break;

        }
    }

    @Override
    public String getTelephone() {
        // Trimmed, so surrounding spaces are dropped; an empty field yields an empty string, not
        // null.
        return et_phone.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return et_authcode.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        return et_pass.getText().toString().trim();
    }

    @Override
    public void setCode() {
        // Counts 60000 ms in 1000 ms steps. A tick with 42500 ms left shows 42 followed by the
        // login_code_later text, so the label counts down from about 60.
        time = new MyCount(60000, 1000);//倒计时
        time.start();
    }

    @Override
    public void setSubmit() {
        makeText("密码已修改成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        // This is null when no code was requested. Cancelling stops ticks that would otherwise
        // keep writing to this activity's views after it is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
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
            // Restores the original label and lets the button be tapped again, undoing what each
            // tick set.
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

/*
 * Binds a phone number with a new password to a third-party account. start() passes the phone and
 * profile fields as extras, setControlBasis reads them back, and prepareData creates the
 * presenter. Tapping the code button asks for a code, and after a success a 60-second countdown
 * locks the button. Confirm checks the code and password, then sends every field with loginType
 * "2". On success it stores the user, opens TabUI and finishes.
 */
package com.elsanix.tennisworld.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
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
import com.elsanix.tennisworld.utils.PhoneUtils;

import java.util.HashMap;

/**
 * 绑定手机（密码）
 */
@ContentView(R.layout.bingding_phone_pass_ui)
public class BindingPhonePassUI extends BaseUI implements BindingPhoneP.BindingPhoneFace {

    @ViewInject(R.id.tv_authcode)
    private TextView tv_authcode;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_confirm)
    private TextView tv_confirm;
    @ViewInject(R.id.et_authcode)
    private EditText et_authcode;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    private BindingPhoneP mPresenter;
    private String authCode;
    private String phone;
    private String unionid;
    private String nikeName;
    private String sex;
    private String headIcon;
    private String type;
    /**
     * Sent as loginType; the no-password screen sends "1" instead.
     */
    private String loginType = "2";
    private String passWord;
    /**
     * Countdown on the code button. It is cancelled in onDestroy so it stops writing to this
     * screen's views.
     */
    private MyCount time;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // time stays null until a code request succeeds.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Extra keys must match the ones read in setControlBasis.
     */
    public static void start(Context context, String phone, String unionid, String nikeName, String sex, String headIcon, String type) {
        Intent starter = new Intent(context, BindingPhonePassUI.class);
        starter.putExtra("phone", phone);
        starter.putExtra("unionid", unionid);
        starter.putExtra("nikeName", nikeName);
        starter.putExtra("sex", sex);
        starter.putExtra("headIcon", headIcon);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.bingding_phone_pass));
        phone = getIntent().getStringExtra("phone");
        unionid = getIntent().getStringExtra("unionid");
        nikeName = getIntent().getStringExtra("nikeName");
        sex = getIntent().getStringExtra("sex");
        headIcon = getIntent().getStringExtra("headIcon");
        type = getIntent().getStringExtra("type");
        tv_phone.setText(phone);
    }

    @Override
    protected void prepareData() {
        mPresenter = new BindingPhoneP(this, getActivity());
    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.tv_authcode, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
//            获取验证码
            case R.id.tv_authcode:
                mPresenter.getregistercode(phone);
                break;
            case R.id.tv_confirm:
                authCode = et_authcode.getText().toString().trim();
                passWord = et_password.getText().toString().trim();
//                判断验证码不能为空
                if (TextUtils.isEmpty(authCode)) {
                    makeText(getActivity().getResources().getString(R.string.login_right_code));
                }
//                判断密码不能为空
                else if (TextUtils.isEmpty(passWord)) {
                    makeText(getActivity().getResources().getString(R.string.login_pwd));
                }
//                判断密码不能少于6位
                else if (passWord.length() < 6) {
                    makeText(getActivity().getResources().getString(R.string.login_long_pwd));
                }
//                判断密码格式
                else if (!PhoneUtils.isPwd(passWord)) {
                    makeText(getActivity().getResources().getString(R.string.login_pwd_letter));
                }
//                都合法就接口请求
                else {
                    // Keys are sent to the third-party sign-in request as they are spelled here,
                    // including thiIocn.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("mobile", phone);
                    params.put("code", authCode);
                    params.put("unionid", unionid);
                    params.put("loginType", loginType);
                    params.put("pwd", passWord);
                    params.put("type", type);
                    params.put("thiName", nikeName);
                    params.put("thiSex", sex);
                    params.put("thiIocn", headIcon);
                    mPresenter.confirm(params);
                }
                break;
        }
    }

    @Override
    public void setCode() {
        // 60000 ms with a tick each 1000 ms. onTick makes the button unclickable, so it can't
        // request again until onFinish.
        time = new MyCount(1000 * 60, 1000);
        time.start();
    }

    @Override
    public void setThirdSignin(UserBean.DataBean result) {
        // The user is stored app-wide before TabUI opens, and finish takes this screen off the
        // back stack.
        MyApplication.setUserBean(result);
        startActivity(new Intent(getActivity(), TabUI.class));
        finish();
    }

    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_authcode.setText(getActivity().getResources().getString(R.string.login_get_code));
            tv_authcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors, so 59400 ms left shows 59 followed by the suffix string.
            tv_authcode.setText(millisUntilFinished / 1000
                    + getActivity().getResources().getString(R.string.login_code_later));
            tv_authcode.setClickable(false);
        }
    }
}

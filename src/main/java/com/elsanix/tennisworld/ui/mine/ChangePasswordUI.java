/*
 * Change-password screen: it checks the three password fields locally and hands the request to
 * ChangePwdP only when every check passes. ChangePwdP reads the values back through the
 * ResetPListener methods this class implements. The outcome returns through resetSuccess or
 * resetError. On success the user is sent to LoginUI and this screen closes.
 */
package com.elsanix.tennisworld.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.login.LoginUI;
import com.elsanix.tennisworld.utils.PhoneUtils;

@ContentView(R.layout.change_password_ui)
public class ChangePasswordUI extends BaseUI implements ChangePwdP.ResetPListener {

    /**
     * Created in prepareData, so it must exist before the confirm button is tapped, since onClick
     * calls it directly.
     */
    private ChangePwdP mP;
    /**
     * Starts empty and keeps the last token read, so token() returns "" if no user bean was ever
     * available.
     */
    private String token = "";
    @ViewInject(R.id.et_pass_old)
    EditText etOldPWd;
    @ViewInject(R.id.et_pass_new)
    EditText etNewPWd;
    @ViewInject(R.id.et_pass_new_next)
    EditText evNewPWdNext;

    @Override
    protected void back() {
        finish();
    }


    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.change_pwd));
    }

    @Override
    protected void prepareData() {
        mP = new ChangePwdP(this);
    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // No request is sent unless checkUI returns true.
                if (checkUI()) {
                    mP.resetPWD();
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which is the only message shown.
     * The order is: old password present, new password present, trimmed length 6 to 16,
     * PhoneUtils.isPwd accepts it, and the confirmation matches exactly.
     */
    private boolean checkUI() {
        boolean b = false;
        if (TextUtils.isEmpty(etOldPWd.getText().toString())) {
            makeText("请输入旧密码");
            return b;
        }
        if (TextUtils.isEmpty(etNewPWd.getText().toString())) {
            makeText("请输入新密码");
            return b;
        }
        // Leading and trailing whitespace is not counted, so " abc12 " counts as 5 and is
        // rejected.
        int count = TextUtils.getTrimmedLength(etNewPWd.getText().toString());
        if (count < 6 || count > 16) {
            makeText(getActivity().getResources().getString(R.string.login_long_pwd));
            return b;
        } else {
            if (!PhoneUtils.isPwd(etNewPWd.getText().toString())) {
                makeText(getActivity().getResources().getString(R.string.login_pwd_letter));
                return b;
            } else {
                // The comparison is exact and untrimmed, so a trailing space in only one field
                // fails it.
                if (!TextUtils.equals(etNewPWd.getText().toString(), evNewPWdNext.getText().toString())) {
                    makeText("两次输入密码不一致");
                    return b;
                } else {
                    b = true;
                    return b;
                }
            }

        }
    }


    @Override
    public String oldPassWorld() {
        return etOldPWd.getText().toString();
    }

    @Override
    public String newPassWorld() {
        return etNewPWd.getText().toString();
    }

    @Override
    public String token() {
        UserBean.DataBean dataBean = MyApplication.getUserBean();
        // If there is no user bean, the token from any earlier call, or "", is reused.
        if (dataBean != null)
            token = dataBean.getDatas().getToken();
        return token;
    }

    @Override
    public void resetSuccess() {
        // After the password changes, the user must log in again, so the login screen opens and
        // this one closes.
        LoginUI.start(this);
        finish();
    }

    @Override
    public void resetError(String error) {
        makeText(error);
    }
}

/*
 * Screen for binding a phone number to the logged-in account, which hands the work to
 * RemoveBindingP through the RemoveBindingFace interface. The presenter reads the phone number,
 * the code and the code button from this activity when it needs them. When binding succeeds it
 * calls setBindtel, which stores the new user data and closes the screen.
 */
package com.elsanix.tennisworld.ui.mine;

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

/**
 * 绑定手机
 */
@ContentView(R.layout.binding_telephone_ui)
public class BindingTelephoneUI extends BaseUI implements RemoveBindingP.RemoveBindingFace {
    private RemoveBindingP mPresenter;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.tv_authcode)
    private TextView tv_authcode;
    @ViewInject(R.id.tv_confirm)
    private TextView tv_confirm;
    @ViewInject(R.id.et_authcode)
    private EditText et_authcode;
    /**
     * Read from MyApplication in setControlBasis and passed to bindtel when confirm is tapped.
     */
    private String token;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // mPresenter is assigned only in prepareData, so this relies on that having run. The
        // presenter's count is cancelled before the activity is torn down.
        mPresenter.cancelCount();
        super.onDestroy();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.binding_telephone));

        token = MyApplication.getToken();
    }

    @Override
    protected void prepareData() {
        mPresenter = new RemoveBindingP(this, getActivity());
    }

    @Override
    public void onLoadOver() {

    }

    /**
     * The code button asks the presenter for a verification code; confirm submits the binding with
     * the cached token.
     */
    @OnClick({R.id.tv_authcode, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_authcode:
                mPresenter.getauthcode();
                break;
            case R.id.tv_confirm:
                mPresenter.bindtel(token);
                break;
        }
    }

    @Override
    public String getTelephone() {
        // Both inputs are trimmed, so surrounding spaces do not reach the presenter.
        return et_phone.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return et_authcode.getText().toString().trim();
    }

    /**
     * No action is taken here when the presenter signals a next step.
     */
    @Override
    public void setNextStep() {

    }

    @Override
    public TextView getText() {
        // Gives the presenter the code button itself, so it can change that view directly.
        return tv_authcode;
    }

    @Override
    public void setBindtel(UserBean.DataBean datas) {
        makeText("绑定成功");
        // The returned user data replaces the stored user before the screen closes.
        MyApplication.setUserBean(datas);
        finish();
    }
}

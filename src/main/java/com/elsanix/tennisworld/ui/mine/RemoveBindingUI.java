/*
 * Screen for the first unbinding step. It shows the current mobile with its middle digits masked,
 * forwards clicks on the code and next-step views to RemoveBindingP, and supplies the presenter
 * with trimmed input and the countdown TextView. After a successful unbind it opens
 * BindingTelephoneUI and closes itself.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Intent;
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
 * 解绑页面
 */
@ContentView(R.layout.remove_binding_ui)
public class RemoveBindingUI extends BaseUI implements RemoveBindingP.RemoveBindingFace {
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_authcode)
    private EditText et_authcode;
    @ViewInject(R.id.tv_authcode)
    private TextView tv_authcode;
    @ViewInject(R.id.tv_next_step)
    private TextView tv_next_step;
    @ViewInject(R.id.tv_info_phone)
    private TextView tv_info_phone;
    private RemoveBindingP mPresenter;
    private String token,mobile;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down, so the timer no longer writes into
        // tv_authcode.
        mPresenter.cancelCount();
        super.onDestroy();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.remove_binding));
        token = MyApplication.getToken();
        // token and mobile come from the application-wide session; token is later passed to
        // nextStep.
        mobile = MyApplication.getUserBean().getDatas().getMobile();
        // Keeps characters 0–2 and everything from index 7; for example, 12345678901 becomes
        // 123****8901. A mobile shorter than 7 characters makes substring throw.
        String phone = mobile.substring(0,3)+"****"+mobile.substring(7,mobile.length());
        tv_info_phone.setText(phone);
    }

    @Override
    protected void prepareData() {
        // The presenter is created here, and onClick and onDestroy rely on it existing.
        mPresenter = new RemoveBindingP(this,getActivity());
    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.tv_authcode, R.id.tv_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_authcode:
                mPresenter.getauthcode();
                break;
            case R.id.tv_next_step:
                mPresenter.nextStep(token);
                break;
        }
    }
    @Override
    public String getTelephone() {
        // Trimmed so that surrounding spaces do not fail the empty or format checks in the
        // presenter.
        return et_phone.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return et_authcode.getText().toString().trim();
    }

    @Override
    public TextView getText() {
        return tv_authcode;
    }

    @Override
    public void setNextStep() {
        // Finishing after the start removes this step from the back stack once the unbind
        // succeeds.
        startActivity(new Intent(getActivity(), BindingTelephoneUI.class));
        finish();
    }

    @Override
    public void setBindtel(UserBean.DataBean dataBean) {

    }
}

/*
 * Screen for editing the user's ID card number. It prefills the field from the cached user bean
 * and sends the trimmed text through EditIdCardP when the right-hand header button is tapped. On
 * success it writes the new number into the cached bean and closes.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.ui.BaseUI;

@ContentView(R.layout.edit_idcard_ui)
public class EditIdCardUI extends BaseUI implements EditIdCardP.IdCardListener {

    @ViewInject(R.id.et_idcard)
    private EditText et_idcard;

    private EditIdCardP editIdCardP;
    private String token;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.edit_idcard));
        rightVisible(getResources().getString(R.string.conserve));

        // Read once at setup; the presenter receives this saved token on every save tap.
        token = application.getUserBean().getDatas().getToken();
        String idcard = application.getUserBean().getDatas().getIdCardNo();
        if (!TextUtils.isEmpty(idcard)) {
            et_idcard.setText(idcard);
            // Moves the cursor to the end of the prefilled number.
            et_idcard.setSelection(idcard.length());
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, EditIdCardUI.class);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {
        editIdCardP = new EditIdCardP(this, this);
    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.ll_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_right:
                // The presenter shows the prompt itself if the field is empty.
                editIdCardP.getIdCard(token);
                break;
        }
    }

    // ========================接口处理========================

    @Override
    public String getIdCard() {
        // Trimmed, so input made only of spaces counts as empty and is rejected by the presenter.
        return et_idcard.getText().toString().trim();
    }

    @Override
    public void getIdCardSuccess(String result) {
        UserBean.DataBean userBean = application.getUserBean();
        // Only the ID card number is updated; the rest of the cached user data stays as it was,
        // then the bean is stored back.
        userBean.getDatas().setIdCardNo(result);
        application.setUserBean(userBean);
        finish();
    }
}

/*
 * Screen for editing the user's real name. It prefills the field from the cached user bean and
 * sends the trimmed text through EditRealNameP when the right-hand header button is tapped. On
 * success the returned user record replaces the cached one and the screen closes.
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

@ContentView(R.layout.edit_real_name_ui)
public class EditRealNameUI extends BaseUI implements EditRealNameP.RealNameListener {

    @ViewInject(R.id.et_realname)
    private EditText et_realname;

    private EditRealNameP editRealNameP;
    private String token;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.edit_real_name));
        rightVisible(getResources().getString(R.string.conserve));

        // Read once at setup and reused for every save tap.
        token = application.getUserBean().getDatas().getToken();
        String realName = application.getUserBean().getDatas().getRealName();
        if (!TextUtils.isEmpty(realName)) {
            et_realname.setText(realName);
            // Places the cursor after the prefilled name.
            et_realname.setSelection(realName.length());
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, EditRealNameUI.class);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {
        editRealNameP = new EditRealNameP(this, this);
    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.ll_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_right:
                // The presenter checks for empty input and shows the prompt itself.
                editRealNameP.getRealName(token);
                break;
        }
    }

    // ========================接口处理========================

    @Override
    public String getRealName() {
        // Trimmed, so a name made only of spaces counts as empty.
        return et_realname.getText().toString().trim();
    }

    @Override
    public void getRealNameSuccess(UserBean.DataBean result) {
        // Replaces the whole cached user record with the server's copy, then closes the screen.
        application.setUserBean(result);
        finish();
    }
}

/*
 * Asks a user coming from a social login for a phone number and routes them to the next binding
 * step. The social profile arrives through intent extras written by start and read back in
 * setControlBasis. nextStep checks the number locally and then asks the server through
 * NetworkUtils.verifyPhone. By the returned type it opens BindingPhonePassUI or BindingPhoneUI,
 * passing the phone together with the profile.
 */
package com.elsanix.tennisworld.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.VerifyPhoneBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.PhoneUtils;

import okhttp3.Call;

@ContentView(R.layout.verify_phone_ui)
public class VerifyPhoneUI extends BaseUI {


    @ViewInject(R.id.et_phone)
    private EditText et_phone;

    @ViewInject(R.id.tv_next_step)
    private TextView tv_next_step;

    private String unionid;
    private String headIcon;
    private String nikeName;
    private String sex;
    private String type;
    private String token;

    @Override
    protected void back() {
        finish();
    }

    public static void start(Context context, String unionid,String nikeName,String sex,
                             String headIcon ,String type) {
        Intent starter = new Intent(context, VerifyPhoneUI.class);
        // Extra keys must match the getStringExtra calls in setControlBasis; a missing extra is
        // read back as null.
        starter.putExtra("unionid", unionid);
        starter.putExtra("nikeName", nikeName);
        starter.putExtra("sex", sex);
        starter.putExtra("headIcon", headIcon);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.verify_phone));
        token = MyApplication.getToken();
        unionid = getIntent().getStringExtra("unionid");
        nikeName = getIntent().getStringExtra("nikeName");
        sex = getIntent().getStringExtra("sex");
        headIcon = getIntent().getStringExtra("headIcon");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @OnClick(R.id.tv_next_step)
    private void nextStep(View view) {
        // Declared final because the anonymous callback below reads it after this method returns.
        final String mPhone = et_phone.getText().toString().trim();

        // Empty input and a number rejected by PhoneUtils.isMobileNO each show their own message
        // and send no request.
        if (TextUtils.isEmpty(mPhone)) {
            makeText(getActivity().getResources().getString(R.string.login_phone));
        } else if (!PhoneUtils.isMobileNO(mPhone)) {
            makeText(getActivity().getResources().getString(R.string.login_right_phone));
        } else {
            // The progress dialog opened here is dismissed first in every callback, whichever way
            // the request ends.
            Utils.getUtils().showProgressDialog(getActivity(), null);
            NetworkUtils.getNetworkUtils().verifyPhone(mPhone,new DataCallback<VerifyPhoneBean.DataBean>() {
                @Override
                public void onSuccess(VerifyPhoneBean.DataBean result, int code) {
                    Utils.getUtils().dismissDialog();
                    // Type 1 opens BindingPhonePassUI and type 2 opens BindingPhoneUI. Both get
                    // the typed phone plus the stored social profile.
                    if (result.getType()==1){
                        BindingPhonePassUI.start(getActivity(),mPhone,unionid,nikeName,sex,headIcon,type);
                    }else if(result.getType()==2){
                        BindingPhoneUI.start(getActivity(), mPhone, unionid,nikeName,sex,headIcon,type);
                    }
                    // Closes this screen after any successful reply, including one whose type
                    // opened neither screen.
                    finish();
                }

                @Override
                public void onStatusError(String code, String msg) {
                    Utils.getUtils().dismissDialog();
                    // On a status error the server's message is shown and the screen stays open.
                    makeText(msg);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.getUtils().dismissDialog();
                    makeText(getActivity().getResources().getString(R.string.network_error));
                }
            });
        }

    }
}

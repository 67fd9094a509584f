/*
 * Lets the user edit the organizer introduction, prefilled from the stored user profile, with a
 * live character counter capped at 200. setControlBasis sets up the text field and reads the
 * session token, prepareData creates the presenter, and the right-hand title button asks that
 * presenter to save using the token. The trimmed text is handed over through
 * getSponsorIntroduction, which this activity implements as the presenter's listener. On success
 * the returned user data replaces the application-wide user and the screen closes.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.elsanix.tennisworld.utils.MaxTextLengthEmojiFilter;

/**
 * Description :编辑主办方介绍
 */
@ContentView(R.layout.introduce_sponsor_ui)
public class EditSponsorIntroduceUI extends BaseUI implements EditSponsorIntroduceP.SponsorIntroductionListener {

    @ViewInject(R.id.et_sponsor_introduce)
    EditText et_sponsor_introduce;
    @ViewInject(R.id.tv_comment_length)
    TextView tv_comment_length;
    private EditSponsorIntroduceP editSponsorIntroduceP;
    private String token;
    private int countSize = 0;

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.edit_sponsor_introduce));
        rightVisible("保存");
        token = application.getUserBean().getDatas().getToken();
        String organizerProfile=application.getUserBean().getDatas().getOrganizerProfile();
        if(!TextUtils.isEmpty(organizerProfile)){
            et_sponsor_introduce.setText(organizerProfile);
            // Places the cursor at the end of the prefilled text. With an empty profile the field
            // and the counter are left untouched here, and the counter first updates on typing.
            et_sponsor_introduce.setSelection(organizerProfile.length());
            // For example, a 35-character profile shows "35/200".
            tv_comment_length.setText(organizerProfile.length()+"/200");
        }

        // setFilters replaces any filters already on the field. The 200 given here must match the
        // 200 used in the counter text.
        et_sponsor_introduce.setFilters(new InputFilter[]{new MaxTextLengthEmojiFilter(200, getResources().getString(R.string.et_length_200_tip))});
        et_sponsor_introduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This reads the field rather than s, but both hold the same text. The count is
                // untrimmed, while the saved value is trimmed: "  hi " shows 5/200 but saves "hi".
                String con = et_sponsor_introduce.getText().toString();
                tv_comment_length.setText(con.length() + "/" + 200);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    public static void start(Context context) {
        Intent starter = new Intent(context, EditSponsorIntroduceUI.class);
        context.startActivity(starter);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void prepareData() {
        // The presenter is created only here, so the save click in onClick depends on prepareData
        // having run first.
        editSponsorIntroduceP = new EditSponsorIntroduceP(this, this);
    }


    @Override
    public void onLoadOver() {

    }

    @OnClick(R.id.tv_right)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                //保存
                editSponsorIntroduceP.getSponsorIntroduction(token);
                break;
        }
    }

    @Override
    public String getSponsorIntroduction() {
        return et_sponsor_introduce.getText().toString().trim();
    }

    @Override
    public void getSponsorIntroductionSuccess(UserBean.DataBean result) {
        // Replacing the shared user bean means the next time this screen opens, it prefills from
        // the updated organizer profile.
        MyApplication.setUserBean(result);
        finish();
    }
}

/*
 * Screen for editing the user's introduction. It prefills the field from the cached user bean's
 * experience value, caps input with a 200-limit emoji-aware filter, and keeps a live "n/200"
 * counter. Saving sends the trimmed text through EditIntroduceP. On success the returned user
 * record replaces the cached one and the screen closes.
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
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.MaxTextLengthEmojiFilter;

@ContentView(R.layout.introduce_ui)
public class EditIntroduceUI extends BaseUI implements EditIntroduceP.IntroductionListener {

    @ViewInject(R.id.et_introduce)
    EditText et_introduce;
    @ViewInject(R.id.tv_comment_length)
    TextView tv_comment_length;
    private EditIntroduceP editIntroduceP;
    private String token;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.edit_introduce));
        rightVisible("保存");

        // Read once at setup; every save tap uses this token.
        token = application.getUserBean().getDatas().getToken();
        String experience = application.getUserBean().getDatas().getExperience();
        if (!TextUtils.isEmpty(experience)) {
            et_introduce.setText(experience);
            et_introduce.setSelection(experience.length());
            // Set by hand here because the text watcher is added afterwards and does not see this
            // prefill. With "hello" the counter reads "5/200"; if there is no prefill, the counter
            // keeps its layout text.
            tv_comment_length.setText(experience.length() + "/" + 200);
        }
        // Installed after the prefill, so the limit applies to later edits and not to the text
        // already loaded.
        et_introduce.setFilters(new InputFilter[]{new MaxTextLengthEmojiFilter(200, getResources().getString(R.string.et_length_200_tip))});
        et_introduce.addTextChangedListener(new TextWatcher() {
            // Holds only the most recent length; it is overwritten on every change.
            private int countSize = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole field, untrimmed, in UTF-16 units, so spaces count and the
                // counter can differ from what is saved.
                String temp = et_introduce.getText().toString();
                countSize = temp.length();
                tv_comment_length.setText(countSize + "/" + 200);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, EditIntroduceUI.class);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {
        editIntroduceP = new EditIntroduceP(this, this);
    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Saving is wired to tv_right here, whereas the other edit screens use ll_right.
                editIntroduceP.getIntroduction(token);
                break;
        }
    }

    // ========================接口处理========================

    @Override
    public String getIntroduction() {
        // Trimmed, so text made only of whitespace counts as empty and the presenter rejects it.
        return et_introduce.getText().toString().trim();
    }

    @Override
    public void getIntroductionSuccess(UserBean.DataBean result) {
        // The cached user record is replaced outright by the server's copy, not patched field by
        // field.
        application.setUserBean(result);

        finish();
    }
}

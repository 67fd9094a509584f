/*
 * Screen for editing the nickname. It prefills the field from the "name" intent extra, and the
 * right-hand save button sends the trimmed text through ChangeNicknameP. When the server returns
 * updated user data, setNickname stores it in MyApplication and closes the screen.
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

/**
 * 修改昵称
 */
@ContentView(R.layout.change_nickname_ui)
public class ChangeNicknameUI extends BaseUI implements ChangeNicknameP.ChangeNicknameListener {
    /**
     * token and userId are read from the stored user in setControlBasis. nickName starts as the
     * passed name and is overwritten with the edited text on save.
     */
    private String token, nickName, userId;
    @ViewInject(R.id.et_nickname)
    private EditText et_nickname;
    private ChangeNicknameP mPresenter;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.change_nickname));
        rightVisible(getResources().getString(R.string.conserve));
        nickName = getIntent().getStringExtra("name");
        userId = MyApplication.getUserBean().getDatas().getUserId();
        token = MyApplication.getUserBean().getDatas().getToken();
    }

    @Override
    protected void prepareData() {
        mPresenter = new ChangeNicknameP(this, getActivity());
        // Prefills the input with the name passed in the intent.
        et_nickname.setText(nickName);
    }

    @Override
    public void onLoadOver() {

    }

    @OnClick(R.id.ll_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_right:
                // The text is trimmed, so input of only spaces counts as empty and is rejected
                // with a toast.
                nickName = et_nickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    makeText("请输入昵称");
                } else {
                    mPresenter.getNickname(token, nickName);
                }
                break;
        }
    }

    @Override
    public void setNickname(UserBean.DataBean data) {
        // The server's user record replaces the stored one before the screen closes.
        MyApplication.setUserBean(data);
        finish();
    }
}

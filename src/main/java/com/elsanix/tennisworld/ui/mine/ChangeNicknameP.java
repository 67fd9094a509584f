/*
 * Sends a new nickname with the user's token and passes the updated user record back to a
 * ChangeNicknameListener. Unlike the other presenters here, it shows no progress dialog, so the
 * callbacks only report results.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import okhttp3.Call;

/**
 * ChangeNicknameP的Presenter
 */

public class ChangeNicknameP extends PresenterBase {
    private ChangeNicknameListener changeNicknameListener;

    public ChangeNicknameP(ChangeNicknameListener changeNicknameListener, FragmentActivity activity) {
        this.changeNicknameListener = changeNicknameListener;
        setActivity(activity);
    }

    /**
     * No validation is done here; the caller checks for an empty nickname before calling.
     */
    public void getNickname(String token, String nickname) {
        NetworkUtils.getNetworkUtils().getNickname(token, nickname, new DataCallback<UserBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(UserBean.DataBean data, int id) {
                // The whole updated user record is passed on, not just the nickname.
                changeNicknameListener.setNickname(data);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                // An error text equal to token_out opens login; other status errors show the
                // server's message.
                if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(errorMsg);
                }
            }
        });
    }

    public interface ChangeNicknameListener {
        void setNickname(UserBean.DataBean data);
    }
}

/*
 * Submits the user's introduction text for EditIntroduceP's listener. It rejects empty input with
 * a prompt. Otherwise it shows a progress dialog and calls NetworkUtils.getIntroduction, and every
 * callback dismisses the dialog first. On success the listener receives the full UserBean.DataBean
 * returned by the server. A status error whose message equals the token_out string opens the login
 * screen; any other status error shows its message, and a transport error shows the generic
 * network error text.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import okhttp3.Call;

public class EditIntroduceP extends PresenterBase {

    private IntroductionListener introductionListener;

    public EditIntroduceP(IntroductionListener introductionListener, FragmentActivity activity) {
        this.introductionListener = introductionListener;
        this.setActivity(activity);
    }

    public void getIntroduction(String token) {
        // Final so that the anonymous callback can read it; the empty check below decides whether
        // any request is made.
        final String introduction = introductionListener.getIntroduction();
        if (TextUtils.isEmpty(introduction)) {
            makeText(getActivity().getResources().getString(R.string.introduce_info));
        } else {
            // Shown before the call and dismissed at the start of each callback, so it never
            // outlives the request.
            Utils.getUtils().showProgressDialog(getActivity(), null);
            NetworkUtils.getNetworkUtils().getIntroduction(token, introduction, new DataCallback<UserBean.DataBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.getUtils().dismissDialog();
                    makeText(activity.getResources().getString(R.string.network_error));
                }

                @Override
                public void onSuccess(UserBean.DataBean result, int id) {
                    Utils.getUtils().dismissDialog();
                    // The whole returned user record goes to the listener, so the caller can
                    // replace its cached copy.
                    introductionListener.getIntroductionSuccess(result);
                }

                @Override
                public void onStatusError(String errorCode, String errorMsg) {
                    Utils.getUtils().dismissDialog();
                    // An expired session is detected only by an exact match of the message text,
                    // not by the error code.
                    if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
                        ToolUtils.startLogin(activity);
                    } else {
                        makeText(errorMsg);
                    }
                }
            });
        }
    }

    public interface IntroductionListener {
        String getIntroduction();

        void getIntroductionSuccess(UserBean.DataBean result);
    }
}

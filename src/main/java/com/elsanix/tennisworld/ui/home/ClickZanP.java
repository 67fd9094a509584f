/*
 * Sends a like request for whatever target id and type the listener reports, showing a progress
 * dialog for the duration of the call. Every outcome dismisses the dialog first. Success calls
 * zanSuccess on the listener, and a network error shows the network_error text. A status error
 * sends the user to login when its message matches the token_out string, and otherwise shows the
 * server's message.
 */
package com.elsanix.tennisworld.ui.home;

import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import okhttp3.Call;

/**
 * 点赞
 */
public class ClickZanP extends PresenterBase {

    private ClickZanListener clickZanListener;
    /**
     * Type codes that a listener returns from getZanType and that are passed to userZan as the
     * like type.
     */
    public static final String ZAN_INFO = "2";
    public static final String ZAN_TREND = "3";
    public static final String ZAN_ASSESS = "4";

    public ClickZanP(ClickZanListener clickZanListener, BaseUI baseUI) {
        this.clickZanListener = clickZanListener;
        setActivity(baseUI);
    }

    public void clickZan(String token) {
        // Target and type are read from the listener on each call, so one presenter can like
        // different items over time.
        String targetId = clickZanListener.getZanTargetId();
        String type = clickZanListener.getZanType();
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().userZan(type, targetId, token, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(NetBaseBean result, int id) {
                Utils.getUtils().dismissDialog();
                clickZanListener.zanSuccess();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                // The expired-login case is detected by comparing the message text, not errorCode,
                // so it depends on the server returning exactly the token_out string.
                if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(errorMsg);
                }
            }
        });
    }

    public interface ClickZanListener {
        void zanSuccess();

        String getZanTargetId();

        String getZanType();
    }
}

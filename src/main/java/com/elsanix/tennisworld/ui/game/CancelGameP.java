/*
 * Cancels a tournament order. cancelGame reads the order id from the CancelGameListener, shows a
 * progress dialog and calls NetworkUtils.cancelTournament. Every callback dismisses the dialog,
 * but only success reaches the listener. Network and status errors only show a message, or open
 * login when the message equals the token_out string.
 */
package com.elsanix.tennisworld.ui.game;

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
 * 取消比赛
 */

public class CancelGameP extends PresenterBase {

    private CancelGameListener cancelGameListener;

    public CancelGameP(CancelGameListener cancelGameListener, BaseUI activity) {
        this.cancelGameListener = cancelGameListener;
        setActivity(activity);
    }

    public void cancelGame(String token) {
        // The id is read from the listener each time the method is called.
        String tournamentOrderId = cancelGameListener.getCancelGameId();
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().cancelTournament(token, tournamentOrderId, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                // No listener method is called here, so the caller gets no failure signal.
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(NetBaseBean response, int id) {
                Utils.getUtils().dismissDialog();
                cancelGameListener.cancelGameSuccess();
            }

            @Override
            public void onStatusError(String errorcode, String msg) {
                Utils.getUtils().dismissDialog();
                // A message equal to the token_out string opens login instead of being shown.
                if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out)))
                    ToolUtils.startLogin(activity);
                else
                    makeText(msg);
            }
        });
    }

    public interface CancelGameListener {
        String getCancelGameId();//比赛id

        /**
         * The only outcome reported back to the caller.
         */
        void cancelGameSuccess();//成功
    }
}

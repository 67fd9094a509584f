/*
 * Confirms a tournament's score. commitScore reads the tournament id from the CommitScoreListener,
 * shows a progress dialog and calls NetworkUtils.commitScore. Every callback dismisses the dialog,
 * and only success is reported to the listener. A network error shows a toast, and a status error
 * either opens login, when its message equals the token_out string, or shows the message.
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
 * 确定成绩
 */
public class CommitScoreP extends PresenterBase {

    private CommitScoreListener commitScoreListener;

    public CommitScoreP(CommitScoreListener commitScoreListener, BaseUI activity) {
        this.commitScoreListener = commitScoreListener;
        setActivity(activity);
    }

    public void commitScore(String token) {
        // Read from the listener when the method is called, not stored in the presenter.
        String tournamentId = commitScoreListener.getTournamentId();
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().commitScore(token, tournamentId, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                // The listener is not told of this failure.
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(NetBaseBean response, int id) {
                Utils.getUtils().dismissDialog();
                commitScoreListener.commitScoreSuccess();
            }

            @Override
            public void onStatusError(String errorcode, String msg) {
                Utils.getUtils().dismissDialog();
                // An expired login is recognised by matching the message text, not the error code.
                if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(msg);
                }
            }

        });
    }


    public interface CommitScoreListener {
        String getTournamentId();

        /**
         * The only callback, called after the dialog is dismissed.
         */
        void commitScoreSuccess();
    }
}

/*
 * Sends a password change for a ResetPListener. It pulls the token and the old and new passwords
 * from the listener, calls NetworkUtils.changePWd, and reports the outcome back through
 * resetSuccess or resetError.
 */
package com.elsanix.tennisworld.ui.mine;

import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangePwdP extends PresenterBase {


    private ResetPListener listener;
    private final long CODE_TIME = 1000 * 60;
    private final long CODE_INTERVAL = 1000;
    private long currentCodeTime;
    private Map<String, String> codeMap = new HashMap<>();

    public ChangePwdP(ResetPListener listener) {
        this.listener = listener;
    }

    /**
     * Makes no checks of its own; the caller validates first, as ChangePasswordUI does in checkUI.
     */
    public void resetPWD() {
        String token = listener.token();
        String pwd = listener.newPassWorld();
        String oldPwd = listener.oldPassWorld();
        Map<String, String> params = new HashMap<>();

        NetworkUtils.getNetworkUtils().changePWd(token, oldPwd, pwd, new DataCallback<Object>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure reports the exception's own message, which may be null.
                listener.resetError(e.getMessage());
            }

            @Override
            public void onSuccess(Object result, int id) {
                listener.resetSuccess();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                // A server-side status error reports the server's message; the error code is not
                // used.
                listener.resetError(errorMsg);
            }
        });
    }


    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface ResetPListener {
        /**
         * 旧密码
         */
        String oldPassWorld();

        /**
         * 新密码
         */
        String newPassWorld();

        String token();


        void resetSuccess();

        void resetError(String msg);


    }
}

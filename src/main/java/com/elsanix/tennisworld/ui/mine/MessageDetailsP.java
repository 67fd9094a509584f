/*
 * Loads one message's details for a screen. A progress dialog is shown, NetworkUtils is asked for
 * the data, and on success the result goes to the MessageDetailsListener. The dialog is closed on
 * the success, status-error and network-error paths, and on either error a toast is shown instead
 * of calling the listener.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.mine.MessageDetailsBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import okhttp3.Call;

/**
 * 消息详情页面
 */

public class MessageDetailsP extends PresenterBase {

    private MessageDetailsListener messageDetailsListener;

    /**
     * The activity is kept by PresenterBase; the progress dialog, toasts and resource lookups need
     * it.
     */
    public MessageDetailsP(MessageDetailsListener messageDetailsListener, FragmentActivity activity) {
        this.messageDetailsListener = messageDetailsListener;
        setActivity(activity);
    }

    /**
     * 获取消息详情
     */
    public void getMessageDetails(String token, String messagesId) {
        // The dialog is shown before the request. Each of the three callbacks below dismisses it,
        // so it does not stay open.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getMessageDetails(token, messagesId, new DataCallback<MessageDetailsBean.DataBean>() {
            @Override
            public void onSuccess(MessageDetailsBean.DataBean data, int i) {
                Utils.getUtils().dismissDialog();
                messageDetailsListener.setMessageDetails(data);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                Utils.getUtils().dismissDialog();
                // A transport failure shows the generic network_error string instead of the
                // exception text.
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * 消息详情获取到的数据
     */
    public interface MessageDetailsListener {
        void setMessageDetails(MessageDetailsBean.DataBean dataBean);

    }

}

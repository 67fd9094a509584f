/*
 * Performs the message-list and delete requests for SystemInformFragment and reports results
 * through SystemInformListener. The list request shows a progress dialog that each of its three
 * callbacks dismisses. It also echoes the requested page number back, so the listener can tell a
 * first page from a later one. The delete request passes the row position through to its success
 * callback.
 */
package com.elsanix.tennisworld.fragment.mine;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.mine.MessageListBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class SystemInformP extends PresenterBase {
    private SystemInformListener systemInformListener;

    public SystemInformP(SystemInformListener systemInformListener, FragmentActivity activity) {
        this.systemInformListener = systemInformListener;
        setActivity(activity);
    }

    public void messageList(final int mPage, String mLimit, String type, String timestamp, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // mPage is final so the callback can report which page this reply belongs to.
        NetworkUtils.getNetworkUtils().getMessageList(String.valueOf(mPage), mLimit, type, timestamp, token, new DataCallback<MessageListBean.DataBean>() {
            @Override
            public void onSuccess(MessageListBean.DataBean result, int code) {
                Utils.getUtils().dismissDialog();
                String timestamp = result.getTimestamp();
                List<MessageListBean.DataBean.MessagesBean> list = result.getMessages();
                systemInformListener.setMessageList(timestamp, list, mPage);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                // A status error shows the server message and a transport error shows the
                // network_error string; both then call setMessageFail so the fragment stops its
                // indicators.
                makeText(errorMsg);
                systemInformListener.setMessageFail();
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                systemInformListener.setMessageFail();
            }
        });
    }

    public void deleteMessage(String messagesId, String token, final int position) {
        // No progress dialog here. Only success reaches the listener; failures are just passed to
        // makeText, leaving the list unchanged.
        NetworkUtils.getNetworkUtils().deleteMessage(messagesId, token, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result, int code) {
                systemInformListener.setDeleteMessage(result, position);

            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                makeText(errorMsg);
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * Implemented by the fragment; the last argument of setMessageList is the page number given to
     * messageList.
     */
    public interface SystemInformListener {
        void setMessageList(String timestamp, List<MessageListBean.DataBean.MessagesBean> list, int mPage);

        void setMessageFail();

        void setDeleteMessage(NetBaseBean result, int position);
    }
}

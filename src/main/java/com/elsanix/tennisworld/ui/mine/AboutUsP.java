/*
 * Fetches a protocol text of a given type from the server and hands its content and title to an
 * AboutUsListener. getProtocol shows a progress dialog before the request, and each of the three
 * callback outcomes dismisses it before reporting success or showing a toast.
 */
package com.elsanix.tennisworld.ui.mine;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.mine.AboutUsBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import okhttp3.Call;

/**
 * AboutUsP的Presenter
 */

public class AboutUsP extends PresenterBase {
    /**
     * Set once in the constructor; onSuccess passes the fetched content and title to it.
     */
    private AboutUsListener aboutUsListener;

    public AboutUsP(AboutUsListener aboutUsListener, BaseUI activity) {
        this.aboutUsListener = aboutUsListener;
        setActivity(activity);
    }

    /**
     * type is passed to the request unchanged. The dialog opened here must be closed by whichever
     * callback fires, so each branch starts with dismissDialog.
     */
    public void getProtocol(String type) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getProtocol(type, new DataCallback<AboutUsBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                // Transport failures show a generic network-error message, not the exception text.
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(AboutUsBean.DataBean data, int id) {
                Utils.getUtils().dismissDialog();
                String content = data.getContent();
                String title = data.getTitle();
                aboutUsListener.setProtocol(content, title);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                // Server-side status errors show the server's message as it is.
                makeText(errorMsg);
            }
        });

    }

    public interface AboutUsListener {
        void setProtocol(String content, String title);
    }
}

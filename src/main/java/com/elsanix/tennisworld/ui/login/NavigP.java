/*
 * Presenter that fetches the start page images and hands the result to a NavigListener. Failures
 * only show a toast and never reach the listener.
 */
package com.elsanix.tennisworld.ui.login;

import android.support.v4.app.FragmentActivity;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.NavigBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import okhttp3.Call;

public class NavigP extends PresenterBase {
    /**
     * Receives the result. It is given in the constructor together with the activity used for
     * messages and resources.
     */
    private NavigListener navigListener;

    public NavigP(NavigListener navigListener, FragmentActivity activity) {
        this.navigListener = navigListener;
        setActivity(activity);
    }

    /**
     * 获取引导页图片接口
     */
    public void getStartPage() {
        NetworkUtils.getNetworkUtils().getStartPage(new DataCallback<NavigBean.DataBean>() {
            @Override
            public void onSuccess(NavigBean.DataBean result, int code) {
                navigListener.setStartPage(result);
            }

            @Override
            public void onStatusError(String code, String msg) {
                makeText(msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures show the fixed network_error text, while onStatusError shows
                // the server's own message.
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    public interface NavigListener {
        void setStartPage(NavigBean.DataBean dataBean);
    }
}

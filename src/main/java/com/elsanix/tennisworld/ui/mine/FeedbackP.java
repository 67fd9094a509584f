/*
 * Sends the user's feedback text with their token and reports the outcome: success goes to the
 * FeedbackListener, and failures are shown as a toast. A progress dialog covers the request, and
 * each of the three callbacks closes it. An expired token is recognised when the server message
 * equals the token_out string, and it opens the login screen instead of a toast.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import okhttp3.Call;

/**
 * 意见反馈
 */
public class FeedbackP extends PresenterBase {
    private FeedbackListener feedbackListener;

    public FeedbackP(FeedbackListener feedbackListener, FragmentActivity activity) {
        this.feedbackListener = feedbackListener;
        setActivity(activity);
    }

    /**
     * 提交反馈；内容为空时只提示，不发请求
     */
    public void addOpinions(String content, String token) {
        // Null and empty both count as empty, but a text of only spaces passes and is sent.
        if (TextUtils.isEmpty(content)) {
            makeText("请输入反馈内容");
            return;
        }
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().addOpinions(content, token, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(NetBaseBean result, int id) {
                Utils.getUtils().dismissDialog();
                feedbackListener.addOpinionsSuccess();
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                // Token expiry is matched on the message text, not on the error code.
                if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(msg);
                }
            }
        });
    }

    /**
     * Implemented by the screen and called only after a successful submit, with the dialog already
     * closed.
     */
    public interface FeedbackListener {
        void addOpinionsSuccess();
    }
}

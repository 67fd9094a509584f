/*
 * Uploads a single image file with the user's token and reports the resulting URL to an
 * AddFileListener. The caller's type tag is not sent to the server. The success callback captures
 * it and returns it unchanged with the URL, so the listener can tell which of several uploads
 * finished. A progress dialog covers the request and is dismissed in every outcome.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.mine.HeadImgBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.io.File;

import okhttp3.Call;

public class AddFileP extends PresenterBase {
    private AddFileListener addFileListener;

    public AddFileP(AddFileListener addFileListener, FragmentActivity activity) {
        this.addFileListener = addFileListener;
        setActivity(activity);
    }

    /**
     * Example: addFiles(token, file, "person_face") ends in addFilesSuccess(url, "person_face")
     * when the upload succeeds.
     */
    public void addFiles(String token, File filePic, String type) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getFiles(token, filePic, new DataCallback<HeadImgBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(HeadImgBean.DataBean data, int id) {
                Utils.getUtils().dismissDialog();
                addFileListener.addFilesSuccess(data.getUrl(), type);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                // An expired token is detected by comparing the error text with the token_out
                // string. On a match the user is sent to login instead of seeing a toast.
                if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(errorMsg);
                }
            }
        });
    }

    public interface AddFileListener {
        void addFilesSuccess(String result, String type);
    }
}

/*
 * Asks the server for version information of a given type and passes the download url and version
 * number to SettingListener.updateVersion. A progress dialog covers the request and is dismissed
 * in every callback branch. Errors are only shown through makeText, with no login redirect.
 */
package com.elsanix.tennisworld.ui.mine;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.mine.VersionUpdateBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import okhttp3.Call;

public class SettingP extends PresenterBase {
    private SettingListener settingListener;

    /**
     * Accepts a BaseUI as the activity that the callbacks use for resources and dialogs.
     */
    public SettingP(SettingListener settingListener, BaseUI mActivity) {
        this.settingListener = settingListener;
        setActivity(mActivity);
    }

    public void getVersion(String type){
        Utils.getUtils().showProgressDialog(getActivity(),null);
        NetworkUtils.getNetworkUtils().getVersion(type, new DataCallback<VersionUpdateBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(VersionUpdateBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                // Only these two fields reach the listener, and any comparison with the installed
                // version is left to it.
                String url = response.getUrl();
                String versionNum = response.getVersionNum();
                settingListener.updateVersion(url,versionNum);
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                makeText(msg);
            }
        });
    }
    public interface SettingListener {
        void updateVersion(String url, String versionNum);
    }
}

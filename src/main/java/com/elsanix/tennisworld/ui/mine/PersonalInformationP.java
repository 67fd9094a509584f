/*
 * Sends profile reads and edits to the server through NetworkUtils and hands the results back to a
 * PersonalInfoListener. Each request carries the caller's token plus the edited value. Every edit
 * method shows a progress dialog first and dismisses it in each of its three callback branches,
 * while getPersonalInfo shows none. Successful user requests deliver a fresh UserBean.DataBean to
 * setPersonalInfo, and the file upload delivers a HeadImgBean.DataBean to setFiles. A status error
 * whose message equals the token_out string sends the user to login, and other errors are shown
 * through makeText.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.beans.mine.HeadImgBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.io.File;

import okhttp3.Call;

public class PersonalInformationP extends PresenterBase {
    /**
     * Receives every successful result from this presenter; the same listener serves both
     * user-data updates and file uploads.
     */
    private PersonalInfoListener personalInfoListener;

    public PersonalInformationP(PersonalInfoListener personalInfoListener, FragmentActivity mActivity) {
        this.personalInfoListener = personalInfoListener;
        // Must run before any request, because every callback reads activity for string resources
        // and for the login redirect.
        setActivity(mActivity);
    }

    /**
     * Plain load of the current profile: no progress dialog is shown, so none of its callbacks
     * dismiss one.
     */
    public void getPersonalInfo(String token){
        NetworkUtils.getNetworkUtils().getInformation(token, new DataCallback<UserBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(UserBean.DataBean response, int id) {
                personalInfoListener.setPersonalInfo(response);
            }

            @Override
            public void onStatusError(String code, String msg) {
                // The expired-session case is recognised by comparing the message text, not the
                // code, so a server message that differs from the token_out resource in any way
                // falls through to makeText.
                if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(msg);
                }
            }
        });
    }
    //修改性别
    public void getSex(String token,String sex){
        // The dialog opened here is dismissed first in onError, onSuccess and onStatusError; any
        // new branch must dismiss it too, or the dialog stays on screen.
        Utils.getUtils().showProgressDialog(getActivity(),null);
        NetworkUtils.getNetworkUtils().getSex(token, sex, new DataCallback<UserBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(UserBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                personalInfoListener.setPersonalInfo(response);
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(msg);
                }

            }
        });
    }
    //修改生日
    public void getBirthday(String token, String birthday){
        // Same flow as getSex; the birthday string is sent as given, with no format check here.
        Utils.getUtils().showProgressDialog(getActivity(),null);
        NetworkUtils.getNetworkUtils().getBirthday(token, birthday, new DataCallback<UserBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(UserBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                personalInfoListener.setPersonalInfo(response);
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(msg);
                }

            }
        });

    }
    // 上传文件
    public void getFiles(String token, File file){
        Utils.getUtils().showProgressDialog(getActivity(),null);
        NetworkUtils.getNetworkUtils().getFiles(token,file,new DataCallback<HeadImgBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(HeadImgBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                personalInfoListener.setFiles(response);
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(msg);
                }

            }
        });

    }
    //上传头像
    public void getHeadImg(String token, String headimg){
        Utils.getUtils().showProgressDialog(getActivity(),null);
        // The head image is sent as a string value rather than a File, and the updated user comes
        // back through setPersonalInfo.
        NetworkUtils.getNetworkUtils().getHeadimg(token, headimg, new DataCallback<UserBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(UserBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                personalInfoListener.setPersonalInfo(response);
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(msg);
                }

            }
        });
    }
    //修改地址
    public void getAddress(String token, String province, String city, String district){
        Utils.getUtils().showProgressDialog(getActivity(),null);
        // Province, city and district travel together in one getCity request, so a single response
        // refreshes the whole address.
        NetworkUtils.getNetworkUtils().getCity(token, province, city, district, new DataCallback<UserBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(UserBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                personalInfoListener.setPersonalInfo(response);
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(msg);
                }

            }
        });
    }
    //改变自评标准
    public void getLevelBySelf(String token, String ratingBySelf){
        Utils.getUtils().showProgressDialog(getActivity(),null);
        // The self-rating string is sent unchanged; on success the listener gets the updated user
        // like the other edits.
        NetworkUtils.getNetworkUtils().getLevelBySelf(token, ratingBySelf, new DataCallback<UserBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(UserBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                personalInfoListener.setPersonalInfo(response);
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(msg);
                }

            }
        });
    }

    /**
     * Implemented by the screen that shows the profile; setPersonalInfo serves six request methods
     * and setFiles serves only getFiles.
     */
    public interface PersonalInfoListener {
        void setPersonalInfo(UserBean.DataBean dataBean);

        void setFiles(HeadImgBean.DataBean dataBean);
    }
}

/*
 * Runs the settings screen: it toggles push notifications, shows and clears the cache size, shares
 * the app, checks for updates and logs out. setControlBasis restores the logout button, the update
 * red dot and the notice switch from saved preferences, and prepareData then creates the presenter
 * and fills in the cache size. Clicks go through onClick, and a version check returns through
 * updateVersion, which can request storage permission and then download and open the package.
 * Share buttons only record a target in shareTag; the share itself runs in
 * onEasyPermissionGranted, so shareTag, versionNum and version_url must be set before that grant
 * arrives.
 */
package com.elsanix.tennisworld.ui.mine;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mzhy.http.okhttp.OkHttpUtils;
import com.mzhy.http.okhttp.callback.FileCallBack;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.pop.PopShare;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.utils.CleanCacheUtils;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.utils.SPUtils;
import com.elsanix.tennisworld.utils.ShareUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.utils.permission.EasyPermission;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import okhttp3.Call;

/**
 * 我的－设置界面
 */
@ContentView(R.layout.setting_ui)
public class SettingUI extends BaseUI implements PopShare.onClickListener, EasyPermission.PermissionCallback, UMShareListener, SettingP.SettingListener {

    public static final int RESULT_CODE = 1;

    /**
     * Share target tags stored in shareTag by the popup handlers and matched in
     * onEasyPermissionGranted to pick the share media.
     */
    private static final String WEIXIN_SHARE = "weixin";
    private static final String WEIXIN_CIRCLE_SHARE = "weixin_circle";
    private static final String WEIBO_SHARE = "weibo";

    @ViewInject(R.id.tv_change_password)
    private TextView tv_change_password;
    @ViewInject(R.id.rl_setting_notice)
    private RelativeLayout rl_setting_notice;
    @ViewInject(R.id.iv_setting_notice_on)
    private ImageView iv_setting_notice_on;
    @ViewInject(R.id.iv_setting_notice_off)
    private ImageView iv_setting_notice_off;
    /**
     * isOpenNotice mirrors which switch icon is visible, while openNotice is the string saved
     * under the "openNotice" preference key.
     */
    private boolean isOpenNotice = true;
    private String openNotice;
    @ViewInject(R.id.tv_about_us)
    private TextView tv_about_us;
    @ViewInject(R.id.tv_feedback)
    private TextView tv_feedback;
    @ViewInject(R.id.tv_share)
    TextView tv_share;
    private String totalCacheSize;//缓存文件大小
    @ViewInject(R.id.tv_cache_size)
    TextView tv_cache_size;
    @ViewInject(R.id.rl_version_update)
    RelativeLayout rl_version_update;
    @ViewInject(R.id.iv_red_dot)
    ImageView iv_red_dot;
    @ViewInject(R.id.tv_logout)
    private TextView tv_logout;

    private String shareTitle;
    /**
     * linkUrl is set in setControlBasis; versionNum and version_url stay empty until updateVersion
     * runs, and the download callback reads them later.
     */
    private String linkUrl = "";
    private String versionNum = "";
    private String version_url = "";
    private boolean mIsNewVersion;
    private SettingP mSettingP;
    private int mVersionCode;
    /**
     * Null until a share button is pressed, and then no share branch in onEasyPermissionGranted
     * matches.
     */
    private String shareTag;
    /**
     * Request code that lets onEasyPermissionGranted tell an update download apart from a share.
     */
    private int READ_WRITE_UPDATE = 101;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.seting));
        shareTitle = getResources().getString(R.string.app_name);
        linkUrl = "http://app.example/client/share/shareApp.do";
        // Logout is clickable only while a user is stored, and the gray background marks the
        // disabled state.
        if (MyApplication.getUserBean() != null) {
            tv_logout.setClickable(true);
            tv_logout.setBackgroundResource(R.drawable.login_input_login_bg);
        } else {
            tv_logout.setClickable(false);
            tv_logout.setBackgroundResource(R.drawable.login_input_login_gray_bg);
        }
        // The red dot only reflects the saved "new_version" flag; this screen never writes that
        // flag.
        mIsNewVersion = SPUtils.getBoolean(this, "new_version");
        if (mIsNewVersion) {
            iv_red_dot.setVisibility(View.VISIBLE);
        } else {
            iv_red_dot.setVisibility(View.GONE);
        }

        // Installed version code, compared with the server version in updateVersion.
        mVersionCode = ToolUtils.getVersionCode(this);
        //获取推送状态
        openNotice = SPUtils.getString(this, "openNotice");
        // A missing or empty preference counts as notifications on. A value other than "true" or
        // "false" matches no branch, so isOpenNotice keeps its initial true and the icons keep
        // their layout visibility.
        if(TextUtils.isEmpty(openNotice)){
            iv_setting_notice_on.setVisibility(View.VISIBLE);
            iv_setting_notice_off.setVisibility(View.GONE);
            isOpenNotice=true;
        }else if(openNotice.equals("true")){
            iv_setting_notice_on.setVisibility(View.VISIBLE);
            iv_setting_notice_off.setVisibility(View.GONE);
            isOpenNotice=true;
        }else if(openNotice.equals("false")){
            iv_setting_notice_on.setVisibility(View.GONE);
            iv_setting_notice_off.setVisibility(View.VISIBLE);
            isOpenNotice=false;
        }
    }

    @Override
    protected void prepareData() {
        // The presenter gets this activity as its listener, so getVersion results come back
        // through updateVersion.
        mSettingP = new SettingP(this, this);
        // If measuring fails, the error is only logged and the label keeps its layout text.
        try {
            totalCacheSize = CleanCacheUtils.getTotalCacheSize(this);
            tv_cache_size.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_change_password, R.id.tv_about_us, R.id.tv_feedback, R.id.rl_wipe_cache, R.id.tv_share, R.id.rl_setting_notice, R.id.rl_version_update, R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // The popup is anchored under the share text and reports the user's choice back
                // through the PopShare callbacks below.
                PopShare popShare = new PopShare(tv_share, this);
                popShare.setOnClickListener(this);
                popShare.showAsDropDown();
                break;
            case R.id.rl_setting_notice:
                // Each press flips the icons and the push service together, then saves the new
                // string so setControlBasis can restore it next time.
                if(!isOpenNotice){
                    iv_setting_notice_on.setVisibility(View.VISIBLE);
                    iv_setting_notice_off.setVisibility(View.GONE);
                    JPushInterface.resumePush(getApplicationContext());
                    isOpenNotice=true;
                    openNotice="true";
                }else{
                    iv_setting_notice_on.setVisibility(View.GONE);
                    iv_setting_notice_off.setVisibility(View.VISIBLE);
                    JPushInterface.stopPush(getApplicationContext());
                    isOpenNotice=false;
                    openNotice="false";
                }
                SPUtils.put(this, "openNotice", openNotice);
                break;

            case R.id.tv_change_password://修改密码
                // Changing the password and giving feedback both need a logged-in user; otherwise
                // the login screen opens instead.
                if (MyApplication.getUserBean() != null) {
                    startActivity(new Intent(getActivity(), ChangePasswordUI.class));
                } else {
                    ToolUtils.startLogin(this);
                }
                break;
            case R.id.tv_about_us://关于我们
                startActivity(new Intent(getActivity(), AboutUsUI.class));
                break;
            case R.id.tv_feedback://意见反馈
                if (MyApplication.getUserBean() != null) {
                    startActivity(new Intent(getActivity(), FeedbackUI.class));
                } else {
                    ToolUtils.startLogin(this);
                }
                break;
            case R.id.rl_wipe_cache://清除缓存
                // The cache is cleared only after the user confirms. The toast reuses the size
                // measured in prepareData, and the label is reset to "0KB" without measuring
                // again.
                CustomDialogUtils.getInstance().createCustomDialog(this, getResources().getString(R.string.is_wipe_cache), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CleanCacheUtils.clearAllCache(SettingUI.this);//清除缓存
                        String toast = "您已清除了".concat(totalCacheSize).concat("缓存");
                        makeText(toast);
                        tv_cache_size.setText("0KB");
                    }
                });
                break;
            case R.id.rl_version_update://版本更新
                // The answer arrives asynchronously through updateVersion.
                mSettingP.getVersion("1");
                break;
            case R.id.tv_logout://退出登录
                CustomDialogUtils.getInstance().createCustomDialog(this, getResources().getString(R.string.is_login_out), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the user confirms, stored user info is cleared and every activity
                        // on the manager's stack is popped. A fresh TabUI is then started and this
                        // screen finishes too.
                        MyApplication.cleanUserInfo();
                        UIManager.getInstance().popAllActivity();
                        startActivity(new Intent(getActivity(), TabUI.class));
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    public void onCloseClick(View view, PopupWindow popupWindow) {
        popupWindow.dismiss();
    }

    @Override
    public void onWeiXinClick(View view, PopupWindow popupWindow) {
        // Each share button records its target before asking for permission; the share is sent
        // only once permission is granted.
        shareTag = WEIXIN_SHARE;
        getPermission();
        popupWindow.dismiss();
    }

    @Override
    public void onWeiBoClick(View view, PopupWindow popupWindow) {
        shareTag = WEIBO_SHARE;
        getPermission();
        popupWindow.dismiss();
    }

    @Override
    public void onFriendShipClick(View view, PopupWindow popupWindow) {
        shareTag = WEIXIN_CIRCLE_SHARE;
        getPermission();
        popupWindow.dismiss();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Result toasts for the share callbacks passed to ShareUtils.shareWebAction.
        makeText("分享成功啦");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        makeText("分享失败啦");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        makeText("分享取消了");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the activity result forwarded here, or onResult, onError and
        // onCancel would not be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the share SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onEasyPermissionGranted(int requestCode, int resultCode, String... perms) {
        // Update path: the download is shown in a modal dialog that the user cannot cancel.
        if (requestCode == READ_WRITE_UPDATE) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("下载中");
            progressDialog.show();
            // The file is saved in the external storage root. For example, version "12" gives
            // tennis_12.apk.
            String fileDir = Environment.getExternalStorageDirectory().getPath();
            String tennisFileName = "tennis_" + versionNum + ".apk";
            // Downloads from version_url, which updateVersion set before requesting permission.
            OkHttpUtils.get().url(version_url).build().execute(new FileCallBack(fileDir, tennisFileName) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    progressDialog.dismiss();
                    makeText("下载失败");
                }

                @Override
                public void onResponse(File response, int id) {
                    progressDialog.dismiss();
                    // The downloaded file is opened with the package-archive MIME type so the
                    // system installer handles it.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    String type = "application/vnd.android.package-archive";
                    Uri uri = Uri.fromFile(response);
                    intent.setDataAndType(uri, type);
                    startActivity(intent);
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    // progress is a fraction from 0 to 1 scaled to the dialog's maximum of 100.
                    // For example, 0.375 becomes 37 after the int cast truncates it.
                    progressDialog.setProgress((int) (100 * progress));
                }
            });
        } else if (requestCode == READ_WRITE) {
            // Share path: all three targets share the same web link, title and icon, and only the
            // media differs; Weibo maps to SINA.
            if (TextUtils.equals(shareTag, WEIXIN_SHARE)) {
                UMWeb umWeb = ShareUtils.creatUMWeb(this, linkUrl, shareTitle, R.mipmap.tennis_icon, shareTitle);
                ShareUtils.shareWebAction(this, SHARE_MEDIA.WEIXIN, this, umWeb);
            } else if (TextUtils.equals(shareTag, WEIXIN_CIRCLE_SHARE)) {
                UMWeb umWeb = ShareUtils.creatUMWeb(this, linkUrl, shareTitle, R.mipmap.tennis_icon, shareTitle);
                ShareUtils.shareWebAction(this, SHARE_MEDIA.WEIXIN_CIRCLE, this, umWeb);
            } else if (TextUtils.equals(shareTag, WEIBO_SHARE)) {
                UMWeb umWeb = ShareUtils.creatUMWeb(this, linkUrl, shareTitle, R.mipmap.tennis_icon, shareTitle);
                ShareUtils.shareWebAction(this, SHARE_MEDIA.SINA, this, umWeb);
            }
        }
    }

    @Override
    public void onEasyPermissionDenied(int requestCode, int resultCode, String... perms) {
        // On denial the user is pointed to settings, but only if the permissions were marked
        // never-ask-again.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this, "没有授权，请去设置该权限！", perms);
    }

    /**
     * 版本更新
     */
    @Override
    public void updateVersion(String versionUrl, String version) {
        // Both values are kept in fields because the download in onEasyPermissionGranted runs
        // later and reads them there. The URL is first passed through ToolUtils.getPicLoad.
        versionNum = version;
        version_url = ToolUtils.getPicLoad(this, versionUrl);
        if (!TextUtils.isEmpty(versionNum)) {
            // Compares the numbers as integers. For example, server "12" against installed 10
            // shows the update dialog, and confirming requests read and write storage under
            // READ_WRITE_UPDATE. An equal, lower or empty version only shows the no-update toast.
            if (Integer.valueOf(versionNum) > mVersionCode) {
                CustomDialogUtils.getInstance().createCustomDialog(this, getResources().getString(R.string.update_version), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //动态申请读写sd卡权限
                        EasyPermission.with(SettingUI.this).addRequestCode(READ_WRITE_UPDATE).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                    }
                });

            } else {
                makeText(getResources().getString(R.string.no_version_update));
            }
        } else {
            makeText(getResources().getString(R.string.no_version_update));
        }
    }

    @Override
    public void onLoadOver() {
    }
}

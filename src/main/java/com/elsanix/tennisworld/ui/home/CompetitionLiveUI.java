/*
 * Shows a live-match page in a WebView and lets the user share it. start passes two extras: URL is
 * the address loaded in the WebView and PAGEURL is the link that gets shared. The share icon opens
 * a PopShare menu; picking a platform records shareTag and calls getPermission. Once permission is
 * granted, onEasyPermissionGranted builds the share object from mShareUrl and the page title and
 * sends it through ShareUtils. This activity is its own UMShareListener and shows a toast for
 * success, failure or cancel. Back navigation walks the WebView history first, as in the ad page.
 */
package com.elsanix.tennisworld.ui.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.pop.PopShare;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.ShareUtils;
import com.elsanix.tennisworld.utils.permission.EasyPermission;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 首页：赛事直播页
 */
@ContentView(R.layout.advance_ui)
public class CompetitionLiveUI extends BaseUI implements PopShare.onClickListener, EasyPermission.PermissionCallback, UMShareListener {
    @ViewInject(R.id.web_view_ad)
    WebView web_view_ad;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;
    private PopShare popShare;
    private String mAd_url, mShareUrl;
    /**
     * URL is read into mAd_url and loaded, while PAGEURL is read into mShareUrl and used only as
     * the shared link.
     */
    public static final String URL = "url_ad", PAGEURL = "pageUrl";//pageUrl为分享链接
    private static final String WEIXIN_SHARE = "weixin";
    private static final String WEIXIN_CIRCLE_SHARE = "weixin_circle";
    private static final String WEIBO_SHARE = "weibo";
    /**
     * shareTitle starts empty and is overwritten by each title the page reports; shareTag is null
     * until a platform is chosen.
     */
    private String shareTag, shareTitle = "";

    @Override
    protected void onCreate() {

    }

    @Override
    protected void setControlBasis() {
        // Shows the share icon in the title bar's right slot; its container ll_right is bound to
        // onClick below.
        rightVisible(R.mipmap.share);
        mAd_url = getIntent().getStringExtra(URL);
        mShareUrl = getIntent().getStringExtra(PAGEURL);
        //支持JavaScript
        WebSettings webSettings = web_view_ad.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(0);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //在app中打开link
        web_view_ad.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                web_view_ad.loadUrl(s);
                return true;
            }
        });
        web_view_ad.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each page loaded in the view reports its title here, so the shared title follows
                // the page currently on screen.
                shareTitle = title;
            }
        });
        //加载网址
        web_view_ad.loadUrl(mAd_url);
    }

    public static void start(Context context, String url, String pageUrl) {
        Intent intent = new Intent(context, CompetitionLiveUI.class);
        intent.putExtra(URL, url);
        intent.putExtra(PAGEURL, pageUrl);
        context.startActivity(intent);
    }

    @Override
    protected void prepareData() {
        isDestroy = false;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void back() {
        if (web_view_ad.canGoBack()) {
            web_view_ad.goBack();
        } else {
            finish();
        }
    }

    @OnClick({R.id.ll_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_right:
                // Falls back to the app name when no page title has arrived yet; a later title
                // from the page still replaces it.
                if (TextUtils.isEmpty(shareTitle))
                    shareTitle = getResources().getString(R.string.app_name);
                // A new popup anchored under the share icon is created on each tap, with this
                // activity handling its buttons.
                popShare = new PopShare(iv_right, this);
                popShare.setOnClickListener(this);
                popShare.showAsDropDown();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        web_view_ad.onResume();
    }

    @Override
    protected void onPause() {
        web_view_ad.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        web_view_ad.destroy();
        // Releases the share API along with the WebView when the activity is destroyed.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view_ad.canGoBack()) {
            web_view_ad.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCloseClick(View view, PopupWindow popupWindow) {
        popupWindow.dismiss();
    }

    @Override
    public void onWeiXinClick(View view, PopupWindow popupWindow) {
        // shareTag must be set before getPermission because the grant callback reads it to choose
        // the platform.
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
        // Callback messages for the share started above, reported through this activity as
        // UMShareListener.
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
        // Forwards activity results to UMShareAPI, which needs them to deliver share results from
        // the platform apps back to this listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEasyPermissionGranted(int requestCode, int resultCode, String... perms) {
        // 微信 微信朋友圈 微博
        UMWeb umSharedWeb;
        // The three branches build the same share object (link mShareUrl, title and description
        // both shareTitle, app icon) and differ only in the SHARE_MEDIA target; an unmatched or
        // null shareTag shares nothing.
        if (TextUtils.equals(shareTag, WEIXIN_SHARE)) {
            umSharedWeb = ShareUtils.creatUMWeb(this, mShareUrl, shareTitle, R.mipmap.tennis_icon, shareTitle);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.WEIXIN, this, umSharedWeb);
        } else if (TextUtils.equals(shareTag, WEIXIN_CIRCLE_SHARE)) {
            umSharedWeb = ShareUtils.creatUMWeb(this, mShareUrl, shareTitle, R.mipmap.tennis_icon, shareTitle);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.WEIXIN_CIRCLE, this, umSharedWeb);
        } else if (TextUtils.equals(shareTag, WEIBO_SHARE)) {
            umSharedWeb = ShareUtils.creatUMWeb(this, mShareUrl, shareTitle, R.mipmap.tennis_icon, shareTitle);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.SINA, this, umSharedWeb);
        }
    }

    @Override
    public void onEasyPermissionDenied(int requestCode, int resultCode, String... perms) {
        // On denial, checks whether the user chose never to ask again and shows the message
        // directing them to the settings.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this,
                "没有授权，请去设置该权限！", perms);
    }
}

/*
 * Shows a web page inside an in-app WebView. start puts the address into the Intent under URL, and
 * setControlBasis reads it back, configures the WebView and loads it. Links tapped in the page are
 * loaded into the same view, so both back() and the hardware back key first walk the WebView's
 * history before the activity closes. The activity's resume, pause and destroy callbacks are
 * forwarded to the WebView.
 */
package com.elsanix.tennisworld.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.ui.BaseUI;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 首页：广告主页
 */
@ContentView(R.layout.advance_ui)
public class AdvanceUI extends BaseUI {
    @ViewInject(R.id.web_view_ad)
    WebView web_view_ad;
    private String mAd_url;
    public static final String URL = "url_ad";

    @Override
    protected void onCreate() {

    }

    @Override
    protected void setControlBasis() {
        mAd_url = getIntent().getStringExtra(URL);
        //支持JavaScript
        WebSettings webSettings = web_view_ad.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMixedContentMode(0);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Wide viewport together with overview mode makes the page scale to fit the screen width
        // instead of opening zoomed in.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //在app中打开link
        web_view_ad.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Loading the link here and returning true keeps every navigation inside this
                // WebView rather than leaving it to another app.
                web_view_ad.loadUrl(s);
                return true;
            }
        });
        //加载网址
        web_view_ad.loadUrl(mAd_url);
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, AdvanceUI.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void prepareData() {
        // Only resets the inherited isDestroy flag; the page itself is loaded in setControlBasis.
        isDestroy = false;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void back() {
        // Steps back one page while the WebView has history, and closes the activity only once the
        // first loaded page is reached.
        if (web_view_ad.canGoBack()) {
            web_view_ad.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        web_view_ad.onResume();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity and destroyed before super.onDestroy, so it is
        // shut down while the activity is still valid.
        web_view_ad.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        web_view_ad.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only consumes the back key when the WebView can go back; otherwise the default handling
        // runs and the activity is closed normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view_ad.canGoBack()) {
            web_view_ad.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

package com.elsanix.tennisworld.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.AppBarLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.ui.login.LoginUI;
import com.tencent.smtt.sdk.WebView;

/**
 * 常用工具
 */
public class ToolUtils {

    /**
     * An image path from the server as a full address: a relative path is taken from the server's
     * base address.
     */
    public static String getPicLoad(Context context, String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = context.getResources().getString(R.string.base_url);
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * 跳转登录
     */
    public static void startLogin(Context context) {
        LoginUI.start(context);
    }

    public static String getNoEmptyString(String text) {
        return text == null ? "" : text;
    }

    /**
     * Wraps an HTML fragment so that its images fit the screen width.
     */
    public static String imgStyleHtml(String html) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + getNoEmptyString(html) + "</body></html>";
    }

    /**
     * Makes every image of the page open the photo viewer through the "imagelistner" interface.
     */
    public static void addImageClickListner(WebView webView) {
        webView.loadUrl("javascript:(function(){var objs=document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window.imagelistner.openImage(this.src);}}})()");
    }

    /**
     * Sizes the image to the screen width less px, keeping the w:h ratio.
     */
    public static void setImageWidthHeigth(Context context, ImageView imageView, int px, int w, int h) {
        int width = context.getResources().getDisplayMetrics().widthPixels - px;
        setImageWidthHeigth(imageView, width, w, h);
    }

    /**
     * Sizes the image to the given width, keeping the w:h ratio.
     */
    public static void setImageWidthHeigth(ImageView imageView, int width, int w, int h) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = width * h / w;
        imageView.setLayoutParams(params);
    }

    /**
     * A 750:310 banner across the screen.
     */
    public static void setBannerImageSize(Context context, AppBarLayout.LayoutParams params, ConvenientBanner banner) {
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.height = params.width * 310 / 750;
        banner.setLayoutParams(params);
    }

    /**
     * A 750:422 picture banner across the screen.
     */
    public static void setActivityBannerImageSize(Context context, RelativeLayout.LayoutParams params, ConvenientBanner banner) {
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.height = params.width * 422 / 750;
        banner.setLayoutParams(params);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The name with each occurrence of the keyword in the theme colour.
     */
    public static CharSequence matcherSearchTitle(Context context, String name, String keyword) {
        SpannableString text = new SpannableString(getNoEmptyString(name));
        if (!TextUtils.isEmpty(keyword)) {
            int color = context.getResources().getColor(R.color.theme);
            for (int i = text.toString().indexOf(keyword); i >= 0; i = text.toString().indexOf(keyword, i + keyword.length())) {
                text.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}

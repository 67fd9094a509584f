package com.elsanix.tennisworld.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elsanix.tennisworld.ui.home.PhotoUI;

/**
 * Object given to a WebView under the name "imagelistner": the page's pictures call
 * openImage(src) when tapped (see ToolUtils.addImageClickListner), which shows the picture in
 * PhotoUI.
 */
public class JavascriptInterface {
    private final Context context;

    public JavascriptInterface(Context context) {
        this.context = context;
    }

    @android.webkit.JavascriptInterface
    public void openImage(String url) {
        Intent intent = new Intent(context, PhotoUI.class);
        intent.putExtra(PhotoUI.IMAGE, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

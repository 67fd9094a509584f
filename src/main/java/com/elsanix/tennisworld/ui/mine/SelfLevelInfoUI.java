/*
 * Reuses the about-us layout and AboutUsP to fetch a protocol text of a fixed type and render it
 * as HTML in a WebView under the self_level_info title. The request starts in setControlBasis, and
 * the text arrives through setProtocol.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.ToolUtils;

@ContentView(R.layout.about_us_ui)
public class SelfLevelInfoUI extends BaseUI implements AboutUsP.AboutUsListener {
    @ViewInject(R.id.wv_about_us)
    WebView wv_about_us;

    /**
     * Sent as the protocol type to getProtocol; the type argument that comes back in setProtocol
     * is not used.
     */
    private String type = "3";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.self_level_info));
        AboutUsP aboutUsP = new AboutUsP(this, this);
        aboutUsP.getProtocol(type);
    }

    @Override
    protected void prepareData() {

    }

    /**
     * Opens this screen from any Context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SelfLevelInfoUI.class);
        context.startActivity(starter);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void setProtocol(String protocol, String type) {
        // The text is wrapped by ToolUtils.imgStyleHtml and loaded as UTF-8 HTML with no base URL.
        wv_about_us.loadDataWithBaseURL(null, ToolUtils.imgStyleHtml(protocol), "text/html", "utf-8", null);
    }
}

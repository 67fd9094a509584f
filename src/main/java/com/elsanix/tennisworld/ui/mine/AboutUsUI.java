/*
 * Screen that asks AboutUsP for protocol type "2" when its controls are set up, then renders the
 * returned HTML content in a WebView.
 */
package com.elsanix.tennisworld.ui.mine;

import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.ToolUtils;

@ContentView(R.layout.about_us_ui)
public class AboutUsUI extends BaseUI implements AboutUsP.AboutUsListener {
    /**
     * Protocol type sent to the server; setControlBasis passes it as it is.
     */
    private String type = "2";

    @ViewInject(R.id.wv_about_us)
    WebView wv_about_us;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.about_us));
        AboutUsP aboutUsP = new AboutUsP(this, this);
        aboutUsP.getProtocol(type);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }


    @Override
    public void setProtocol(String content, String title) {
        // The title argument is ignored. The content is wrapped by ToolUtils.imgStyleHtml and
        // loaded as UTF-8 HTML with no base URL.
        wv_about_us.loadDataWithBaseURL(null, ToolUtils.imgStyleHtml(content),
                "text/html", "utf-8", null);
    }
}

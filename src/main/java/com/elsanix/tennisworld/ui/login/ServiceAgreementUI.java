/*
 * Shows the service agreement. On setup it asks AboutUsP for protocol type "1" and renders the
 * returned HTML in a WebView.
 */
package com.elsanix.tennisworld.ui.login;

import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.mine.AboutUsP;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * 服务协议
 */
@ContentView(R.layout.service_agreement_ui)
public class ServiceAgreementUI extends BaseUI implements AboutUsP.AboutUsListener {

    @ViewInject(R.id.wv_service)
    private WebView wv_service;
     /**
      * Protocol type requested for this page.
      */
     private String type = "1";
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.service_agreement));
        AboutUsP aboutUsP = new AboutUsP(this,this);
        aboutUsP.getProtocol(type);
    }

    @Override
    protected void prepareData() {

    }
    @Override
    public void setProtocol(String content, String title) {
        // The content passes through ToolUtils.imgStyleHtml before loading. title is not used, and
        // a null base URL leaves relative links without a base.
        wv_service.loadDataWithBaseURL(null, ToolUtils.imgStyleHtml(content), "text/html", "utf-8", null);
    }

    @Override
    public void onLoadOver() {

    }


}

/*
 * Binds each trend post: a circular avatar, author name and publish time, with the post's HTML
 * body rendered in a per-row WebView. Before content loads, the host receives each WebView through
 * FindynamicListener, and links tapped inside the body open in AdvanceUI instead of inside the
 * row.
 */
package com.elsanix.tennisworld.adapter.find;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.find.TrendsListBean;
import com.elsanix.tennisworld.ui.home.AdvanceUI;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Find dynamic RecycleView adapter
 */
public class FindDynamicAdapter extends CommonAdapter<TrendsListBean> {
    /**
     * Must be set with setMlistener before the first bind, because convert calls showWebView on
     * every row.
     */
    private FindynamicListener mlistener;

    public FindDynamicAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    public void setMlistener(FindynamicListener mlistener) {
        this.mlistener = mlistener;
    }

    @Override
    protected void convert(ViewHolder holder, TrendsListBean trendsListBean, final int position) {
        ImageView iv_dynamic_header;
        TextView tv_dynamic_name;
        TextView tv_dynamic_time;
        WebView mWebview_dynamic;

        iv_dynamic_header = holder.getView(R.id.iv_dynamic_header);
        tv_dynamic_name = holder.getView(R.id.tv_dynamic_name);
        tv_dynamic_time = holder.getView(R.id.tv_dynamic_time);
        mWebview_dynamic = holder.getView(R.id.webview_dynamic);
        // Stores the row position on the WebView, and later on the item view too, so code holding
        // either view can read which item it shows.
        mWebview_dynamic.setTag(position);


        mlistener.showWebView(mWebview_dynamic);
        String picLoad = ToolUtils.getPicLoad(mContext, trendsListBean.getHeadPortrait());
        ImageGlideUtils.GlideCircleImg(mContext, picLoad, iv_dynamic_header);
        tv_dynamic_name.setText(trendsListBean.getName());
        tv_dynamic_time.setText(trendsListBean.getPublishDate());
        String content = trendsListBean.getContent();

        // The post content goes through ToolUtils.imgStyleHtml first, and the returned HTML is
        // what the WebView displays.
        String html = ToolUtils.imgStyleHtml(content);
        if (Build.VERSION.SDK_INT >= 21) {
            // always allow mixed content
            mWebview_dynamic.getSettings().setMixedContentMode(0);
        }
        holder.itemView.setTag(position);
        mWebview_dynamic.getSettings().setJavaScriptEnabled(true);
        mWebview_dynamic.setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView from navigating itself; the URL is opened in the
            // AdvanceUI screen instead.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AdvanceUI.start(mContext, url);
                return true;
            }
        });

        // A null base URL with UTF-8 encoding loads the HTML string directly, without fetching a
        // page.
        mWebview_dynamic.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

    }
    public interface FindynamicListener {
        void  showWebView(WebView webView);
    }


}

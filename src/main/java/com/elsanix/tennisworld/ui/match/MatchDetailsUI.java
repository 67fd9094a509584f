/*
 * Shows one competition whose id arrives as an intent extra. prepareData creates the presenter and
 * asks for the details; setMatchDetails then fills the header image, the HTML body in a WebView,
 * the draws button, the first page of news, the collection icon and the advertisement. "Look more"
 * asks for further news pages and sends the page number and last-item timestamp kept in fields
 * that the presenter callbacks update. An adapter observer hides that button once the list holds
 * totalNews items. Sharing goes from the popup into shareTag, then through getPermission, and the
 * grant callback builds the share for that platform.
 */
package com.elsanix.tennisworld.ui.match;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.home.CommonInfoOneAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoThreeAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoTwoAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.home.CollectionSuccessBean;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import com.elsanix.tennisworld.beans.match.MatchDetailsBean;
import com.elsanix.tennisworld.pop.PopShare;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.JavascriptInterface;
import com.elsanix.tennisworld.ui.activity.ActivityDetailsUI;
import com.elsanix.tennisworld.ui.activity.GoodsDetailsUI;
import com.elsanix.tennisworld.ui.find.FindDetailsUI;
import com.elsanix.tennisworld.ui.find.FindTeenagerDetailUI;
import com.elsanix.tennisworld.ui.find.FindVenueDetailUI;
import com.elsanix.tennisworld.ui.home.AdvanceUI;
import com.elsanix.tennisworld.ui.home.InformationDetailsUI;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ShareUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.utils.permission.EasyPermission;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

/**
 * UI:赛事详情
 */
@ContentView(R.layout.match_details_ui)
public class MatchDetailsUI extends BaseUI implements EasyPermission.PermissionCallback, MatchDetailsP.MatchDetailsListener, MultiItemTypeAdapter.OnItemClickListener, PopShare.onClickListener, UMShareListener {
    /**
     * These are the only shareTag values; the permission grant callback compares against them to
     * pick the share platform.
     */
    private static final String WEIXIN_SHARE = "weixin";
    private static final String WEIXIN_CIRCLE_SHARE = "weixin_circle";
    private static final String WEIBO_SHARE = "weibo";

    @ViewInject(R.id.rv_article_info)
    private RecyclerView rv_article_info;
    /**
     * Three item delegates are registered, and the adapter chooses between them for each news
     * item.
     */
    private MultiItemTypeAdapter<MyHomeInfoBean> typeAdapter;

    private MatchDetailsP mPresenter;
    private String competitionId;
    private String signImgUrl;
    /**
     * This holds the list object from the details response, with later pages appended to it in
     * place; item clicks index into it by adapter position. It stays null until the details
     * arrive.
     */
    private List<MyHomeInfoBean> newsList;
    /**
     * The first page comes with the details response; every "look more" tap sends the current
     * value, which goes up once that page's news came.
     */
    private int pageNews = 1;
    private String mLimit = "10";
    private String queryType = "2";
    /**
     * Holds the date of the last news item loaded so far, or "" if there is none; each details or
     * news response replaces it.
     */
    private String TIMES_NEWS = "";
    /**
     * Sent as the type argument of every addCollection request.
     */
    private String COLL_TYPE = "5";
    private int collectType;
    private String collectId;
    @ViewInject(R.id.tv_look_more)
    private TextView tv_look_more;
    /**
     * Total record count from the details response; the adapter observer compares it with the
     * number of items shown.
     */
    private int totalNews;
    private PopShare popShare;
    private String shareTag;
    @ViewInject(R.id.tv_draws)
    private TextView tv_draws;
    private String shareTitle;
    private String shareContent;
    /**
     * Stays "" when no user is logged in, and that empty value is sent with the details and
     * collection requests.
     */
    private String token = "";
    @ViewInject(R.id.iv_advance_head)
    private ImageView iv_advance_head;
    @ViewInject(R.id.wv_match)
    private WebView wv_match;
    @ViewInject(R.id.iv_advance)
    private ImageView iv_advance;
    @ViewInject(R.id.ll_match_list)
    private LinearLayout ll_match_list;
    @ViewInject(R.id.match_line)
    private View match_line;
    private MatchDetailsBean.DataBean.AdvertisementBean mAdvertisement;
    private String advertisementId;
    @ViewInject(R.id.iv_right_next)
    private ImageView iv_right_next;
    /**
     * A value of "1" means collected and "0" means not; any other value, including null before the
     * details load, makes the icon tap do nothing.
     */
    private String isCollects;
    /**
     * Selects which screen the advertisement tap opens; it stays 0 when the details carry no ad
     * image.
     */
    private int ad_type;
    private String targetId;
    @ViewInject(R.id.iv_right)
    private ImageView iv_right;
    private String sharePageUrl = "";
    private String ad_url = "";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {

        setTitle("");
        rightVisible(R.mipmap.share_bt);
        rightVisibleNext(R.mipmap.collection_unchecked);
        shareTitle = getResources().getString(R.string.app_name);
        // Set by toActivity, which the ad handler also uses to open another competition.
        competitionId = getIntent().getStringExtra("competitionId");

        if (MyApplication.getUserBean() != null) {
            token = MyApplication.getUserBean().getDatas().getToken();
        }

        ToolUtils.setImageWidthHeigth(this, iv_advance_head, Utils.getUtils().getDimen(R.dimen.dm000), 750, 200);
        ToolUtils.setImageWidthHeigth(this, iv_advance, Utils.getUtils().getDimen(R.dimen.dm048), 702, 200);

    }

    @Override
    protected void prepareData() {

        isDestroy = false;

        mPresenter = new MatchDetailsP(this, getActivity());
        // The request is asynchronous, and setMatchDetails uses typeAdapter, so the adapter
        // created below has to exist before the response is handled.
        mPresenter.getMatchDetails(token, competitionId);

        typeAdapter = new MultiItemTypeAdapter<>(this);
        typeAdapter.addItemViewDelegate(new CommonInfoOneAdapter());
        typeAdapter.addItemViewDelegate(new CommonInfoTwoAdapter());
        typeAdapter.addItemViewDelegate(new CommonInfoThreeAdapter());

        rv_article_info.setAdapter(typeAdapter);

        // Vertical scrolling is switched off for the list itself, so drag gestures do not scroll
        // it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_article_info.setLayoutManager(linearLayoutManager);

        typeAdapter.setOnItemClickListener(this);

        // onChanged fires on every notifyDataSetChanged. With totalNews 25 and 10 items shown, the
        // button stays visible; once 25 items are shown, it is hidden.
        typeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {

                if (typeAdapter.getItemCount() < totalNews) {
                    tv_look_more.setVisibility(View.VISIBLE);
                } else {
                    tv_look_more.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    public void onLoadOver() {
    }

    public static void toActivity(Context context, String competitionId) {
        Intent intent = new Intent(context, MatchDetailsUI.class);
        intent.putExtra("competitionId", competitionId);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_right, R.id.iv_advance, R.id.tv_look_more, R.id.tv_draws, R.id.iv_right_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // A new popup is built on each tap, and this activity handles its button clicks.
                popShare = new PopShare(iv_right, this);
                popShare.setOnClickListener(this);
                popShare.showAsDropDown();
                break;
            case R.id.iv_advance:

                // Types 1 to 9 pass targetId to a screen, and type 10 passes the ad's page URL
                // instead. Any other value, including 0 when no ad was loaded, does nothing.
                if (ad_type == 1) {
                    GoodsDetailsUI.toActivity(this, "2", targetId);
                } else if (ad_type == 2) {
                    InformationDetailsUI.start(this, targetId);
                } else if (ad_type == 3) {
                    FindDetailsUI.start(this, targetId, "3");
                } else if (ad_type == 4) {
                    FindDetailsUI.start(this, targetId, "4");
                } else if (ad_type == 5) {
                    MatchDetailsUI.toActivity(this, targetId);
                } else if (ad_type == 6) {
                    FindDetailsUI.start(this, targetId, "6");
                } else if (ad_type == 7) {
                    FindVenueDetailUI.start(this, targetId);
                } else if (ad_type == 8) {
                    ActivityDetailsUI.toActivity(this, "1", targetId);
                } else if (ad_type == 9) {
                    FindTeenagerDetailUI.start(this, targetId);
                } else if (ad_type == 10) {
                    AdvanceUI.start(this, ad_url);
                }

                break;
            case R.id.tv_look_more:
                // The page number goes up in setNewsList, only when the page's news came.
                mPresenter.getNiewsList(pageNews + "", mLimit, competitionId, TIMES_NEWS, queryType);
                break;
            case R.id.tv_draws:
                // The draws image URL goes through getPicLoad before TableUI receives it.
                TableUI.start(this, ToolUtils.getPicLoad(this, signImgUrl));
                break;
            case R.id.iv_right_next:
                // A collected competition is removed by collectId; otherwise it is added using the
                // competition id.
                if (TextUtils.equals(isCollects, "1")) {
                    mPresenter.delCollection(collectId, token);
                } else if (TextUtils.equals(isCollects, "0")) {
                    mPresenter.addCollection(COLL_TYPE, competitionId, token);
                }
                break;

        }
    }

    @Override
    public void setMatchDetails(String timestamp_news, MatchDetailsBean.DataBean resultMasg) {
        TIMES_NEWS = timestamp_news;

        String headImageUrl = resultMasg.getCompetition().getImgUrl();
        // An empty or null image URL hides the header image.
        if (TextUtils.isEmpty(headImageUrl)) {
            iv_advance_head.setVisibility(View.GONE);
        } else {
            ImageGlideUtils.GlideCommonImg(this, ToolUtils.getPicLoad(this, headImageUrl),
                    iv_advance_head, ImageGlideUtils.advanceConfig);
        }

        String html = ToolUtils.imgStyleHtml(resultMasg.getCompetition().getContent());
        // The interface is registered under the name imagelistner before the HTML loads.
        wv_match.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        wv_match.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                // Links ending in pdf, docx or xlsx go to an ACTION_VIEW intent, and every other
                // link opens in AdvanceUI. Returning true keeps the WebView itself from ever
                // navigating away from the body.
                if (s.endsWith("pdf")
                        || s.endsWith("docx")
                        || s.endsWith("xlsx")) {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(s);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app can open this file; stay on the page.
                    }

                } else {
                    AdvanceUI.start(MatchDetailsUI.this, s);
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // JavaScript is switched on here, just before the image-click code is added.
                view.getSettings().setJavaScriptEnabled(true);

                super.onPageFinished(view, url);

                //添加js交互代码
                ToolUtils.addImageClickListner(wv_match);

            }
        });
        // The HTML is loaded with a null base URL and UTF-8 encoding.
        wv_match.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        sharePageUrl = resultMasg.getSharePageUrl();
        shareContent = resultMasg.getCompetition().getName();
        signImgUrl = resultMasg.getCompetition().getSignImgUrl();
        // An empty draws URL hides the draws button.
        if (signImgUrl.equals("")) {
            tv_draws.setVisibility(View.GONE);
        } else {
            tv_draws.setVisibility(View.VISIBLE);
        }
        totalNews = resultMasg.getRelevantNewsPage().getTotalRecord();
        newsList = resultMasg.getRelevantNewsPage().getNewsList();

        // The look-more button is shown first, and then notifyDataSetChanged runs the observer,
        // which hides it again if the list is already complete. With totalNews 8 and 8 items, it
        // ends up hidden. A null or empty list leaves this section as the layout set it.
        if (newsList != null && !newsList.isEmpty()) {

            ll_match_list.setVisibility(View.VISIBLE);

            tv_look_more.setVisibility(View.VISIBLE);
            match_line.setVisibility(View.VISIBLE);
            typeAdapter.setData(newsList);
            typeAdapter.notifyDataSetChanged();

        }

        isCollects = resultMasg.getIsCollects();
        collectId = resultMasg.getCollectsId();
        isCollect(TextUtils.equals(isCollects, "1"));

        String imageUrl = resultMasg.getAdvertisement().getImageUrl();
        // The ad fields are filled only when an image URL exists, so without one ad_type stays 0
        // and a tap on the ad opens nothing.
        if (imageUrl == null) {
            iv_advance.setVisibility(View.GONE);
        } else {
            targetId = resultMasg.getAdvertisement().getTargetId();
            advertisementId = resultMasg.getAdvertisement().getAdvertisementId();
            ad_type = resultMasg.getAdvertisement().getType();
            ad_url = resultMasg.getAdvertisement().getPageUrl();
            ImageGlideUtils.GlideCommonImg(this, ToolUtils.getPicLoad(this, imageUrl),
                    iv_advance, ImageGlideUtils.advanceConfig);
        }

    }

    /**
     * Changes only the icon; isCollects is set separately by each caller.
     */
    public void isCollect(boolean isCollect) {
        if (isCollect) {
            iv_right_next.setImageResource(R.mipmap.collection_checked);
        } else {
            iv_right_next.setImageResource(R.mipmap.collection_unchecked);
        }
    }


    /**
     * Called only for a non-empty page. pageNews starts at 1, so the first tap sends page "1" and
     * a reply with news raises it to 2. The new items are appended to the same list the adapter
     * and item clicks use.
     */
    @Override
    public void setNewsList(String timestamp_news, List<MyHomeInfoBean> newsList) {
        TIMES_NEWS = timestamp_news;
        pageNews++;
        this.newsList.addAll(newsList);
        typeAdapter.setData(this.newsList);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCollection(CollectionSuccessBean.DataBean result) {
        isCollects = "1";
        isCollect(TextUtils.equals(isCollects, "1"));
        // The new collect id is kept so that the next tap can delete this collection.
        collectId = result.getCollectsMap().getCollectId();
    }

    @Override
    public void setCancelCollection() {
        isCollects = "0";
        isCollect(TextUtils.equals(isCollects, "1"));
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes newsList, the same list the adapter displays.
        InformationDetailsUI.start(this, newsList.get(position).getIds());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onCloseClick(View view, PopupWindow popupWindow) {
        popupWindow.dismiss();
    }

    @Override
    public void onWeiXinClick(View view, PopupWindow popupWindow) {
        // The platform is stored before the permission request because the grant callback reads
        // shareTag to decide what to share.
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
        // These three callbacks only show a toast with the share outcome.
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

    /**
     * 友盟分享的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on to the share library so that its share callbacks can run.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share library's hold on this activity when the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onEasyPermissionGranted(int requestCode, int resultCode, String... perms) {
        // All three branches build the same web share from sharePageUrl, the competition name and
        // the app icon; only the target platform differs. An unset shareTag shares nothing.
        if (TextUtils.equals(shareTag, WEIXIN_SHARE)) {
            UMWeb web = ShareUtils.creatUMWeb(this, sharePageUrl, shareContent, R.mipmap.tennis_icon, shareContent);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.WEIXIN, this, web);
        } else if (TextUtils.equals(shareTag, WEIXIN_CIRCLE_SHARE)) {
            UMWeb web = ShareUtils.creatUMWeb(this, sharePageUrl, shareContent, R.mipmap.tennis_icon, shareContent);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.WEIXIN_CIRCLE, this, web);
        } else if (TextUtils.equals(shareTag, WEIBO_SHARE)) {
            UMWeb web = ShareUtils.creatUMWeb(this, sharePageUrl, shareContent, R.mipmap.tennis_icon, shareContent);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.SINA, this, web);
        }
    }

    @Override
    public void onEasyPermissionDenied(int requestCode, int resultCode, String... perms) {
        // On denial, the permission helper gets the perms and a message telling the user to grant
        // the permission in settings.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this, "没有授权，请去设置该权限！", perms);
    }
}

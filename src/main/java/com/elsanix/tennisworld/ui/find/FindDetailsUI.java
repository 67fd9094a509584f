/*
 * Shows the detail page for one person record, picked by the id and collection type passed in the
 * Intent. setControlBasis reads the extras and the login token, sets up two non-scrolling lists
 * whose data observers show or hide their sections, and sizes the header and ad images.
 * prepareData then asks FindDetailsP for the details, and setStarDetails fills the header, the
 * HTML introduction, the first trends and related-news entries, the favourite state and the ad.
 * The "more" taps send the stored page number and timestamp, and setTrendsList or setNewsRelated
 * add the results and advance the page. Share taps record a tag and call getPermission;
 * onEasyPermissionGranted later shares to the target that tag names.
 */
package com.elsanix.tennisworld.ui.find;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.find.FindDynamicAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoOneAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoThreeAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoTwoAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.find.FindStarDetailBean;
import com.elsanix.tennisworld.beans.find.TrendsListBean;
import com.elsanix.tennisworld.beans.home.CollectionSuccessBean;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.pop.PopShare;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.JavascriptInterface;
import com.elsanix.tennisworld.ui.activity.ActivityDetailsUI;
import com.elsanix.tennisworld.ui.activity.GoodsDetailsUI;
import com.elsanix.tennisworld.ui.home.AdvanceUI;
import com.elsanix.tennisworld.ui.home.InformationDetailsUI;
import com.elsanix.tennisworld.ui.match.MatchDetailsUI;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ShareUtils;
import com.elsanix.tennisworld.utils.StatusBarUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.utils.permission.EasyPermission;
import com.elsanix.tennisworld.views.DividerItemDecoration;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

// 球星/名人堂/教练详情界面
@ContentView(R.layout.find_details_ui)
public class FindDetailsUI extends BaseUI implements EasyPermission.PermissionCallback, FindDetailsP.FindDetailsListener, PopShare.onClickListener, UMShareListener, FindDynamicAdapter.FindynamicListener, MultiItemTypeAdapter.OnItemClickListener {

    // 环球达人是传 3，名人堂是传 4，教练传 6
    public static String STAR_ID = "starId";
    /**
     * Intent extra keys that start writes and setControlBasis reads back.
     */
    public static String COLL_TYPE = "collType";
    /**
     * collType is compared with these values to pick the related-section title, and the same value
     * is sent as the type in addCollection.
     */
    public
    static
    final String
            COLLECTION_STAR = "3";
    public
    static
    final String
            COLLECTION_HOF = "4";
    public
    static
    final String
            COLLECTION_COACH = "6";
    /**
     * These tags are stored in shareTag by the popup callbacks and matched in
     * onEasyPermissionGranted to choose the share target.
     */
    private
    static
    final String
            WEIXIN_SHARE = "weixin";
    private
    static
    final String
            WEIXIN_CIRCLE_SHARE = "weixin_circle";
    private
    static
    final String
            WEIBO_SHARE = "weibo";
    /**
     * Page sizes are read from string resources in setControlBasis and passed to the paging
     * requests unchanged, as strings.
     */
    private String LIMIT, LIMIT_DYNAMIC;// LIMIT 相关资讯每页显示的条数，LIMIT_DYNAMIC 动态每页显示的条数
    private String collType;// 3-环球达人,4-名人堂,6-教练
    private String startId;//  球星id
    // 详情
    @ViewInject(R.id.rl_detail_bg)
    RelativeLayout rl_detail_bg;
    @ViewInject(R.id.iv_detail_back)
    ImageView iv_detail_back;// 返回
    @ViewInject(R.id.iv_details_header)
    ImageView iv_details_header;// 头像
    @ViewInject(R.id.iv_detail_collection)
    ImageView iv_detail_collection;// 收藏按钮
    @ViewInject(R.id.tv_detail_name)
    TextView tv_detail_name;// 人名
    @ViewInject(R.id.wv_introduce)
    WebView wv_introduce;// 简介 webview
    @ViewInject(R.id.iv_advance)
    ImageView iv_advance;//广告
    @ViewInject(R.id.iv_detail_share)
    ImageView iv_detail_share;// 分享
    @ViewInject(R.id.iv_detail_bg)
    ImageView iv_detail_bg;// 背景图片
    // 动态
    @ViewInject(R.id.rv_detail_dynamic)
    RecyclerView rv_detail_dynamic;
    @ViewInject(R.id.ll_detail_dynamic)
    LinearLayout ll_detail_dynamic;
    @ViewInject(R.id.tv_look_dynamic)
    TextView tv_look_dynamic;
    private FindDynamicAdapter findDynamicAdapter;
    // 相关资讯
    @ViewInject(R.id.scroll_find_detail)
    ScrollView scroll_find_detail;
    @ViewInject(R.id.rv_detail_info)
    RecyclerView rv_detail_info;
    @ViewInject(R.id.ll_relate_news)
    LinearLayout ll_relate_news;
    @ViewInject(R.id.tv_look_info)
    TextView tv_look_info;
    @ViewInject(R.id.tv_related_name)
    TextView tv_related_name;
    private List<MyHomeInfoBean> newsList;
    /**
     * Page numbers sent with the next "more" request. Each starts at 1 and goes up only in
     * setNewsRelated or setTrendsList, so a request that never reaches those callbacks leaves the
     * page where it was.
     */
    private int PAGE_NEWS = 1;
    private int PAGE_DYNAMIC = 1;
    /**
     * Server timestamps. setStarDetails sets them, each appended page replaces them, and the next
     * paging request sends them back.
     */
    private String TIMES_NEWS = "", TIMES_DYNAMIC = "";
    /**
     * Only this initial value is ever passed to getNewsRelated; collType does not change it.
     */
    private String queryType = "3"; // 球星是传 3，名人堂是传 4，教练传 6
    private String token = "";
    // 收藏
    private String collectionId;// 收藏返回的 id
    /**
     * Holds "0" or "1" from the server. The collection click acts only on those two values, so
     * before the details arrive (null) a tap does nothing.
     */
    private String isCollection;// 是否已收藏  0：否；1：是
    // 网络请求
    private FindDetailsP findDetailsP;

    private MultiItemTypeAdapter<MyHomeInfoBean> typeAdapter;
    private String sharePageUrl;// 详情页的分享连接
    private List<TrendsListBean> trendsList = new ArrayList<>();// 动态
    /**
     * Server totals. The observers and setTrendsList compare them with the loaded counts to decide
     * whether the "more" buttons show.
     */
    private int mTotalRecord_dynamic;
    private int mTotalRecord_news;
    private String shareTitle = "";
    private String introduction = "";
    private String shareContent;// 分享的文字内容
    private PopShare popShare;
    private String shareTag;//分享判断标识

    private FindStarDetailBean.DataBean.AdvertisementBean advertisementBean;//广告

    /**
     * Holds WebViews reported through showWebView. onResume, onPause and onDestroy pass the
     * matching lifecycle call to each one.
     */
    private List<WebView> mWebView = new ArrayList<>();

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate() {
        StatusBarUtils.transparencyBar(this);
    }

    @Override
    protected void setControlBasis() {
        shareTitle    = getResources().getString(R.string.app_name);
        // The page content stays hidden until setStarDetails shows it. starDetailsFail hides it
        // again.
        scroll_find_detail.setVisibility(View.GONE);
        startId = getIntent().getStringExtra(STAR_ID);// id
        collType = getIntent().getStringExtra(COLL_TYPE);// collType
        LIMIT = getResources().getString(R.string.limit_home);
        LIMIT_DYNAMIC = getResources().getString(R.string.limit_dynamic);
        // With no logged-in user the token stays "", and that empty value is sent with the
        // requests.
        UserBean.DataBean userBean = MyApplication.getUserBean();
        if (userBean != null) {
            token = userBean.getDatas().getToken();
        }
        // A collType outside 3, 4 and 6 leaves the title text from the layout.
        if (TextUtils.equals(collType, COLLECTION_STAR)) {
            tv_related_name.setText(getResources().getString(R.string.related_report));
        } else
            if (TextUtils.equals(collType, COLLECTION_HOF)) {
                tv_related_name.setText(getResources().getString(R.string.related_recommend));
            } else {
                if (TextUtils.equals(collType, COLLECTION_COACH)) {
                    tv_related_name.setText(getResources().getString(R.string.recommend));
                }
            }
        // RecyclerView 的相应配置
        findDynamicAdapter = new FindDynamicAdapter(this, R.layout.find_dynamic_item);
        findDynamicAdapter.setMlistener(this);
        rv_detail_dynamic.setAdapter(findDynamicAdapter);
        // Vertical scrolling is turned off so the list takes its full height inside the outer
        // ScrollView, and the whole page scrolls as one.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            //禁止RecyclerView 滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_detail_dynamic.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, R.drawable.divider_dynamic, LinearLayoutManager.VERTICAL);
        rv_detail_dynamic.addItemDecoration(itemDecoration);
        // Runs on notifyDataSetChanged. For example, 10 loaded items of 25 total shows the section
        // and "more"; 25 of 25 hides "more"; 0 items hides the whole section.
        findDynamicAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                //有数据的时候显示出来
                if (findDynamicAdapter.getItemCount
                        () > 0) {
                    ll_detail_dynamic.setVisibility(View.VISIBLE);
                    if (findDynamicAdapter.getItemCount
                            () < mTotalRecord_dynamic) {
                        tv_look_dynamic.setVisibility(View.VISIBLE);
                    } else {
                        tv_look_dynamic.setVisibility(View.GONE);
                    }
                } else {
                    ll_detail_dynamic.setVisibility(View.GONE);
                }
            }
        });
        // Related news can use any of three item layouts; MultiItemTypeAdapter chooses among the
        // registered delegates for each item.
        typeAdapter = new MultiItemTypeAdapter<>(this);
        typeAdapter.addItemViewDelegate(new CommonInfoOneAdapter());
        typeAdapter.addItemViewDelegate(new CommonInfoTwoAdapter());
        typeAdapter.addItemViewDelegate(new CommonInfoThreeAdapter());
        rv_detail_info.setAdapter(typeAdapter);
        final LinearLayoutManager linearLayoutManager03 = new LinearLayoutManager(this) {
            //禁止RecyclerView 滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_detail_info.setLayoutManager(linearLayoutManager03);

        typeAdapter.setOnItemClickListener(this);
        // Same visibility rule as the trends observer, applied to related news and
        // mTotalRecord_news.
        typeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                //有数据的时候显示出来
                if (typeAdapter.getItemCount
                        () > 0) {
                    ll_relate_news.setVisibility(View.VISIBLE);
                    if (typeAdapter.getItemCount
                            () < mTotalRecord_news) {
                        tv_look_info.setVisibility(View.VISIBLE);
                    } else {
                        tv_look_info.setVisibility(View.GONE);
                    }
                } else {
                    ll_relate_news.setVisibility(View.GONE);
                }
            }
        });
        ToolUtils.setImageWidthHeigth(this, iv_detail_bg, Utils.getUtils().getDimen(R.dimen.dm000), 750, 422);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = rl_detail_bg.getLayoutParams();
        // The header container takes the screen width at a 750:422 ratio plus the dm100 dimension.
        // For example, a width of 1080 gives 1080*422/750 = 607 px with integer division, then
        // dm100 is added.
        params.height = width * 422 / 750 + Utils.getUtils().getDimen(R.dimen.dm100);
        rl_detail_bg.setLayoutParams(params);
        ToolUtils.setImageWidthHeigth(this, iv_advance, Utils.getUtils().getDimen(R.dimen.dm048), 702, 200);
    }

    /**
     * Builds the Intent that setControlBasis later reads. Ad clicks also use it to open another
     * record of type 3, 4 or 6.
     */
    public static void start(Context context, String starId, String collType) {
        Intent starter = new Intent(context, FindDetailsUI.class);
        starter.putExtra(STAR_ID, starId);
        starter.putExtra(COLL_TYPE, collType);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {
        isDestroy = false;
        findDetailsP = new FindDetailsP(this, this);
        // The result arrives through the FindDetailsListener callbacks setStarDetails or
        // starDetailsFail.
        findDetailsP.getStar(startId, token);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The token is read again so collection requests use a login made while this page was in
        // the background.
        UserBean.DataBean userBean = MyApplication.getUserBean();
        if (userBean != null) {
            token = userBean.getDatas().getToken();
        }
        if (mWebView != null) {
            for (WebView view : mWebView) {
                view.onResume();
            }
        }

    }

    @Override
    protected void onPause() {
        // Web views are paused before super.onPause.
        if (mWebView != null) {
            for (WebView view : mWebView) {
                view.onPause();
            }
        }
        super.onPause();
    }

    @OnClick({R.id.rl_detail_back, R.id.iv_detail_collection, R.id.iv_detail_share, R.id.tv_look_dynamic, R.id.tv_look_info,R.id.iv_advance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_look_dynamic:// 查看更多动态
                // Sends the current page; setTrendsList advances it and appends the response.
                findDetailsP.getTrendsList("" + PAGE_DYNAMIC, LIMIT_DYNAMIC, TIMES_DYNAMIC, startId);
                break;
            case R.id.tv_look_info:// 相关资讯详情
                // Paging for related news works the same way: it sends PAGE_NEWS and TIMES_NEWS,
                // and setNewsRelated advances them on success.
                findDetailsP.getNewsRelated("" + PAGE_NEWS, LIMIT, startId, TIMES_NEWS, queryType);
                break;
            case R.id.iv_advance:

                // The ad type code picks the target screen. Types 3, 4 and 6 reopen this screen
                // with that collType, type 10 opens the ad's pageUrl, and any other value does
                // nothing.
                int type = advertisementBean.getType();
                if (type == 1) {
                    //商品
                    GoodsDetailsUI.toActivity(FindDetailsUI.this,"2",advertisementBean.getTargetId());
                } else if (type==2) {
                    //资讯
                    InformationDetailsUI.start(FindDetailsUI.this, advertisementBean.getTargetId());
                } else if (type == 3) {
                    //环球达人
                    FindDetailsUI.start(FindDetailsUI.this, advertisementBean.getTargetId(), "3");
                } else if (type == 4) {
                    //名人堂
                    FindDetailsUI.start(FindDetailsUI.this, advertisementBean.getTargetId(), "4");
                } else if (type == 5) {
                    //赛事
                    MatchDetailsUI.toActivity(FindDetailsUI.this, advertisementBean.getTargetId());
                } else if (type == 6) {
                    //教练
                    FindDetailsUI.start(FindDetailsUI.this, advertisementBean.getTargetId(), "6");
                } else if (type == 7) {
                    //场馆详情
                    FindVenueDetailUI.start(FindDetailsUI.this, advertisementBean.getTargetId());
                } else if (type == 8) {
                    //活动
                    ActivityDetailsUI.toActivity(FindDetailsUI.this, "1", advertisementBean.getTargetId());
                } else if (type == 9) {
                    //青少年风采详情
                    FindTeenagerDetailUI.start(FindDetailsUI.this, advertisementBean.getTargetId());
                } else if (type == 10) {
                    //广告
                    AdvanceUI.start(FindDetailsUI.this, advertisementBean.getPageUrl());
                }
                break;
            case R.id.rl_detail_back:// ui 销毁
                finish();
                break;
            case R.id.iv_detail_share:// 分享
                // Each tap creates a new popup. Its buttons call onWeiXinClick, onWeiBoClick,
                // onFriendShipClick or onCloseClick.
                popShare = new PopShare(iv_detail_share, this);
                popShare.setOnClickListener(this);
                popShare.showAsDropDown();
                break;
            case R.id.iv_detail_collection:// 收藏 @param isCollection 是否已收藏  0：否；1：是

                // Only the request is sent here. The icon and isCollection change later, in
                // setCollection or setCancelCollection, once the server answers.
                if (TextUtils.equals(isCollection, "1")) {// 取消收藏
                    findDetailsP.delCollection(collectionId, token);
                } else if (TextUtils.equals(isCollection, "0")) {
                    findDetailsP.addCollection(collType, startId, token);
                }
                break;
        }
    }

    @Override
    public void setStarDetails(FindStarDetailBean.DataBean.RelevantNewsPageBean relevantNewsPage, FindStarDetailBean.DataBean
            .AdvertisementBean advertisement, FindStarDetailBean.DataBean.StarBean starInfo, FindStarDetailBean.DataBean.TrendsPageBean
                                       trendsPage, String sharePageUrl, String collects, String collectsId) {
        // 控制显示
        scroll_find_detail.setVisibility(View.VISIBLE);
        // 详情头部
        ImageGlideUtils.GlideCircleImg(this, ToolUtils.getPicLoad(this, starInfo.getHeadPortrait()), iv_details_header);
        ImageGlideUtils.GlideCommonImg(this, ToolUtils.getPicLoad(this, starInfo.getBackgroundImage()), iv_detail_bg, ImageGlideUtils
                .backgroundConfig);
        tv_detail_name.setText(starInfo.getName());// 名字
        shareContent = starInfo.getName();// 分享时的文字内容就是 姓名
        // 简介 html
        introduction = starInfo.getIntroduction();
        // The introduction HTML is run through ToolUtils.imgStyleHtml before loading, and
        // JavascriptInterface is exposed to page scripts under the name "imagelistner".
        String html = ToolUtils.imgStyleHtml(introduction);
        wv_introduce.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        wv_introduce.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the introduction view from ever navigating itself.
                // Non-http(s) links such as "tel:123" are dropped; links ending in pdf, docx or
                // xlsx go to an external ACTION_VIEW app; every other link opens in AdvanceUI.
                if (!isWebUrl(url)) {
                    return true;
                }
                if(url.endsWith("pdf")||url.endsWith("docx")||url.endsWith("xlsx")){
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app can open this file; stay on the page.
                    }
                }else{
                    AdvanceUI.start(FindDetailsUI.this, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                // JavaScript is turned on only after the page loads, and then
                // ToolUtils.addImageClickListner is applied to the loaded content.
                webView.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(webView, s);
                ToolUtils.addImageClickListner(wv_introduce);//为webview 图片添加点击事件
            }
        });
        // The HTML is loaded with a null base URL and no history URL.
        wv_introduce.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // 其它
        this.sharePageUrl = sharePageUrl;
        // 动态 tv_look_dynamic
        TIMES_DYNAMIC = trendsPage.getTimestamp();
        mTotalRecord_dynamic = trendsPage.getTotalRecord();
        // trendsList now points to the response's list. setTrendsList later adds to this same list
        // and hands it back to the adapter.
        trendsList = trendsPage.getTrendsList();
        findDynamicAdapter.setData(trendsList);
        findDynamicAdapter.notifyDataSetChanged();
        // 相关资讯 tv_look_info
        TIMES_NEWS = relevantNewsPage.getTimestamp();
        mTotalRecord_news = relevantNewsPage.getTotalRecord();
        newsList = relevantNewsPage.getNewsList();
        typeAdapter.setData(newsList);
        typeAdapter.notifyDataSetChanged();
        // collects  收藏：状态 1:已收藏 0:未收藏 collects_id 收藏id",
        isCollection = collects;
        isCollect(TextUtils.equals(collects, "1"));
        collectionId = collectsId;

        //广告
        advertisementBean = advertisement;
        // An empty image URL hides the ad view; advertisementBean is stored either way.
        String imageUrl = advertisement.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)){
            iv_advance.setVisibility(View.VISIBLE);
            ImageGlideUtils.GlideCommonImg(this,ToolUtils.getPicLoad(this,imageUrl),iv_advance,ImageGlideUtils.advanceConfig);
        }else {
            iv_advance.setVisibility(View.GONE);
        }


    }

    @Override
    public void starDetailsFail() {
        scroll_find_detail.setVisibility(View.GONE);
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public void isCollect(boolean flag) {
        if (flag) {
            // 已收藏
            iv_detail_collection.setImageResource(R.mipmap.collection_checked);
        } else {
            // 未收藏
            iv_detail_collection.setImageResource(R.mipmap.collect_white);
        }
    }


    @Override
    public void setNewsRelated(String timestamp, List<MyHomeInfoBean> list) {
        // notifyDataSetChanged fires the observer set up in setControlBasis, which updates the
        // "more" button.
        PAGE_NEWS++;
        TIMES_NEWS = timestamp;
        newsList.addAll(list);
        typeAdapter.setData(newsList);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTrendsList(String timestamp, List<TrendsListBean> list) {
        PAGE_DYNAMIC++;
        TIMES_DYNAMIC = timestamp;
        // The insert position is the old size. For example, 10 loaded plus 10 new calls
        // notifyItemRangeInserted(10, 10). A range insert does not trigger the observer's
        // onChanged, so the "more" button is updated here.
        int position = trendsList.size();
        trendsList.addAll(list);
        findDynamicAdapter.setData(trendsList);
        findDynamicAdapter.notifyItemRangeInserted(position, list.size());
        if (trendsList.size() < mTotalRecord_dynamic) {
            tv_look_dynamic.setVisibility(View.VISIBLE);
        }else {
            tv_look_dynamic.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCollection(CollectionSuccessBean.DataBean result) {
        // The returned collect id is stored because delCollection needs it to remove this
        // favourite later.
        CollectionSuccessBean.DataBean.CollectsMapBean collectsMap = result.getCollectsMap();
        isCollection = "1";
        isCollect(TextUtils.equals(isCollection, "1"));
        collectionId = collectsMap.getCollectId();
    }

    @Override
    public void setCancelCollection() {
        // collectionId is kept; the next add request replaces it.
        isCollection = "0";
        isCollect(TextUtils.equals(isCollection, "1"));
    }

    // share

    @Override
    public void onCloseClick(View view, PopupWindow popupWindow) {
        popupWindow.dismiss();
    }

    @Override
    public void onWeiXinClick(View view, PopupWindow popupWindow) {
        // Each share button records its target before calling getPermission and closes the popup.
        // The share itself runs in onEasyPermissionGranted.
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
        // These UMShareListener callbacks only show a toast with the share result.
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
        // The activity result is passed to UMShareAPI so the share library receives results from
        // the activity it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The share API is released first, then every registered web view is destroyed before
        // super.onDestroy.
        UMShareAPI.get(this).release();
        if (mWebView != null) {
            for (WebView view : mWebView) {
                view.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onEasyPermissionGranted(int requestCode, int resultCode, String... perms) {
        // All three branches build the same UMWeb: page URL, the person's name as title and
        // description, and the app icon. They differ only in SHARE_MEDIA. A null or unknown tag
        // shares nothing.
        if (TextUtils.equals(shareTag, WEIXIN_SHARE)) {
            UMWeb web = ShareUtils.creatUMWeb(this, sharePageUrl, shareContent, R.mipmap
                    .tennis_icon, shareContent);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.WEIXIN, this, web);
        } else
            if (TextUtils.equals(shareTag, WEIXIN_CIRCLE_SHARE)) {
                UMWeb web = ShareUtils.creatUMWeb(this, sharePageUrl, shareContent, R.mipmap
                        .tennis_icon, shareContent);
                ShareUtils.shareWebAction(this, SHARE_MEDIA.WEIXIN_CIRCLE, this, web);
            } else if (TextUtils.equals(shareTag, WEIBO_SHARE)) {
                UMWeb web = ShareUtils.creatUMWeb(this, sharePageUrl, shareContent, R.mipmap
                        .tennis_icon, shareContent);
                ShareUtils.shareWebAction(this, SHARE_MEDIA.SINA, this, web);
            }
    }

    @Override
    public void onEasyPermissionDenied(int requestCode, int resultCode, String... perms) {
        // Hands the denied permissions to EasyPermission along with the message shown when they
        // were refused for good.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this,
                "没有授权，请去设置该权限！", perms);
    }

    @Override
    public void showWebView(WebView view) {
        // Views are compared by reference, so reporting the same view twice adds it only once.
        for (WebView webView : mWebView) {
            if (view == webView) {
                return;
            }
        }
        mWebView.add(view);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int
            position) {
        //跳转相应的详情
        InformationDetailsUI.start(this, newsList.get(position).getIds());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int
            position) {
        return false;
    }
}

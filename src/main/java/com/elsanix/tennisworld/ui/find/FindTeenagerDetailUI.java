/*
 * Shows the detail of one youth-training item. On start it reads the item id from the launching
 * intent and asks FindTeenagerDetailP for that item. The presenter answers through setTrainItem,
 * which fills the title, the HTML introduction, the optional download picture, the ad banner, the
 * collection state and the first page of related articles. Later taps go back through the same
 * presenter to load more related articles or to add or remove the collection, and each reply
 * arrives in a callback that updates the fields and views. Sharing records the chosen target in
 * shareTag, calls getPermission, and builds the share only in onEasyPermissionGranted.
 */
package com.elsanix.tennisworld.ui.find;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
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
import com.elsanix.tennisworld.adapter.home.CommonInfoOneAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoThreeAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoTwoAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.find.FindTeenagerDetailBean;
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
import com.elsanix.tennisworld.ui.home.LoadDownPicP;
import com.elsanix.tennisworld.ui.match.MatchDetailsUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.utils.FileStorage;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.PathUtils;
import com.elsanix.tennisworld.utils.ShareUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.utils.permission.EasyPermission;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * 小将详情
 */
@ContentView(R.layout.find_teenager_detail_ui)
public class FindTeenagerDetailUI extends BaseUI implements EasyPermission.PermissionCallback,
        FindTeenagerDetailP.TeenagerDetailListener, LoadDownPicP.LoadPicListener, PopShare.onClickListener, UMShareListener,
        MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Intent extra key. start writes the item id under it and setControlBasis reads it back.
     */
    public static String TRAIN_ITEM_ID = "trainItemId";
    //微信分享
    private static final String WEIXIN_SHARE = "weixin";
    //微信朋友圈分享
    private static final String WEIXIN_CIRCLE_SHARE = "weixin_circle";
    //微博分享
    private static final String WEIBO_SHARE = "weibo";
    @ViewInject(R.id.iv_teenager_share)
    ImageView iv_teenager_share;//分享按钮
    @ViewInject(R.id.iv_teenager_collection)
    ImageView iv_teenager_collection;//收藏按钮
    @ViewInject(R.id.rl_load)
    RelativeLayout rl_load;//下载按钮
    @ViewInject(R.id.tv_detail_title)
    TextView tv_detail_title;//标题
    @ViewInject(R.id.tv_detail_author)
    TextView tv_detail_author;//作者
    @ViewInject(R.id.tv_detail_time)
    TextView tv_detail_time;//时间
    @ViewInject(R.id.iv_pic_load)
    ImageView iv_pic_load;//下载图
    @ViewInject(R.id.rl_load_pic)
    RelativeLayout rl_load_pic;//下载图外部布局

    @ViewInject(R.id.rv_teenager_info)
    RecyclerView rv_teenager_info;//相关推荐列表


    @ViewInject(R.id.rl_teenager_back)
    RelativeLayout rl_teenager_back;


    @ViewInject(R.id.iv_advance)
    ImageView iv_advance;//广告页

    /**
     * Stays empty when no user is signed in. It is re-read in setControlBasis and again in
     * onResume, and every presenter call sends its current value.
     */
    private String token = "";
    //详情id
    private String trainItemId;


    /**
     * Created in prepareData, and used afterwards by every click that talks to the server.
     */
    private FindTeenagerDetailP findTeenagerDetailP;


    @ViewInject(R.id.scroll_teenager_detail)
    ScrollView scroll_teenager_detail;
    //收藏id
    private String collectionId;
    //判断详情是否收藏
    private String isCollection;
    //下载的详情图
    private String downloadImage;
    /**
     * Page size string taken from resources. It is sent with each request for another page of
     * related articles.
     */
    private String LIMIT;
    //分享链接
    private String sharePageUrl;
    //分享内容
    private String shareContent;
    //分享标记
    private String shareTag;
    //分享界面pop
    private PopShare popShare;
    //广告页实体类对象
    private FindTeenagerDetailBean.DataBean.AdvertisementBean advertisementBean;
    //    相关推荐总条数
    private int mTotalRecord_news;
    //招生资讯列表
    private List<MyHomeInfoBean> newsList;
    //    招生资讯相关推荐适配器
    private MultiItemTypeAdapter<MyHomeInfoBean> typeAdapter;

    //    显示更多相关推荐
    @ViewInject(R.id.tv_look_info)
    TextView tv_look_info;
    //    相关推荐外部布局
    @ViewInject(R.id.ll_relate_news)
    LinearLayout ll_relate_news;

    /**
     * Next page number for the "more" request. Only setNewsRelated increments it.
     */
    private int PAGE_NEWS = 1;
    private String queryType = "4";
    /**
     * Sent to addCollection as the collection type, together with trainItemId.
     */
    private String collType = "9";
    private String shareTitle = "";

    @ViewInject(R.id.wv_introduce)
    WebView wv_introduce;//介绍
    /**
     * Raw introduction HTML from the item. ToolUtils.imgStyleHtml wraps it before it is loaded
     * into the WebView.
     */
    private String descriptions = "";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        shareTitle = getResources().getString(R.string.app_name);
        // The content stays hidden until setTrainItem makes it visible, so nothing half-filled is
        // shown while the request runs. trainItemFail keeps it hidden.
        scroll_teenager_detail.setVisibility(View.GONE);
        LIMIT = getResources().getString(R.string.limit_home);
        trainItemId = getIntent().getStringExtra(TRAIN_ITEM_ID);
        UserBean.DataBean userBean = MyApplication.getUserBean();
        if (userBean != null) {
            token = userBean.getDatas().getToken();
        }
        // One adapter with three row delegates renders the related-article list.
        typeAdapter = new MultiItemTypeAdapter<>(this);
        typeAdapter.addItemViewDelegate(new CommonInfoOneAdapter());
        typeAdapter.addItemViewDelegate(new CommonInfoTwoAdapter());
        typeAdapter.addItemViewDelegate(new CommonInfoThreeAdapter());
        // Vertical scrolling is switched off on the list, so the rows scroll with the enclosing
        // ScrollView instead of inside their own area.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_teenager_info.setAdapter(typeAdapter);
        rv_teenager_info.setLayoutManager(linearLayoutManager);
        typeAdapter.setOnItemClickListener(this);

        // Runs on every notifyDataSetChanged from setTrainItem and setNewsRelated, so the section
        // and its "more" link always follow the current count. Example: total 12 with 5 rows shown
        // makes "more" visible; once appended pages bring the count to 12, it is hidden.
        typeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
//                当列表适配器有数据时显示相关列表，否则不显示
                if (typeAdapter.getItemCount() > 0) {
                    ll_relate_news.setVisibility(View.VISIBLE);
//                    当列表数小于总数时显示查看更多，否则不显示
                    if (typeAdapter.getItemCount() < mTotalRecord_news) {
                        tv_look_info.setVisibility(View.VISIBLE);
                    } else {
                        tv_look_info.setVisibility(View.GONE);
                    }
                } else {
                    ll_relate_news.setVisibility(View.GONE);
                }
            }
        });
        ToolUtils.setImageWidthHeigth(this, iv_pic_load, Utils.getUtils().getDimen(R.dimen.dm048), 702, 395);
        // Picture width is the screen width minus the dm048 margin, and height keeps the 702:395
        // ratio using integer division. Example: a 1080 px screen and a 48 px margin give 1032
        // wide and 1032*395/702 = 580 high.
        int width = getWindowManager().getDefaultDisplay().getWidth() - Utils.getUtils().getDimen(R.dimen.dm048);
        //设置下载图片布局的宽高
        ViewGroup.LayoutParams params = rl_load_pic.getLayoutParams();
        params.width = width;
        params.height = width * 395 / 702;
        rl_load_pic.setLayoutParams(params);
        // The ad banner is sized by the same helper, but with a 702:200 ratio.
        ToolUtils.setImageWidthHeigth(this, iv_advance, Utils.getUtils().getDimen(R.dimen.dm048), 702, 200);
    }

    /**
     * Entry point for other screens. It passes the item id under TRAIN_ITEM_ID.
     */
    public static void start(Context context, String trainItemId) {
        Intent starter = new Intent(context, FindTeenagerDetailUI.class);
        starter.putExtra(TRAIN_ITEM_ID, trainItemId);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {
        isDestroy = false;
        findTeenagerDetailP = new FindTeenagerDetailP(this, this);
        // The reply comes back in setTrainItem on success or in trainItemFail on failure.
        findTeenagerDetailP.getTrainItem(trainItemId, token);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the token each time the screen returns to the foreground, so later collection
        // requests carry the current user's token.
        UserBean.DataBean userBean = MyApplication.getUserBean();
        if (userBean != null) {
            token = userBean.getDatas().getToken();
        }
    }

    @OnClick({R.id.tv_look_info, R.id.rl_teenager_back, R.id.iv_teenager_share, R.id.iv_teenager_collection, R.id.rl_load, R.id.iv_advance})
    public void onClick(View view) {
        switch (view.getId()) {
//            查看相关更多
            case R.id.tv_look_info:
                // Sends the current page, starting at "1". setNewsRelated advances it, so a
                // failed page is asked for again.
                findTeenagerDetailP.getLoadTrain(trainItemId, "" + PAGE_NEWS, LIMIT);
                break;
//            广告页跳转
            case R.id.iv_advance:
                // Uses the ad stored by setTrainItem. Types outside 1 to 10 do nothing. Type 10
                // opens the ad's page URL, while every other type passes its target id. Type 9
                // opens another instance of this screen.
                int type = advertisementBean.getType();
                if (type == 1) {//商品消息
                    GoodsDetailsUI.toActivity(this, "2", advertisementBean.getTargetId());
                } else if (type == 2) {//招生资讯详情
                    InformationDetailsUI.start(this, advertisementBean.getTargetId());
                } else if (type == 3) {//青少年项目详情
                    FindDetailsUI.start(this, advertisementBean.getTargetId(), "3");
                } else if (type == 4) {//赛事直播
                    FindDetailsUI.start(this, advertisementBean.getTargetId(), "4");
                } else if (type == 5) {//赛程
                    MatchDetailsUI.toActivity(this, advertisementBean.getTargetId());
                } else if (type == 6) {//选手风采
                    FindDetailsUI.start(this, advertisementBean.getTargetId(), "6");
                } else if (type == 7) {//场馆预定
                    FindVenueDetailUI.start(this, advertisementBean.getTargetId());
                } else if (type == 8) {//赛事活动
                    ActivityDetailsUI.toActivity(this, "1", advertisementBean.getTargetId());
                } else if (type == 9) {//小将培养详情
                    FindTeenagerDetailUI.start(this, advertisementBean.getTargetId());
                } else if (type == 10) {//第三方链接
                    AdvanceUI.start(this, advertisementBean.getPageUrl());
                }
                break;
//            返回按钮
            case R.id.rl_teenager_back:
                finish();
                break;
//            分享
            case R.id.iv_teenager_share:
                // A new popup is built on every tap. Its button callbacks come back to
                // onWeiXinClick, onFriendShipClick, onWeiBoClick and onCloseClick.
                popShare = new PopShare(iv_teenager_share, this);
                popShare.setOnClickListener(this);
                popShare.showAsDropDown();
                break;
//            收藏
            case R.id.iv_teenager_collection:
                // The request depends on the server's "1" or "0" string. Any other value,
                // including null before setTrainItem has run, sends nothing.
                if (TextUtils.equals(isCollection, "1")) {
                    findTeenagerDetailP.delCollection(collectionId, token);
                } else if (TextUtils.equals(isCollection, "0")) {
                    findTeenagerDetailP.addCollection(collType, trainItemId, token);
                }
                break;
            case R.id.rl_load:
                // The download starts only after the user confirms in the dialog.
                CustomDialogUtils.getInstance().createCustomDialog(this, getResources().getString(R.string.load_down_tip), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoadDownPicP loadDownPicP = new LoadDownPicP(FindTeenagerDetailUI.this, FindTeenagerDetailUI.this);
                        String fileName = PathUtils.getDownImgFile().getPath();
                        File file = new File(fileName);
                        // The picture URL comes from ToolUtils.getPicLoad and the file name from
                        // FileStorage.getFileName, with the directory from PathUtils. The result
                        // arrives in loadFinish.
                        loadDownPicP.downLoadPic(ToolUtils.getPicLoad(FindTeenagerDetailUI.this, downloadImage), FileStorage.getFileName(downloadImage), file);
                    }
                });
                break;
        }
    }

    @Override
    public void setTrainItem(FindTeenagerDetailBean.DataBean.RelevantNewsPageBean relevantNewsPage, FindTeenagerDetailBean.DataBean.AdvertisementBean advertisement, FindTeenagerDetailBean.DataBean.TrainItemBean trainItem, String sharePageUrl, String isCollects, String collectsId) {
        // The item loaded, so the hidden content is revealed before it is filled.
        scroll_teenager_detail.setVisibility(View.VISIBLE);

        // Stored for the adapter observer, which compares it with the row count to decide whether
        // to show "more".
        mTotalRecord_news = relevantNewsPage.getTotalRecord();
        // This list object is kept. setNewsRelated appends to it and onItemClick indexes it, so
        // all three see the same rows.
        newsList = relevantNewsPage.getNewsList();
        typeAdapter.setData(newsList);
        typeAdapter.notifyDataSetChanged();
        tv_detail_title.setText(trainItem.getName());
        tv_detail_author.setText(trainItem.getAuthor());
        tv_detail_time.setText(trainItem.getUpdateDate());
        descriptions = trainItem.getIntroduction();
        this.sharePageUrl = sharePageUrl;
        shareContent = trainItem.getName();
        downloadImage = trainItem.getDownloadImage();
        String html = ToolUtils.imgStyleHtml(descriptions);
        // The JavaScript interface is registered before the HTML is loaded.
        wv_introduce.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        wv_introduce.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links ending in pdf, docx or xlsx are handed to any app that can view them, and
                // every other link opens in AdvanceUI. Returning true means the WebView itself
                // never leaves the introduction.
                if (url.endsWith("pdf") || url.endsWith("docx") || url.endsWith("xlsx")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app can open this file; stay on the page.
                    }
                } else {
                    AdvanceUI.start(FindTeenagerDetailUI.this, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                // JavaScript is enabled only after the page has finished loading, just before
                // ToolUtils.addImageClickListner is applied to the page's images.
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, s);
                ToolUtils.addImageClickListner(wv_introduce);
            }
        });
        // Loads the wrapped HTML string directly as UTF-8 text/html, with no base URL.
        wv_introduce.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // Type 0 hides the download block and type 1 shows it and loads the picture. Any other
        // value leaves the block as the layout set it.
        if (trainItem.getType() == 0) {
            rl_load_pic.setVisibility(View.GONE);
        } else if (trainItem.getType() == 1) {
            rl_load_pic.setVisibility(View.VISIBLE);
            ImageGlideUtils.GlideCommonImg(FindTeenagerDetailUI.this, ToolUtils.getPicLoad(FindTeenagerDetailUI.this, downloadImage), iv_pic_load, ImageGlideUtils.bigPicConfig);
        }
        // Keeps the raw flag for the collection click and sets the icon from it. The collect id is
        // what a later delete sends.
        isCollection = isCollects;
        isCollect(TextUtils.equals(isCollects, "1"));
        collectionId = collectsId;
        advertisementBean = advertisement;
        // The ad is stored even when it has no image. In that case the banner is hidden and cannot
        // be tapped.
        String imageUrl = advertisement.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            iv_advance.setVisibility(View.VISIBLE);
            ImageGlideUtils.GlideCommonImg(this, ToolUtils.getPicLoad(this, imageUrl), iv_advance, ImageGlideUtils.advanceConfig);
        } else {
            iv_advance.setVisibility(View.GONE);
        }
    }

    @Override
    public void trainItemFail() {
        // Keeps the content hidden when the item cannot be loaded.
        scroll_teenager_detail.setVisibility(View.GONE);

    }

    /**
     * 根据是否收藏设置收藏图标
     */
    public void isCollect(boolean isCollects) {
        if (isCollects) {
            iv_teenager_collection.setImageResource(R.mipmap.collection_checked);
        } else {
            iv_teenager_collection.setImageResource(R.mipmap.collection_unchecked);
        }
    }

    /**
     * 设置相关推荐，添加数据至新闻列表
     */
    @Override
    public void setNewsRelated(List<MyHomeInfoBean> list) {
        // The counter moves on only after a page has arrived. Example: the first "more" tap sends
        // page 1, and on success the next tap sends page 2.
        PAGE_NEWS++;

        // Appends to the list from setTrainItem. notifyDataSetChanged then makes the observer
        // recompute the section and "more" visibility.
        newsList.addAll(list);
        typeAdapter.setData(newsList);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCollection(CollectionSuccessBean.DataBean result) {
        // After a successful add, the state becomes collected and the new collect id is kept, so a
        // second tap can delete it.
        CollectionSuccessBean.DataBean.CollectsMapBean collectsMap = result.getCollectsMap();
        isCollection = "1";
        isCollect(TextUtils.equals(isCollection, "1"));
        collectionId = collectsMap.getCollectId();
    }

    @Override
    public void setCancelCollection() {
        // Marks the item as not collected, so the next tap sends addCollection.
        isCollection = "0";
        isCollect(TextUtils.equals(isCollection, "1"));
    }

    @Override
    public void loadFinish(File file) {
        // 把文件插入到系统图库
        try {
            // Copies the downloaded file into the system image store. If this throws
            // FileNotFoundException, the error is only printed, and the scan broadcast and the
            // toast still follow.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        makeText("下载完成");
    }

    @Override
    public void onCloseClick(View view, PopupWindow popupWindow) {
        popupWindow.dismiss();
    }

    @Override
    public void onWeiXinClick(View view, PopupWindow popupWindow) {
        // The target is only recorded here. The actual share happens in onEasyPermissionGranted
        // once getPermission succeeds.
        shareTag = WEIXIN_SHARE;
        /*调用权限管理器*/
        getPermission();
        popupWindow.dismiss();
    }

    @Override
    public void onWeiBoClick(View view, PopupWindow popupWindow) {
        shareTag = WEIBO_SHARE;
        /*调用权限管理器*/
        getPermission();
        popupWindow.dismiss();
    }

    @Override
    public void onFriendShipClick(View view, PopupWindow popupWindow) {
        shareTag = WEIXIN_CIRCLE_SHARE;
        /*调用权限管理器*/
        getPermission();
        popupWindow.dismiss();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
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
        // Forwards every activity result to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's hold on this activity when the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onEasyPermissionGranted(int requestCode, int resultCode, String... perms) {
        // Every branch builds the same web share: sharePageUrl as the link, the item name as both
        // title and text, and the app icon. Only the target media differs. A shareTag matching
        // none of the three shares nothing.
        if (TextUtils.equals(shareTag, WEIXIN_SHARE)) {
            /*微信分享*/
            UMWeb web = ShareUtils.creatUMWeb(this, sharePageUrl, shareContent, R.mipmap.tennis_icon, shareContent);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.WEIXIN, this, web);
        } else if (TextUtils.equals(shareTag, WEIXIN_CIRCLE_SHARE)) {
            /*微信朋友圈分享*/
            UMWeb web = ShareUtils.creatUMWeb(this, sharePageUrl, shareContent, R.mipmap.tennis_icon, shareContent);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.WEIXIN_CIRCLE, this, web);
        } else if (TextUtils.equals(shareTag, WEIBO_SHARE)) {
            /*微博分享*/
            UMWeb web = ShareUtils.creatUMWeb(this, sharePageUrl, shareContent, R.mipmap.tennis_icon, shareContent);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.SINA, this, web);
        }
    }

    @Override
    public void onEasyPermissionDenied(int requestCode, int resultCode, String... perms) {
        // Lets EasyPermission handle permissions refused for good, showing a prompt to grant them
        // in settings.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(FindTeenagerDetailUI.this,
                "没有授权，请去设置该权限！", perms);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes newsList, which is the list the adapter displays. That article
        // opens in the news detail.
        InformationDetailsUI.start(this, newsList.get(position) .getIds());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long presses are not consumed, and nothing else happens.
        return false;
    }
}

/*
 * Shows the detail screen for one tennis venue. It reads the venue id from the launching intent
 * and the user token, asks FindVenueDetailP for the venue, and keeps the scroll view hidden until
 * setStadium fills in the text fields, video, image banner, collection state and top
 * advertisement. Related news sits in a RecyclerView whose data observer shows the section, plus a
 * look-more link while fewer items are shown than the server's total. Each tap on that link pages
 * more news in through setNewsRelated. Sharing goes through a popup that stores the chosen
 * channel, calls getPermission, and sends the web share only from onEasyPermissionGranted.
 */
package com.elsanix.tennisworld.ui.find;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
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
import com.elsanix.tennisworld.beans.find.FindVenueDetailBean;
import com.elsanix.tennisworld.beans.home.CollectionSuccessBean;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.pop.PopShare;
import com.elsanix.tennisworld.ui.BaseUI;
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
import com.elsanix.tennisworld.views.BackgroundImageHolderView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆详情
 */
@ContentView(R.layout.find_venue_detail_ui)
public class FindVenueDetailUI extends BaseUI implements EasyPermission.PermissionCallback, FindVenueDetailP.VenueDetailListener, ViewPager.OnPageChangeListener, PopShare.onClickListener, UMShareListener, MultiItemTypeAdapter.OnItemClickListener {

    @Override
    protected void back() {
        finish();
    }

    @ViewInject(R.id.rl_venue_bg)
    RelativeLayout rl_venue_bg;
    @ViewInject(R.id.scrollView_venue_detail)
    ScrollView scrollView_venue_detail;
    @ViewInject(R.id.banner_venue_pics)
    ConvenientBanner banner_venue_pics;                //场馆图片展示
    @ViewInject(R.id.jcv_venue_video)
    JCVideoPlayerStandard jcv_venue_video;//场馆视频介绍
    @ViewInject(R.id.iv_detail_back)
    ImageView iv_detail_back;                //返回
    @ViewInject(R.id.iv_detail_share)
    ImageView iv_detail_share;                //分享
    @ViewInject(R.id.iv_detail_collection)
    ImageView iv_detail_collection;//收藏
    @ViewInject(R.id.tv_venue_bg_page)
    TextView tv_venue_bg_page;      //背景图页数展示

    @ViewInject(R.id.tv_venue_name)
    TextView tv_venue_name;      //场地名称
    @ViewInject(R.id.ll_venue_introduce)
    LinearLayout ll_venue_introduce;
    @ViewInject(R.id.tv_introduce)
    TextView tv_introduce;      //场馆介绍
    @ViewInject(R.id.iv_advance)
    ImageView iv_advance;              //顶部广告


    @ViewInject(R.id.ll_venue_price)
    LinearLayout ll_venue_price;                //场馆收费
    @ViewInject(R.id.tv_venue_price)
    TextView tv_venue_price;                //场馆收费
    @ViewInject(R.id.tv_venue_time)
    TextView tv_venue_time;                //营业时间
    @ViewInject(R.id.tv_venue_address)
    TextView tv_venue_address;                //场馆地址
    @ViewInject(R.id.tv_venue_phone)
    TextView tv_venue_phone;                //场馆电话
    @ViewInject(R.id.tv_video)
    TextView tv_video;                      //视频介绍

    @ViewInject(R.id.ll_relate_news)
    LinearLayout ll_relate_news;
    @ViewInject(R.id.rv_venue_info)
    RecyclerView rv_venue_info;
    @ViewInject(R.id.tv_look_info)
    TextView tv_look_info;


    /**
     * Shows newsList; the three info delegates registered in setControlBasis decide each item's
     * layout.
     */
    private MultiItemTypeAdapter<MyHomeInfoBean> typeAdapter;
    /**
     * onItemClick reads the tapped item from this list by adapter position, so it must keep the
     * same order as the data given to the adapter.
     */
    private List<MyHomeInfoBean> newsList;
    private String stadiumId;
    private String token = "";
    private FindVenueDetailP findVenueDetailP;
    private PopShare popShare;
    /**
     * Server's total count of related news; the data observer compares it with the shown item
     * count to decide whether the look-more link appears.
     */
    private int mTotalRecord_news;
    /**
     * Page number sent with the next look-more request.
     */
    private int PAGE_NEWS = 1;
    private String queryType = "4";//关联资讯
    private String collType = "7";//收藏类型
    private List<String> imageList = new ArrayList<>();
    /**
     * Intent extra key written by start and read back in setControlBasis.
     */
    public static String STADIUM_ID = "stadiumId";
    private String shareContent;
    private String sharePageUrl;
    private String shareTitle = "";
    private String descriptions = "";//场馆介绍
    private String video_url = "";//视频链接
    /**
     * Page size read from resources and sent with every look-more request.
     */
    private String LIMIT;
    private FindVenueDetailBean.DataBean.AdvertisementBean advertisementBean;
    private static final String WEIXIN_SHARE = "weixin";
    private static final String WEIXIN_CIRCLE_SHARE = "weixin_circle";
    private static final String WEIBO_SHARE = "weibo";
    /**
     * Share channel picked in the popup; it stays null until a channel is tapped, and then no
     * branch in onEasyPermissionGranted matches.
     */
    private String shareTag;
    /**
     * "1" means collected and "0" means not; any other value, including null before the venue
     * loads, makes the collect button do nothing.
     */
    private String isCollection;
    /**
     * Id the delete call needs; it comes from the venue response or from a successful add.
     */
    private String collectionId;

    @Override
    protected void setControlBasis() {
        shareTitle = getResources().getString(R.string.app_name);
        LIMIT = getResources().getString(R.string.limit_home);
        stadiumId = getIntent().getStringExtra(STADIUM_ID);

        // The token stays an empty string when no user is logged in; onResume reads it again, so a
        // login done on another screen reaches later requests.
        UserBean.DataBean userBean = MyApplication.getUserBean();
        if (userBean != null) {
            token = userBean.getDatas().getToken();
        }

        //默认状态下 scrollView为gone状态，数据加载好后才显示
        scrollView_venue_detail.setVisibility(View.GONE);

        typeAdapter = new MultiItemTypeAdapter<>(this);
        typeAdapter.addItemViewDelegate(new CommonInfoOneAdapter());
        typeAdapter.addItemViewDelegate(new CommonInfoTwoAdapter());
        typeAdapter.addItemViewDelegate(new CommonInfoThreeAdapter());
        // Vertical scrolling is turned off so the list moves with the outer ScrollView instead of
        // scrolling inside it.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_venue_info.setAdapter(typeAdapter);
        rv_venue_info.setLayoutManager(linearLayoutManager1);
        typeAdapter.setOnItemClickListener(this);
        // Runs on every notifyDataSetChanged. For example, 10 shown of 25 total shows the link, 25
        // of 25 hides it, and 0 items hides the whole news section.
        typeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (typeAdapter.getItemCount() > 0) {
                    ll_relate_news.setVisibility(View.VISIBLE);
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
        ToolUtils.setImageWidthHeigth(FindVenueDetailUI.this, iv_advance, Utils.getUtils().getDimen(R.dimen.dm048), 702, 200);


        banner_venue_pics.setOnPageChangeListener(this);

        // 按屏幕宽度以 750:422 的比例设置图片区域的高度
        int width = getWindowManager().getDefaultDisplay().getWidth();

        ViewGroup.LayoutParams params1 = banner_venue_pics.getLayoutParams();
        // Multiplying before dividing keeps precision: a width of 1080 gives 455760 / 750 = 607,
        // whereas 1080 / 750 * 422 would give 422.
        params1.height = width * 422 / 750;
        banner_venue_pics.setLayoutParams(params1);

        // The background container gets the same height, so the overlays placed in it line up with
        // the banner.
        ViewGroup.LayoutParams params2 = rl_venue_bg.getLayoutParams();
        params2.height = width * 422 / 750;
        rl_venue_bg.setLayoutParams(params2);


    }

    @Override
    protected void onCreate() {
        StatusBarUtils.transparencyBar(this);
    }

    /**
     * Starts this screen for one venue; the id is the only extra it needs.
     */
    public static void start(Context context, String stadiumId) {
        Intent starter = new Intent(context, FindVenueDetailUI.class);
        starter.putExtra(STADIUM_ID, stadiumId);
        context.startActivity(starter);
    }

    /**
     * Uses the stadiumId and token set in setControlBasis; the answer comes back through
     * setStadium or stadiumFail.
     */
    @Override
    protected void prepareData() {
        isDestroy = false;
        //activity预加载数据
        findVenueDetailP = new FindVenueDetailP(this, this);
        findVenueDetailP.getStadium(stadiumId, token);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a token from a login made while this screen was in the background, for the
        // collect and load requests that follow.
        UserBean.DataBean userBean = MyApplication.getUserBean();
        if (userBean != null) {
            token = userBean.getDatas().getToken();
        }
    }

    @OnClick({R.id.tv_look_info, R.id.iv_advance,R.id.iv_detail_share, R.id.iv_detail_collection,R.id.rl_venue_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_look_info:
                // Successive loaded pages ask for pages 1, 2, 3 and so on. The counter moves on
                // in setNewsRelated, so a failed page is asked for again.
                findVenueDetailP.getLoadStadium(stadiumId, "" + PAGE_NEWS, LIMIT);
                break;
            case R.id.iv_advance://顶部广告
                // Types 3, 4 and 6 all open FindDetailsUI, passing the type on as a string; a type
                // outside 1 to 10 does nothing.
                int type = advertisementBean.getType();
                if (type == 1) {    //商品详情
                    GoodsDetailsUI.toActivity(FindVenueDetailUI.this, "2", advertisementBean.getTargetId());
                } else if (type == 2) { //资讯详情
                    InformationDetailsUI.start(FindVenueDetailUI.this, advertisementBean.getTargetId());
                } else if (type == 3) {//教练详情
                    FindDetailsUI.start(FindVenueDetailUI.this, advertisementBean.getTargetId(), "3");
                } else if (type == 4) {//赛事
                    FindDetailsUI.start(FindVenueDetailUI.this, advertisementBean.getTargetId(), "4");
                } else if (type == 5) { //比赛详情
                    MatchDetailsUI.toActivity(FindVenueDetailUI.this, advertisementBean.getTargetId());
                } else if (type == 6) {//赛事详情
                    FindDetailsUI.start(FindVenueDetailUI.this, advertisementBean.getTargetId(), "6");
                } else if (type == 7) { //场馆详情
                    FindVenueDetailUI.start(FindVenueDetailUI.this, advertisementBean.getTargetId());
                } else if (type == 8) {//活动详情
                    ActivityDetailsUI.toActivity(FindVenueDetailUI.this, "1", advertisementBean.getTargetId());
                } else if (type == 9) {//青少年详情
                    FindTeenagerDetailUI.start(FindVenueDetailUI.this, advertisementBean.getTargetId());
                } else if (type == 10) {//广告
                    AdvanceUI.start(FindVenueDetailUI.this, advertisementBean.getPageUrl());
                }
                break;

            case R.id.iv_detail_share:
                // A new popup is built on each tap, with this screen receiving the channel clicks.
                popShare = new PopShare(iv_detail_share, this);
                popShare.setOnClickListener(this);
                popShare.showAsDropDown();
                break;
            case R.id.iv_detail_collection:
                // Chooses add or delete from the last known state; the presenter callbacks flip
                // isCollection only after the server succeeds.
                if (TextUtils.equals(isCollection, "1")) {
                    findVenueDetailP.delCollection(collectionId, token);
                } else if (TextUtils.equals(isCollection, "0")) {
                    findVenueDetailP.addCollection(collType, stadiumId, token);
                }
                break;
            case R.id.rl_venue_back:
                finish();
                break;
        }
    }

    //设置数据
    @Override
    public void setStadium(FindVenueDetailBean.DataBean.RelevantStadiumPageBean relevantNewsPage, FindVenueDetailBean.DataBean.AdvertisementBean advertisement, FindVenueDetailBean.DataBean.StadiumBean stadium, String sharePageUrl, String isCollects, String collectsId) {
        //设置加载好数据后的scrollView的显示状态
        scrollView_venue_detail.setVisibility(View.VISIBLE);
        // The total is stored before notifying, so the observer fired by notifyDataSetChanged
        // compares against the new total rather than the old one.
        mTotalRecord_news = relevantNewsPage.getTotalRecord();
        newsList = relevantNewsPage.getNewsList();
        typeAdapter.setData(newsList);
        typeAdapter.notifyDataSetChanged();

        tv_venue_name.setText(stadium.getName());

        //场馆介绍
        descriptions = stadium.getDescriptions();
        // An empty or null description hides the whole introduction block instead of showing an
        // empty box.
        if (TextUtils.isEmpty(descriptions)) {
            ll_venue_introduce.setVisibility(View.GONE);
        } else {
            ll_venue_introduce.setVisibility(View.VISIBLE);
            tv_introduce.setText(descriptions);
        }

        this.sharePageUrl = sharePageUrl;
        shareContent = stadium.getName();
        String price = stadium.getPrice();
        // The price row is hidden when there is no price; otherwise the value is shown with a yuan
        // sign in front.
        if (TextUtils.isEmpty(price)) {
            ll_venue_price.setVisibility(View.GONE);
        } else {
            ll_venue_price.setVisibility(View.VISIBLE);
            tv_venue_price.setText("￥" + price);
        }
        tv_venue_time.setText(stadium.getBusinessHours());
        tv_venue_address.setText(stadium.getAddress());
        tv_venue_phone.setText(stadium.getPhone());


        video_url = stadium.getVideoUrl();
        // Without a video URL, both the label and the player are hidden; otherwise the player is
        // set up with the URL resolved by ToolUtils.getPicLoad.
        if (TextUtils.isEmpty(video_url)) {
            tv_video.setVisibility(View.GONE);
            jcv_venue_video.setVisibility(View.GONE);
        } else {
            tv_video.setVisibility(View.VISIBLE);
            jcv_venue_video.setVisibility(View.VISIBLE);
            jcv_venue_video.setUp(ToolUtils.getPicLoad(FindVenueDetailUI.this, video_url), 1, "");
        }

        imageList = stadium.getImageList();
        // An empty image list gets one empty string, so the banner still has one page and
        // onPageSelected reads 1/1.
        if (imageList.size() <= 0) {
            imageList.add(new String());
        }

        //场馆图片展示
        banner_venue_pics.startTurning(3000);
        banner_venue_pics.setPages(new CBViewHolderCreator<BackgroundImageHolderView>() {
            @Override
            public BackgroundImageHolderView createHolder() {
                return new BackgroundImageHolderView();
            }
        }, imageList);


        // The raw flag is kept for onClick, and the icon is set from it; any value other than "1"
        // shows the uncollected icon.
        isCollection = isCollects;
        isCollect(TextUtils.equals(isCollects, "1") ? true : false);
        collectionId = collectsId;


        advertisementBean = advertisement;
        // No ad image hides the ad view, so there is nothing to tap.
        String imageUrl = advertisement.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            iv_advance.setVisibility(View.VISIBLE);
            ImageGlideUtils.GlideCommonImg(FindVenueDetailUI.this, ToolUtils.getPicLoad(FindVenueDetailUI.this, imageUrl), iv_advance, ImageGlideUtils.advanceConfig);
        } else {
            iv_advance.setVisibility(View.GONE);
        }
    }

    @Override
    public void stadiumFail() {
        // Keeps the details hidden and gives the banner one empty page; imageList starts empty
        // here unless a load already filled it.
        scrollView_venue_detail.setVisibility(View.GONE);
        imageList.add(new String());
        //场馆图片展示
        banner_venue_pics.setPages(new CBViewHolderCreator<BackgroundImageHolderView>() {
            @Override
            public BackgroundImageHolderView createHolder() {
                return new BackgroundImageHolderView();
            }
        }, imageList);
    }

    /**
     * Switches the collect icon between the checked image and the white outline image.
     */
    public void isCollect(boolean flag) {
        if (flag) {
            iv_detail_collection.setImageResource(R.mipmap.collection_checked);
        } else {
            iv_detail_collection.setImageResource(R.mipmap.collect_white);
        }
    }

    @Override
    public void setNewsRelated(List<MyHomeInfoBean> list) {
        // The page counter moves on only when a page arrives. The observer then hides the link
        // once the appended count reaches mTotalRecord_news.
        PAGE_NEWS++;
        newsList.addAll(list);
        typeAdapter.setData(newsList);
        typeAdapter.notifyDataSetChanged();
    }

    //收藏成功
    @Override
    public void setCollection(CollectionSuccessBean.DataBean result) {
        // Stores the new collect id so the next tap on the button deletes this collection.
        CollectionSuccessBean.DataBean.CollectsMapBean collectsMap = result.getCollectsMap();

        isCollection = "1";
        isCollect(TextUtils.equals(isCollection, "1") ? true : false);
        collectionId = collectsMap.getCollectId();
    }

    //取消收藏成功
    @Override
    public void setCancelCollection() {
        // Resetting to "0" makes the next tap add again; the old collectionId stays until the next
        // add replaces it.
        isCollection = "0";
        isCollect(TextUtils.equals(isCollection, "1") ? true : false);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position starts at 0, so the first of three images reads "1/3".
        tv_venue_bg_page.setText((position + 1) + "/" + imageList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 关闭
     *
     * @param view
     * @param popupWindow
     */
    @Override
    public void onCloseClick(View view, PopupWindow popupWindow) {
        popupWindow.dismiss();
    }

    /**
     * 微信
     *
     * @param view
     * @param popupWindow
     */
    @Override
    public void onWeiXinClick(View view, PopupWindow popupWindow) {
        // The channel is recorded before getPermission, so the grant callback knows which platform
        // to share to.
        shareTag = WEIXIN_SHARE;
        getPermission();
        popupWindow.dismiss();
    }

    /**
     * 微博
     *
     * @param view
     * @param popupWindow
     */
    @Override
    public void onWeiBoClick(View view, PopupWindow popupWindow) {
        shareTag = WEIBO_SHARE;
        getPermission();
        popupWindow.dismiss();
    }

    /**
     * 朋友圈
     *
     * @param view
     * @param popupWindow
     */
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
        // These three callbacks report the share outcome from the share SDK as a short message.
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
        // Hands activity results to UMShareAPI so the share SDK can deliver its result callbacks
        // after the share client returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clears the player's static texture view and stops all videos, so playback does not
        // outlive this screen, then releases the share API.
        super.onDestroy();
        JCMediaManager.textureView = null;
        JCVideoPlayer.releaseAllVideos();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onEasyPermissionGranted(int requestCode, int resultCode, String... perms) {
        // Every channel builds the same web card from sharePageUrl and the venue name; only the
        // target platform differs, with SINA used for Weibo.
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
        // Shows a prompt to grant the permission in settings when it has been refused.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this, "没有授权，请去设置该权限！", perms);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Opens the news detail for the tapped item's id.
        InformationDetailsUI.start(this, newsList.get(position).getIds());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }


}

/*
 * Shows one activity's detail page and lets the user favourite it, share it, add it to the cart or
 * buy it at once. Each onResume reads the "type" and "id" extras and asks ActivityDetailsP for the
 * details. The presenter then calls back into setActivityDetails, setCollection,
 * setCancelCollection and setJoinCart. setActivityDetails fills the banner, prices, tags and two
 * HTML web views, and stores the ids, collect state and specifications that the click handlers and
 * the JoinCartPop use later. Sharing passes through a permission step: the chosen platform is kept
 * in shareTag until onEasyPermissionGranted reads it.
 */
package com.elsanix.tennisworld.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.activity.ActivityDetailsBean;
import com.elsanix.tennisworld.beans.home.CollectionSuccessBean;
import com.elsanix.tennisworld.beans.home.HomeBannerBean;
import com.elsanix.tennisworld.pop.JoinCartPop;
import com.elsanix.tennisworld.pop.PopShare;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.JavascriptInterface;
import com.elsanix.tennisworld.ui.home.AdvanceUI;
import com.elsanix.tennisworld.ui.login.LoginUI;
import com.elsanix.tennisworld.ui.mine.MineShoppingUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.utils.ShareUtils;
import com.elsanix.tennisworld.utils.StatusBarUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.utils.permission.EasyPermission;
import com.elsanix.tennisworld.views.BackgroundImageHolderView;
import com.elsanix.tennisworld.views.flowlayout.FlowLayout;
import com.elsanix.tennisworld.views.flowlayout.TagAdapter;
import com.elsanix.tennisworld.views.flowlayout.TagFlowLayout;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情
 */
@ContentView(R.layout.activity_details_ui)
public class ActivityDetailsUI extends BaseUI implements EasyPermission.PermissionCallback, ViewPager.OnPageChangeListener, ActivityDetailsP.ActivityDetailsListener, JoinCartPop.JoinPopClickListener, PopShare.onClickListener, UMShareListener {

    /**
     * Public constant; no code in this class reads it.
     */
    public static final String ACTIVITY_TYPE = "1";

    @ViewInject(R.id.iv_back)//返回
    private ImageView iv_back;

    @ViewInject(R.id.iv_share)//分享
    private ImageView iv_share;

    @ViewInject(R.id.iv_collect)//收藏
    private ImageView iv_collect;

    @ViewInject(R.id.iv_cart)
    private ImageView iv_cart;

    @ViewInject(R.id.tv_join_cart)//加入购物车
    private TextView tv_join_cart;

    @ViewInject(R.id.tv_purchase)//立即购买
    private TextView tv_purchase;

    @ViewInject(R.id.banner_activity)//banner
    private ConvenientBanner banner_activity;

    @ViewInject(R.id.tv_banner_num)//banner指示标
    private TextView tv_banner_num;

    @ViewInject(R.id.tv_activity_title)
    private TextView tv_activity_title;

    @ViewInject(R.id.tv_price)
    private TextView tv_price;

    @ViewInject(R.id.tv_price_old)
    private TextView tv_price_old;

    @ViewInject(R.id.tv_bought)
    private TextView tv_bought;

    @ViewInject(R.id.wv_light_spot)
    private WebView wv_light_spot;

    @ViewInject(R.id.wv_details)
    private WebView wv_details;

    @ViewInject(R.id.tv_order)
    private TextView tv_order;

    @ViewInject(R.id.rl_activity_details)
    private RelativeLayout rl_activity_details;

    @ViewInject(R.id.rl_sold_out)
    private RelativeLayout rl_sold_out;

    /**
     * Banner images actually come from imageList below, which setActivityDetails clears and
     * refills.
     */
    private List<HomeBannerBean> listBanner = new ArrayList<>();
    private List<ImageView> listView = new ArrayList<>();
    /**
     * shareTitle is set to the app name in setControlBasis, while the share calls use sharePageUrl
     * and shareContent (the activity name).
     */
    private String shareTitle, sharePageUrl, shareContent;
    private View categoryView;//商品规格pop的view
    private PopShare popShare;//分享的pop
    private ActivityDetailsP mPresenter;
    /**
     * Both hold raw status strings from the server: activityStatus "3" greys out the buy buttons,
     * and existActivity "0" or "1" picks the cart icon.
     */
    private String activityStatus, existActivity;
    private int mPage = 1;
    private String mLimit = "5";

    /**
     * isCollects is "1" when collected and "0" when not; it stays null until the first details
     * response, so the collect button does nothing before then.
     */
    private String isCollects, collectId;
    private List<ActivityDetailsBean.DataBean.SpecificationsBean> specifications;

    private JoinCartPop joinCartPop;
    private TagAdapter<String> stringTagAdapter;
    private TagFlowLayout tfl_label;
    private String activityId, activityName, activityImg;

    private String type;//活动类型
    private String id;//活动id
    /**
     * token stays "" for a guest, so requests are sent with an empty token; num is the quantity,
     * fixed at one, passed to joinCart.
     */
    private String token = "", num = "1";

    private static final String WEIXIN_SHARE = "weixin";
    private static final String WEIXIN_CIRCLE_SHARE = "weixin_circle";
    private static final String WEIBO_SHARE = "weibo";
    private String COLL_TYPE = "8";//8活动收藏
    /**
     * Holds the platform chosen in the share pop until the permission callback reads it to pick
     * the share target.
     */
    private String shareTag;

    //1：加入购物车，2：立即购买
    private int TYOE_ONE = 1, TYOE_TWO = 2;
    /**
     * Backs both the banner pages and the "n/total" counter, so the two always agree.
     */
    private List<String> imageList = new ArrayList<>();

    private TagFlowLayout tflContent;


    @Override
    protected void back() {
        finish();
    }

    /**
     * Makes the status bar transparent so the banner can sit under it.
     */
    @Override
    protected void onCreate() {
        StatusBarUtils.transparencyBar(this);
    }

    @Override
    protected void prepareData() {

    }

    /**
     * The presenter is created here and not in onResume, because onResume uses it on every resume,
     * including the first.
     */
    @Override
    protected void setControlBasis() {
        shareTitle = getResources().getString(R.string.app_name);
        mPresenter = new ActivityDetailsP(this, getActivity());
        //活动详情页banner图片尺寸
        ToolUtils.setActivityBannerImageSize(this, (RelativeLayout.LayoutParams) banner_activity.getLayoutParams(), banner_activity);
        //设置banner滑动监听，设置滑动数字
        banner_activity.setOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extras are read on every resume, and the page is reloaded each time, so favourite
        // and cart state changed on other screens is shown again on return.
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        // The token is refreshed here so that after logging in from this page the next requests
        // carry it.
        if (MyApplication.getUserBean() != null) {
            token = MyApplication.getUserBean().getDatas().getToken();
        }
        mPresenter.getActivityDetails(token, type, id);

        //加入购物车商品规格
        // The pop is rebuilt on every resume, after any one still showing is closed.
        if (joinCartPop != null && joinCartPop.isShowing()) {
            joinCartPop.dismiss();
        }
        // The new pop has no specifications until setActivityDetails calls setmData, so it is
        // empty until the request returns.
        initJoinCartPop();
    }

    /**
     * 初始化标签布局
     *
     * @param result
     */
    private void initLabel(ActivityDetailsBean.DataBean result) {
        // Labels arrive as one comma-separated string, and each piece becomes a tag view; for
        // example, "a,b,c" gives three tags.
        String[] arrays = result.getLabels().split(",");
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        tfl_label = (TagFlowLayout) findViewById(R.id.tfl_label);
        tfl_label.setAdapter(new TagAdapter<String>(arrays) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv_label, tfl_label, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    @Override
    public void onLoadOver() {

    }

    /**
     * 启动活动详情页
     *
     * @param context
     * @param type
     * @param activityId
     */
    public static void toActivity(Context context, String type, String activityId) {
        // The extra keys "type" and "id" must match the ones onResume reads.
        Intent intent = new Intent(context, ActivityDetailsUI.class);
        intent.putExtra("type", type);
        intent.putExtra("id", activityId);
        context.startActivity(intent);
    }

    /**
     * One handler for all six buttons, told apart by view id.
     */
    @OnClick({R.id.iv_cart, R.id.tv_purchase, R.id.tv_join_cart, R.id.iv_back, R.id.iv_share, R.id.iv_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;

            //购物车
            case R.id.iv_cart:
                if (MyApplication.getUserBean() != null) {
                    MineShoppingUI.start(this);
                } else {
                    ToolUtils.startLogin(this);
                }
                break;
            //收藏
            case R.id.iv_collect:
                // Only the exact values "1" and "0" act, so a click before the details load, or
                // with any other value, is ignored.
                if (TextUtils.equals(isCollects, "1")) {//已收藏，可以取消收藏
                    mPresenter.delCollection(collectId, token);
                } else if (TextUtils.equals(isCollects, "0")) {//未收藏，可以进行收藏
                    mPresenter.addCollection(COLL_TYPE, activityId, token);
                }
                break;
            case R.id.iv_share://分享活动
                // A new share pop is built on every click and anchored under the share icon.
                popShare = new PopShare(iv_share, this);
                popShare.setOnClickListener(this);
                popShare.showAsDropDown();
                break;
            case R.id.tv_join_cart://加入购物车
                showJoinCartPop(TYOE_ONE);
                break;
            case R.id.tv_purchase://立即购买
                showJoinCartPop(TYOE_TWO);
                break;
        }
    }

    /**
     * 下面弹出内容选择框
     *
     * @param type
     */
    private void showJoinCartPop(int type) {
        // Acts as a toggle: the first call shows the pop at the bottom and dims the window to 30%;
        // a call while it is showing closes it, and the dismiss listener sets the alpha back.
        joinCartPop.setType(type);
        if (!joinCartPop.isShowing()) {
            joinCartPop.showAtLocation(rl_activity_details, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            backgroundAlpha(0.3f);
        } else {
            joinCartPop.dismiss();
        }
    }

    /**
     * The dismiss listener puts the window alpha back to 1 however the pop closes, whether by its
     * close button, after an order, or in onResume.
     */
    private void initJoinCartPop() {
        categoryView = ((LayoutInflater) getActivity().getSystemService(LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.pop_jion_activity, null);
        joinCartPop = new JoinCartPop(categoryView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        joinCartPop.setmListener(this);
        joinCartPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; 1f is fully opaque.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    //BANNER滑动时的监听方法
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * position is 0-based, so the first of three images shows "1/3".
     */
    @Override
    public void onPageSelected(int position) {
        if (imageList.size() < 0) {
            tv_banner_num.setText("0/0");
        } else {
            tv_banner_num.setText(position + 1 + "/" + imageList.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Called by the presenter with the details response, and again on each resume, so each block
     * here must overwrite what the previous load set.
     */
    @Override
    public void setActivityDetails(ActivityDetailsBean.DataBean result) {
        //动态设置如下内容
        // 标题
        tv_activity_title.setText(result.getName());
        // 新价钱——字体格式
        tv_price.setText(getPriceText("￥" + result.getNPirce()));

        // 原价字体——删除线
        tv_price_old.setText("原价：" + result.getOldPirce());
        // setFlags replaces all paint flags with strike-through only, and does not add it to the
        // existing ones.
        tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // 已购买人数
        tv_bought.setText(result.getJoinNum() + "人已购买");

        // Tags are rebuilt from scratch on each load.
        initLabel(result);

        // 活动亮点——webview加载
        wv_light_spot.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        // Both web views get the same "imagelistner" JavaScript bridge and the same link handling.
        wv_light_spot.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links ending in pdf, docx or xlsx go to an external viewer through an
                // ACTION_VIEW intent; every other link opens in AdvanceUI.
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
                    AdvanceUI.start(ActivityDetailsUI.this, url);
                }
                // Returning true stops the web view from navigating itself, so the embedded HTML
                // stays in place whichever branch ran.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                // JavaScript is only turned on after the page has loaded, just before the image
                // click script is attached by addImageClickListner.
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, s);

                // 添加监听图片点击
                ToolUtils.addImageClickListner(wv_light_spot);
            }
        });
        // The HTML is loaded with a null base URL, so it can only show resources given by absolute
        // URLs.
        wv_light_spot.loadDataWithBaseURL(null, ToolUtils.imgStyleHtml(result.getLightspot()), "text/html", "utf-8", null);
        //详情介绍
        wv_details.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        // Same link and image handling as the highlight view above, applied to the introduction
        // HTML.
        wv_details.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
                    AdvanceUI.start(ActivityDetailsUI.this, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, s);

                // 添加监听图片点击
                ToolUtils.addImageClickListner(wv_details);
            }
        });
        wv_details.loadDataWithBaseURL(null, ToolUtils.imgStyleHtml(result.getIntroduction()), "text/html", "utf-8", null);

        // 分享出去路径
        sharePageUrl = result.getSharePageUrl();
        // 分享内容
        shareContent = result.getName();

        //添加banner图片，重新加载时先清空旧图片
        imageList.clear();
        // With no images, one empty-string entry is added so the banner still has one page and the
        // counter reads "1/1" and not "0/0".
        if (result.getListImage().size() <= 0) {
            imageList.add(new String());
        } else {
            for (int i = 0; i < result.getListImage().size(); i++) {
                imageList.add(result.getListImage().get(i).getFilePath());
            }
        }

        // Turns the banner page every 3000 ms.
        banner_activity.startTurning(3000);
        banner_activity.setPages(
                new CBViewHolderCreator<BackgroundImageHolderView>() {
                    @Override
                    public BackgroundImageHolderView createHolder() {
                        return new BackgroundImageHolderView();
                    }
                }, imageList);


        //底部按钮，区分活动商品详情，判断活动状态
        activityStatus = result.getActivityStatus();
        // Only status "3" (taken off sale) disables the bottom buttons, and nothing here enables
        // them again for other statuses.
        if (activityStatus.equals("3")) {//该活动已经下架了
            rl_sold_out.setVisibility(View.VISIBLE);
            tv_join_cart.setBackgroundResource(R.drawable.login_input_bg);
            tv_join_cart.setTextColor(getResources().getColor(R.color.notes_color));
            tv_join_cart.setClickable(false);
            tv_purchase.setBackgroundResource(R.drawable.login_input_login_gray_bg);
            tv_purchase.setTextColor(getResources().getColor(R.color.white));
            tv_purchase.setClickable(false);
        }

        //是否收藏，collects是否收藏1收藏，0未收藏
        isCollects = result.getIsCollects();
        // collectId is kept so that a later un-collect click can name the record to delete.
        collectId = result.getCollectsId();
        //动态设置收藏的标志
        isCollect(TextUtils.equals(isCollects, "1") ? true : false);

        //购物车
        existActivity = result.getExistActivity();
        // Any value other than "0" or "1" leaves the icon as it was.
        if (existActivity.equals("0")) {
            iv_cart.setImageResource(R.mipmap.cart_bt);
        } else if (existActivity.equals("1")) {
            iv_cart.setImageResource(R.mipmap.cart_hongdian);
        }

        //活动商品规格
        specifications = result.getSpecifications();
        //活动id
        activityId = result.getActivityId();
        //活动名称
        activityName = result.getName();
        //活动图片
        activityImg = result.getImageUrl();

        // The pop is given the specifications last, after all the other fields it depends on are
        // set.
        joinCartPop.setmData(specifications);
    }


    /**
     * 使输入数字57.98 各个字符串 大小不一样
     */
    public SpannableString getPriceText(String price) {
        // The first character (the currency sign) and the last two characters get the smaller
        // size, and everything in between gets the larger one; for example, "￥57.98" has length 6,
        // giving ranges 0–1 "￥", 1–4 "57." and 4–6 "98". The string needs at least three
        // characters.
        SpannableString price_text = new SpannableString(price);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm042)), 1, price.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), price.length() - 2, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price_text;
    }

    /**
     * Stores the new record's collectId from the response, so an un-collect click right after uses
     * it without a reload.
     */
    @Override
    public void setCollection(CollectionSuccessBean.DataBean result) {
        isCollects = "1";
        isCollect(TextUtils.equals(isCollects, "1") ? true : false);
        collectId = result.getCollectsMap().getCollectId();
    }

    /**
     * Only the flag and icon change here; collectId keeps its old value until the next collect or
     * reload.
     */
    @Override
    public void setCancelCollection() {
        isCollects = "0";
        isCollect(TextUtils.equals(isCollects, "1") ? true : false);
    }

    /**
     * Sets the cart icon to the red-dot version, the same icon setActivityDetails shows when
     * existActivity is "1".
     */
    @Override
    public void setJoinCart(NetBaseBean result) {
        makeText(getResources().getString(R.string.join_success));
        joinCartPop.dismiss();
        iv_cart.setImageResource(R.mipmap.cart_hongdian);
    }

    /**
     * 收藏的图标变化
     *
     * @param bool
     */
    public void isCollect(boolean bool) {
        if (bool) {
            iv_collect.setImageResource(R.mipmap.collection_checked);
        } else {
            iv_collect.setImageResource(R.mipmap.collect_white);
        }
    }

    /**
     * 商品规格pop关闭
     *
     * @param view
     */
    @Override
    public void onCloseClick(View view, int types) {
        joinCartPop.dismiss();
    }

    /**
     * 加入购物车或立即购买
     *
     * @param view
     * @param types
     */
    @Override
    public void onEntryClick(View view, ActivityDetailsBean.DataBean.SpecificationsBean data, int types, int selected) {
        // The pop reports a chosen specification through data and selected; with none chosen,
        // nothing is sent and the pop stays open.
        if (data == null || selected == 0) {
            makeText(getResources().getString(R.string.specification_select));
            return;
        }
        // types is the value passed to setType in showJoinCartPop, so it tells which bottom button
        // opened the pop.
        if (types == TYOE_ONE) {//加入购物车
            if (MyApplication.getUserBean() != null) {
                if (data != null) {
                    String specificationId = data.getSpecificationId();
                    // Uses the activity type from the intent (the field), not the click type, and
                    // the fixed quantity num; the pop closes only when setJoinCart reports
                    // success.
                    mPresenter.joinCart(token, activityId, type, specificationId, num);
                }
            } else {
                CustomDialogUtils.getInstance().createCustomDialog(this,
                        getResources().getString(R.string.login_out),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), LoginUI.class));
                                joinCartPop.dismiss();
                            }
                        });
            }
        } else if (types == TYOE_TWO) {//立即购买
            if (MyApplication.getUserBean() != null) {
                String cartId = "";//购物车id，空为即购
                // An empty cartId starts settlement as a direct purchase, with the chosen
                // specification's price and id.
                ActivitySettlementUI.start(this, activityName, activityImg, data.getNPirce(), activityId, data.getSpecificationId(), cartId);
                joinCartPop.dismiss();
            } else {
                CustomDialogUtils.getInstance().createCustomDialog(this,
                        getResources().getString(R.string.login_out),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), LoginUI.class));
                                joinCartPop.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * 分享的pop关闭
     *
     * @param view
     * @param popupWindow
     */
    @Override
    public void onCloseClick(View view, PopupWindow popupWindow) {
        popupWindow.dismiss();
    }

    //微信
    @Override
    public void onWeiXinClick(View view, PopupWindow popupWindow) {
        // Each platform click does the same thing: it records the platform in shareTag, starts the
        // permission check, and closes the share pop.
        shareTag = WEIXIN_SHARE;
        getPermission();
        popupWindow.dismiss();
    }

    //微博
    @Override
    public void onWeiBoClick(View view, PopupWindow popupWindow) {
        shareTag = WEIBO_SHARE;
        getPermission();
        popupWindow.dismiss();
    }

    //朋友圈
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
     * Forwards results to the share SDK so it can finish shares that come back from platform apps.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the share SDK's hold on this activity when the page is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * All three branches build the same web card from the share URL and activity name; only the
     * target platform differs, chosen by shareTag. An unknown or null tag shares nothing.
     */
    @Override
    public void onEasyPermissionGranted(int requestCode, int resultCode, String... perms) {
        if (TextUtils.equals(shareTag, WEIXIN_SHARE)) {
            //分享网页
            UMWeb web = ShareUtils.creatUMWeb(this, sharePageUrl, shareContent, R.mipmap.tennis_icon, shareContent);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.WEIXIN, this, web);
        } else if (TextUtils.equals(shareTag, WEIXIN_CIRCLE_SHARE)) {
            //分享网页到微信朋友圈
            UMWeb web = ShareUtils.creatUMWeb(this, sharePageUrl, shareContent, R.mipmap.tennis_icon, shareContent);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.WEIXIN_CIRCLE, this, web);
        } else if (TextUtils.equals(shareTag, WEIBO_SHARE)) {
            //分享网页到微博
            UMWeb web = ShareUtils.creatUMWeb(this, sharePageUrl, shareContent, R.mipmap.tennis_icon, shareContent);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.SINA, this, web);
        }
    }

    /**
     * On denial, checks whether the permissions were set to never ask again and, if so, points the
     * user to settings with this message.
     */
    @Override
    public void onEasyPermissionDenied(int requestCode, int resultCode, String... perms) {
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this, "没有授权，请去设置该权限！", perms);
    }
}

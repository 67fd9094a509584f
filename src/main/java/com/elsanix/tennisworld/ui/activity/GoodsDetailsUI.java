/*
 * Shows one product's details, fetched through GoodsDetailsP, and lets the user collect it, like
 * comments, share it, add it to the cart or buy it at once. Each onResume reads type and id from
 * the intent, asks the presenter for details and rebuilds the spec popup. The presenter answers
 * through callbacks such as setGoodsDetails, setGoodsComments, setUserZan, setCollection and
 * setJoinCart, which fill the banner, labels, HTML description, comment list and button states.
 * setGoodsDetails stores goodsId, collectId, isCollects, TIMES_COMMENT and goodsComment, which
 * later clicks read, so those clicks rely on details having arrived. Sharing stores the chosen
 * target in shareTag, asks for permission, and shares from the grant callback.
 */
package com.elsanix.tennisworld.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.home.HotCommentAdapter;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.activity.GoodsDetailsBean;
import com.elsanix.tennisworld.beans.home.CollectionSuccessBean;
import com.elsanix.tennisworld.beans.home.HomeBannerBean;
import com.elsanix.tennisworld.beans.home.NewsCommentBean;
import com.elsanix.tennisworld.beans.mine.MineShoppingBean;
import com.elsanix.tennisworld.pop.GoodsJoinCartPop;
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
 * 商品详情页面
 */
@ContentView(R.layout.goods_details_ui)
public class GoodsDetailsUI extends BaseUI implements EasyPermission.PermissionCallback, ViewPager.OnPageChangeListener, GoodsDetailsP.GoodsDetailsListerner, GoodsJoinCartPop.JoinPopClickListener, HotCommentAdapter.IsZanClickListener, PopShare.onClickListener, UMShareListener {

    @ViewInject(R.id.iv_share)
    private ImageView iv_share;//分享

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;//返回

    @ViewInject(R.id.banner_goods)
    private ConvenientBanner banner_goods;//顶部广告条
    @ViewInject(R.id.tv_banner_num)
    private TextView tv_banner_num;//广告条页码

    @ViewInject(R.id.tv_goods_title)
    private TextView tv_goods_title;//商品标题

    @ViewInject(R.id.tv_price)
    private TextView tv_price;//商品折后价格
    @ViewInject(R.id.tv_price_old)
    private TextView tv_price_old;//商品原价

    @ViewInject(R.id.tv_bought)
    private TextView tv_bought;//已购买的人数
    /**
     * Looked up with findViewById in initLabel rather than injected, and filled once per details
     * response.
     */
    private TagFlowLayout tfl_label;

    /**
     * Rebuilt by initJoinCartPop on every resume; showJoinCart, onEntryClick and setJoinCart all
     * act on the current instance.
     */
    private GoodsJoinCartPop joinCartPop;
    private View categoryView;

    @ViewInject(R.id.wv_introduce)
    private WebView wv_introduce;//商品内容

    @ViewInject(R.id.tv_look_more)
    private TextView tv_look_more;//查看更多

    @ViewInject(R.id.rl_sold_out)
    private RelativeLayout rl_sold_out;
    @ViewInject(R.id.tv_join_cart)
    private TextView tv_join_cart;//加入购物车
    @ViewInject(R.id.tv_purchase)
    private TextView tv_purchase;//立即购买

    @ViewInject(R.id.iv_collect)
    private ImageView iv_collect;//收藏商品

    @ViewInject(R.id.iv_cart)
    private ImageView iv_cart;//购物车
    /**
     * Created in setControlBasis; every network request on this page goes through it and its
     * results come back through the GoodsDetailsListerner callbacks.
     */
    private GoodsDetailsP mPresenter;
    private List<HomeBannerBean> listBanner = new ArrayList<HomeBannerBean>();
    private List<ImageView> listView = new ArrayList<ImageView>();
    /**
     * First comment page sent with each details request in onResume; it never changes.
     */
    private int mPage = 1;        //页码
    private String mLimit = "3";   //每页条数
    @ViewInject(R.id.ll_goods_comment)
    private LinearLayout ll_goods_comment;//商品评论
    @ViewInject(R.id.rv_goods_comment)
    private RecyclerView rv_goods_comment;
    @ViewInject(R.id.rl_goods_details)
    private RelativeLayout rl_goods_details;
    @ViewInject(R.id.comment_line)
    private View comment_line;
    private HotCommentAdapter hotCommentAdapter;
    /**
     * Product id from the intent, sent with the details request; the cart request uses goodsId
     * from the response instead.
     */
    private String id;
    /**
     * Type extra from the intent, sent with both the details request and the join-cart request.
     */
    private String type;
    /**
     * Popup mode for adding to the cart, passed to setType and compared with the types argument in
     * onEntryClick.
     */
    private int TYOE_ONE = 1;
    /**
     * Popup mode for buying at once; onEntryClick then opens settlement instead of calling
     * joinCart.
     */
    private int TYOE_TWO = 2;
    public static final String GOODS_TYPE = "2";//商品类型
    /**
     * Passed as the first argument of userZan when a comment is liked.
     */
    public static final String ZAN_TYPE = "1";//点赞类型
    private String existActivity;//是否存在活动
    private List<GoodsDetailsBean.DataBean.SpecificationsBean> specifications;
    private String num = "1";
    /**
     * Stays an empty string when no user is logged in, and that empty value is still sent with
     * each request.
     */
    private String token = "";
    /**
     * Holds "1" or "0" from the server; onClick only acts on these two values, so a tap before
     * details arrive does nothing.
     */
    private String isCollects;//是否收藏
    /**
     * Needed to delete a collection; refreshed by setCollection so a collect followed by an
     * uncollect uses the new id.
     */
    private String collectId;//收藏id
    private TagFlowLayout tflContent;
    private TagAdapter<String> stringTagAdapter;
    private TextView tv_price_select;
    private String goodsId;//商品id
    private String goodsName;//商品名称
    private String goodsImg;//商品图片
    /**
     * Sent as the type argument of addCollection.
     */
    private String COLL_TYPE = "1";//商品收藏的type
    private String goodsStatus;//商品状态
    private String status;//商品详情状态
    /**
     * Comment page reached by "look more"; a value above 1 also stops setGoodsDetails from
     * replacing the loaded comments.
     */
    private int PAGE_COMMENT = 1;
    private String LIMIT = "5";
    /**
     * Timestamp returned with the last details or comments response, sent back with the next
     * comments page request.
     */
    private String TIMES_COMMENT = "";//时间戳
    /**
     * Shared list for the comment adapter; setGoodsDetails sets it, setGoodsComments appends to it
     * and setUserZan edits items in place.
     */
    private List<NewsCommentBean> goodsComment;
    /**
     * Image paths for the banner; its size is also the total shown in the page counter.
     */
    private List<String> imageList = new ArrayList<String>();
    private String sharePageUrl;
    private String shareContent;
    private String shareTitle;
    private PopShare popShare;
    private static final String WEIXIN_CIRCLE_SHARE = "weixin_circle";
    private static final String WEIBO_SHARE = "weibo";
    private static final String WEIXIN_SHARE = "weixin";
    /**
     * Set by a share button before permission is requested, and read by onEasyPermissionGranted to
     * pick the share target.
     */
    private String shareTag;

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
        shareTitle = getResources().getString(R.string.app_name);
        // The presenter gets this activity as its listener, so its callbacks land in the methods
        // below.
        mPresenter = new GoodsDetailsP(this, getActivity());
        hotCommentAdapter = new HotCommentAdapter(this, R.layout.hot_comment_item);
        rv_goods_comment.setAdapter(hotCommentAdapter);
        // Vertical scrolling is turned off so the comment list doesn't scroll inside itself.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_goods_comment.setLayoutManager(linearLayoutManager2);
        hotCommentAdapter.setIsZanClickListener(this);
        // ToolUtils sizes the banner through its RelativeLayout params, so the banner's parent
        // must stay a RelativeLayout or the cast fails.
        ToolUtils.setActivityBannerImageSize(this, (RelativeLayout.LayoutParams) banner_goods.getLayoutParams(), banner_goods);
        // Every page change updates the counter text in onPageSelected.
        banner_goods.setOnPageChangeListener(this);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    public void onLoadOver() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume, not only once, so the request below always uses the extras the
        // activity was started with.
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");

        if (MyApplication.getUserBean() != null) {
            // With a user logged in, the token overrides the empty default for every request made
            // until the next resume.
            token = MyApplication.getUserBean().getDatas().getToken();
        }

        // Details are requested again on every resume with the first page (mPage) of comments;
        // "look more" pages them on their own (PAGE_COMMENT), and pages shown stay on a reload.
        mPresenter.getGoodsDetails(token, type, id, mPage, mLimit);
        // The popup is rebuilt on every resume, after any one still showing is closed.
        // setGoodsDetails then feeds the new one its specifications.
        if (joinCartPop != null && joinCartPop.isShowing()) {
            joinCartPop.dismiss();
        }
        initJoinCartPop();

    }

    /**
     * The two extras put here are the ones onResume reads back as type and id.
     */
    public static void toActivity(Context context, String type, String id) {
        Intent intent = new Intent(context, GoodsDetailsUI.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @OnClick({R.id.iv_back, R.id.tv_purchase, R.id.tv_join_cart, R.id.iv_share, R.id.iv_collect, R.id.iv_cart, R.id.tv_look_more})
    public void onClick(View v) {
        // All seven views listed in the OnClick annotation are routed here by their ids.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share://分享
                // A new share popup is built on each tap, anchored to the share icon, with this
                // activity handling its buttons.
                popShare = new PopShare(iv_share, this);
                popShare.setOnClickListener(GoodsDetailsUI.this);
                popShare.showAsDropDown();
                break;
            case R.id.tv_purchase://立即购买
                // Both purchase buttons open the same popup; only the mode passed in differs.
                showJoinCart(TYOE_TWO);
                break;
            case R.id.tv_join_cart://加入购物车
                showJoinCart(TYOE_ONE);
                break;
            case R.id.iv_collect://收藏
                // Collected goods are removed using collectId; uncollected goods are added using
                // goodsId; the result arrives in setCollection or setCancelCollection.
                if (TextUtils.equals(isCollects, "1")) {
                    mPresenter.delCollection(collectId, token);
                } else if (TextUtils.equals(isCollects, "0")) {
                    mPresenter.addCollection(COLL_TYPE, goodsId, token);
                }
                break;
            case R.id.iv_cart://购物车
                // The cart screen needs a logged-in user; otherwise the login flow is started
                // instead.
                if (MyApplication.getUserBean() != null) {
                    MineShoppingUI.start(this);
                } else {
                    ToolUtils.startLogin(this);
                }
                break;
            case R.id.tv_look_more://查看更多
                // Incremented before the request, so the first tap asks for page 2, since page 1
                // came with the details.
                PAGE_COMMENT++;
                mPresenter.goodsComments(goodsId, PAGE_COMMENT + "", mLimit, TIMES_COMMENT,token);
                break;
        }
    }

    /**
     * Toggles the popup: a tap while it shows closes it, otherwise it opens at the bottom of the
     * page and dims the window.
     */
    private void showJoinCart(int type) {
        // The mode is set before showing so onEntryClick later knows whether to add to the cart or
        // to buy at once.
        joinCartPop.setType(type);
        if (!joinCartPop.isShowing()) {
            joinCartPop.showAtLocation(rl_goods_details, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims the whole window to 30 percent while the popup shows; the dismiss listener
            // restores it.
            backgroundAlpha(0.3f);
        } else {
            joinCartPop.dismiss();
        }
    }

    private void initJoinCartPop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the view becomes the content of a PopupWindow.
        categoryView = mLayoutInflater.inflate(R.layout.pop_jion_cart, null);
        joinCartPop = new GoodsJoinCartPop(categoryView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        joinCartPop.setmListener(this);
        // Any dismissal, by a button or by closing, runs this listener, so the window never stays
        // dimmed.
        joinCartPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //setting进行恢复操作
                backgroundAlpha(1);
            }
        });
    }

    /**
     * 调节activity透明度和弹框外区域透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window, for example 0.3 to dim it and 1 to restore
        // it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (imageList.size() < 0) {
            tv_banner_num.setText("0/0");
        } else {
            // The position is zero-based, so the first of four images shows as "1/4".
            tv_banner_num.setText(position + 1 + "/" + imageList.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Splits the comma-separated labels into tags, for example "new,hot" into two tags, each
     * inflated from tv_label.
     */
    private void initLabel(GoodsDetailsBean.DataBean result) {

        // getLabels must not be null here, or the split throws.
        String[] arrays = result.getLabels().split(",");

        LayoutInflater mInflater = LayoutInflater.from(getActivity());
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
    public void setGoodsDetails(String timestamp_comment, final GoodsDetailsBean.DataBean result) {
        // Stored so a later "look more" sends the matching timestamp back.
        TIMES_COMMENT = timestamp_comment;
        tv_goods_title.setText(result.getName());
        // getPriceText needs at least three characters; with "￥" in front, a price such as
        // "199.00" meets that.
        tv_price.setText(getPriceText("￥" + result.getNPirce()));
        tv_price_old.setText("原价：" + result.getOldPirce());
        // Sets only the strike-through flag on the old price paint, replacing any other paint
        // flags.
        tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv_bought.setText(result.getBuyerNum()+"人已购买");
        sharePageUrl = result.getSharePageUrl();
        shareContent = result.getName();
        // details are reloaded on every resume, so start the banner list afresh
        imageList.clear();
        if (result.getListImage().size() <= 0) {
            // An empty path keeps the banner at one page when the product has no images, so the
            // counter reads "1/1".
            imageList.add(new String());
        }else {
            for (int i = 0; i <result.getListImage().size() ; i++) {
                imageList.add(result.getListImage().get(i).getFilePath());
            }
        }

        // Auto-turns every 3000 ms; setPages then gives it the image list built above.
        banner_goods.startTurning(3000);
        banner_goods.setPages(new CBViewHolderCreator<BackgroundImageHolderView>() {
            @Override
            public BackgroundImageHolderView createHolder() {
                return new BackgroundImageHolderView();
            }
        }, imageList);

        // Registered before the HTML is loaded so page scripts can reach it under the name
        // imagelistner.
        wv_introduce.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        wv_introduce.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Links ending in pdf, docx or xlsx are handed to any app that can view them; all
                // other links open in AdvanceUI.
                if (s.endsWith("pdf") || s.endsWith("docx") || s.endsWith("xlsx")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(s);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app can open this file; stay on the page.
                    }
                }else {
                    AdvanceUI.start(GoodsDetailsUI.this, s);
                }
                // Returning true keeps the description WebView itself from ever leaving the
                // product HTML.
                return true;

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // JavaScript is switched on only after the page has loaded, just before
                // ToolUtils.addImageClickListner runs on it.
                webView.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(webView, s);
                ToolUtils.addImageClickListner(wv_introduce);
            }
        });
        // With a null base URL the HTML from imgStyleHtml is loaded as data; the only styling is
        // what that helper adds.
        wv_introduce.loadDataWithBaseURL(null, ToolUtils.imgStyleHtml(result.getDescriptions()), "text/html", "utf-8", null);
        initLabel(result);
        goodsStatus = result.getActivityStatus();
        // Status "3" greys both purchase buttons and makes them unclickable; other values leave
        // them as they are.
        if (goodsStatus.equals("3")) {//该商品已售罄
            rl_sold_out.setVisibility(View.VISIBLE);
            tv_join_cart.setBackgroundResource(R.drawable.login_input_bg);
            tv_join_cart.setTextColor(getResources().getColor(R.color.notes_color));
            tv_join_cart.setClickable(false);

            tv_purchase.setBackgroundResource(R.drawable.login_input_login_gray_bg);
            tv_purchase.setTextColor(getResources().getColor(R.color.white));
            tv_purchase.setClickable(false);
        }
        isCollects = result.getIsCollects();//是否收藏
        collectId = result.getCollectsId();//收藏ID
        // The collect icon follows the server value, showing as checked only for "1".
        isCollect(TextUtils.equals(isCollects, "1"));
        specifications = result.getSpecifications();
        goodsId = result.getProductId();//商品id
        goodsName = result.getName();
        goodsImg = result.getImageUrl();
        specifications = result.getSpecifications();
        // Feeds the popup built in this resume its specifications, so it always matches the latest
        // details.
        joinCartPop.setmData(specifications);
        // Only on the first comment page is the list replaced by the comments in the details;
        // after "look more" the loaded list is kept.
        goodsComment = PAGE_COMMENT == 1 ? result.getComments() : goodsComment;
        // With no comments the comment section, its line and "look more" keep the visibility set
        // in the layout.
        if (goodsComment != null && !goodsComment.isEmpty()) {
            ll_goods_comment.setVisibility(View.VISIBLE);
            tv_look_more.setVisibility(View.VISIBLE);
            comment_line.setVisibility(View.VISIBLE);
            hotCommentAdapter.setData(goodsComment);
            hotCommentAdapter.notifyDataSetChanged();
        }

        existActivity = result.getExistActivity();
        // "1" shows the cart icon with a red dot, "0" the plain one; any other value leaves the
        // icon unchanged.
        if (existActivity.equals("0")) {//没有活动
            //无抢购 无活动 显示普通item
            iv_cart.setImageResource(R.mipmap.cart_bt);
        } else if (existActivity.equals("1")) {
            //存在活动的情况下
            iv_cart.setImageResource(R.mipmap.cart_hongdian);
        }

    }

    public void isCollect(boolean isCollect) {
        if (isCollect) {
            iv_collect.setImageResource(R.mipmap.collection_checked);
        } else {
            iv_collect.setImageResource(R.mipmap.collect_white);
        }
    }

    /**
     * Styles a price such as "￥199.00" (7 chars): the sign at 0..1 is small, "199." at 1..5 is
     * large, and the last two chars "00" at 5..7 are small.
     */
    public SpannableString getPriceText(String price) {
        SpannableString price_text = new SpannableString(price);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm042)), 1, price.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), price.length() - 2, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
        return price_text;
    }

    @Override
    public void setGoodsComments(String timestamp, List<NewsCommentBean> commentList) {
        TIMES_COMMENT = timestamp;
        // Appends the next page to the shared list, so earlier comments stay shown above the new
        // ones.
        goodsComment.addAll(commentList);
        hotCommentAdapter.setData(goodsComment);
        hotCommentAdapter.notifyDataSetChanged();
    }


    @Override
    public void onCloseClick(View view, int types) {
        joinCartPop.dismiss();
    }

    @Override
    public void onEntryClick(View view, GoodsDetailsBean.DataBean.SpecificationsBean mGoodsDetailsBean, int types, int mNum, int matchId) {
        // A null spec or a matchId of 0 means no spec was chosen, so the user is asked to pick one
        // and nothing is sent.
        if (mGoodsDetailsBean == null || matchId == 0) {
            makeText(getResources().getString(R.string.specification_select));
        } else if (types == TYOE_ONE) {//加入购物车
            if (MyApplication.getUserBean() != null) {
                if (mGoodsDetailsBean != null) {
                    String specificationId = mGoodsDetailsBean.getSpecificationId();
                    // Adds the chosen spec and count to the cart; success comes back in
                    // setJoinCart, which closes the popup.
                    mPresenter.joinCart(token, goodsId, type, specificationId, String.valueOf(mNum));
                }
            } else {
                // Without a login, a dialog offers to open LoginUI and closes the popup when
                // confirmed.
                CustomDialogUtils.getInstance().createCustomDialog(this, getResources().getString(R.string.login_out), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), LoginUI.class));
                        joinCartPop.dismiss();
                    }
                });
            }
        } else if (types == TYOE_TWO) {//立即购买
            if (MyApplication.getUserBean() != null) {
                // Buying at once skips the cart: one item is built from the chosen spec and the
                // stored product name, image and id.
                MineShoppingBean.DataBean.DatasBean datasBean=new MineShoppingBean.DataBean.DatasBean();
                datasBean.setName(goodsName);
                datasBean.setImageUrl(goodsImg);
                // The spec price is parsed from its string, so getNPirce must hold a number such
                // as "199.00".
                datasBean.setnPrice(Double.valueOf(mGoodsDetailsBean.getNPirce()));
                datasBean.setProductId(goodsId);
                datasBean.setSpecificationId(mGoodsDetailsBean.getSpecificationId());
                datasBean.setSpecificationName(mGoodsDetailsBean.getName());
                datasBean.setNum(mNum);
                List<MineShoppingBean.DataBean.DatasBean> list=new ArrayList<MineShoppingBean.DataBean.DatasBean>();
                list.add(datasBean);
                // The one-item list is passed to settlement as JSON text, in the same item shape
                // the shopping cart uses.
                String check=JSON.toJSONString(list);
                GoodsSettlementUI.start(this,check,"1");
                joinCartPop.dismiss();

            } else {
                CustomDialogUtils.getInstance().createCustomDialog(this, getResources().getString(R.string.login_out), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), LoginUI.class));
                        joinCartPop.dismiss();
                    }
                });
            }

        }
    }

    @Override
    public void onZanClickListener(View view, int position, NewsCommentBean mBean) {
        String id = mBean.getCommentsId();//评论id
        // The tapped row's position goes along with the request so setUserZan can update that row.
        mPresenter.userZan(ZAN_TYPE, id, token, position);
    }

    @Override
    public void setUserZan(int position) {
        // Updates the row locally instead of reloading: the like count goes up by one and zanType
        // becomes 2.
        int likeNum = goodsComment.get(position).getLikeNum();
        goodsComment.get(position).setLikeNum(likeNum + 1);
        goodsComment.get(position).setZanType(2);
        hotCommentAdapter.setData(goodsComment);
        hotCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCollection(CollectionSuccessBean.DataBean result) {
        // Marks the goods as collected and keeps the new collection id, which a later tap needs
        // for deletion.
        isCollects = "1";
        isCollect(TextUtils.equals(isCollects, "1"));
        collectId = result.getCollectsMap().getCollectId();
    }

    @Override
    public void setCancelCollection() {
        isCollects = "0";
        isCollect(TextUtils.equals(isCollects, "1"));
    }

    @Override
    public void setJoinCart(NetBaseBean result) {
        makeText(getResources().getString(R.string.join_success));
        joinCartPop.dismiss();
        // Shows the red-dot cart icon after a successful add, whatever the activity flag said.
        iv_cart.setImageResource(R.mipmap.cart_hongdian);

    }

    @Override
    public void onCloseClick(View view, PopupWindow popupWindow) {
        popupWindow.dismiss();
    }

    @Override
    public void onWeiXinClick(View view, PopupWindow popupWindow) {
        // The target is stored before asking for permission because the grant callback reads it to
        // choose where to share.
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
        // These callbacks receive share results because this activity is passed as the listener to
        // shareWebAction.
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
        // Forwards results to UMShareAPI so the share library can finish a share that left the
        // app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share library's hold on this activity once the page is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onEasyPermissionGranted(int requestCode, int resultCode, String... perms) {
        // All three targets share the same page URL, with the product name as both title and text
        // and the app icon as image; only the SHARE_MEDIA value differs.
        if (TextUtils.equals(shareTag, WEIXIN_SHARE)) {
            UMWeb web = ShareUtils.creatUMWeb(GoodsDetailsUI.this, sharePageUrl, shareContent, R.mipmap.tennis_icon, shareContent);
            ShareUtils.shareWebAction(GoodsDetailsUI.this, SHARE_MEDIA.WEIXIN, GoodsDetailsUI.this, web);
        } else if (TextUtils.equals(shareTag, WEIXIN_CIRCLE_SHARE)) {
            UMWeb web = ShareUtils.creatUMWeb(GoodsDetailsUI.this, sharePageUrl, shareContent, R.mipmap.tennis_icon, shareContent);
            ShareUtils.shareWebAction(GoodsDetailsUI.this, SHARE_MEDIA.WEIXIN_CIRCLE, GoodsDetailsUI.this, web);
        } else if (TextUtils.equals(shareTag, WEIBO_SHARE)) {
            UMWeb web = ShareUtils.creatUMWeb(GoodsDetailsUI.this, sharePageUrl, shareContent, R.mipmap.tennis_icon, shareContent);
            ShareUtils.shareWebAction(GoodsDetailsUI.this, SHARE_MEDIA.SINA, GoodsDetailsUI.this, web);
        }
    }

    @Override
    public void onEasyPermissionDenied(int requestCode, int resultCode, String... perms) {
        // Passes the denied permissions with a prompt asking the user to grant them in settings.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this,
                "没有授权，请去设置该权限！",
                perms);
    }

}

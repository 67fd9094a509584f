/*
 * Shows one tournament's detail page, fed by GameDetailP: prepareData shows a progress dialog and
 * asks for the first "refresh" page, getGameDetailSuccess fills the header views and the trends
 * list, and pull-up asks for further pages with the stored PAGE and TIMESTAMP. The presenters pull
 * their request parameters back from this activity through getters such as getTournamentId,
 * getToken, getTargetId and getZanType. Those getters read fields that the click handlers must set
 * before the request starts: flag and the list positions for comments, zanType and zanTargetId for
 * likes, and shareTag for sharing. Success callbacks then edit trendsList in place and re-feed the
 * adapter. Showing the soft keyboard adds a CommentFragment, and hiding it removes the fragment
 * again. The fragment's onSend sends the comment or reply chosen by flag.
 */
package com.elsanix.tennisworld.ui.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.game.GameTrendsAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.game.CommentInfoBean;
import com.elsanix.tennisworld.beans.game.EventsInfoBean;
import com.elsanix.tennisworld.beans.game.GameDetailBean;
import com.elsanix.tennisworld.beans.game.TalkInfoBean;
import com.elsanix.tennisworld.beans.home.CollectionSuccessBean;
import com.elsanix.tennisworld.fragment.home.CommentFragment;
import com.elsanix.tennisworld.pop.PopIco;
import com.elsanix.tennisworld.pop.PopShare;
import com.elsanix.tennisworld.receiver.OnAssessReplyClickListener;
import com.elsanix.tennisworld.receiver.OnPicClickListener;
import com.elsanix.tennisworld.receiver.OnZanClickListener;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.home.ClickZanP;
import com.elsanix.tennisworld.ui.home.LoadDownPicP;
import com.elsanix.tennisworld.ui.home.PhotoUI;
import com.elsanix.tennisworld.utils.AddImageUtils;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.utils.DateUtils;
import com.elsanix.tennisworld.utils.FileStorage;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.InputMethodUtils;
import com.elsanix.tennisworld.utils.KeyboardUtils;
import com.elsanix.tennisworld.utils.PathUtils;
import com.elsanix.tennisworld.utils.ShareUtils;
import com.elsanix.tennisworld.utils.StatusBarUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.utils.permission.EasyPermission;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Name：赛事详情UI
 */
@ContentView(R.layout.game_details_ui)
public class GameDetailUI extends BaseUI implements EasyPermission.PermissionCallback,
        MyRefreshLayoutListener, MultiItemTypeAdapter.OnItemClickListener, GameDetailP.GameDetailListener,
        OnAssessReplyClickListener, AssessReplyP.AssessReplyListener, CommentFragment.OnCommentListener, OnZanClickListener, ClickZanP.ClickZanListener, PopShare.onClickListener, UMShareListener, OnPicClickListener, LoadDownPicP.LoadPicListener {

    @ViewInject(R.id.iv_detail_back)
    ImageView iv_detail_back;
    @ViewInject(R.id.iv_detail_collection)
    ImageView iv_detail_collection;
    @ViewInject(R.id.iv_detail_share)
    ImageView iv_detail_share;
    @ViewInject(R.id.iv_detail_bg)
    ImageView iv_detail_bg;
    @ViewInject(R.id.tv_game_name)
    TextView tv_game_name;
    @ViewInject(R.id.tv_enroll_num)
    TextView tv_enroll_num;
    @ViewInject(R.id.tv_sign_num)
    TextView tv_sign_num;
    @ViewInject(R.id.tv_city)
    TextView tv_city;
    @ViewInject(R.id.tv_game_address)
    TextView tv_game_address;
    @ViewInject(R.id.tv_sponsor_name)
    TextView tv_sponsor_name;
    @ViewInject(R.id.tv_start_time)
    TextView tv_start_time;
    @ViewInject(R.id.tv_end_time)
    TextView tv_end_time;
    @ViewInject(R.id.tv_entry_time)
    TextView tv_entry_time;
    @ViewInject(R.id.tv_project_type)
    TextView tv_project_type;
    @ViewInject(R.id.tv_grade)
    TextView tv_grade;
    @ViewInject(R.id.tv_game_system)
    TextView tv_game_system;
    @ViewInject(R.id.tv_entry_fee)
    TextView tv_entry_fee;
    @ViewInject(R.id.rv_game_trends)
    RecyclerView rv_game_trends;
    @ViewInject(R.id.refresh_game_detail)
    MyRefreshLayout refresh_game_detail;
    @ViewInject(R.id.rl_button)
    RelativeLayout rl_button;
    @ViewInject(R.id.tv_game_info)
    TextView tv_game_info;
    @ViewInject(R.id.tv_enroll_game)
    TextView tv_enroll_game;
    @ViewInject(R.id.ll_game_info)
    LinearLayout ll_game_info;
    @ViewInject(R.id.scrollView_game_detail)
    ScrollView scrollView_game_detail;
    @ViewInject(R.id.rl_game_assess)
    RelativeLayout rl_game_assess;
    @ViewInject(R.id.view_assess_line)
    View view_assess_line;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    @ViewInject(R.id.rl_create_trends)
    RelativeLayout rl_create_trends;

    /**
     * 跳转到游记UI,tag，Key,Value
     */
    public static final String TournamentId = "TournamentId";
    public static final String SponsorId = "SponsorId";
    public static final String Trend_Info = "Trend_Info";
    public static final String GAME_TYPE = "game_type";
    public static final String GAME_SYSTEM = "game_system";

    /**
     * CreateTrendsUI is started with request code 1. When it comes back with result code 2,
     * onActivityResult reloads the whole page from page 1.
     */
    public static final int RequestCode_Trend = 1;
    public static final int ResultCode_Trend = 2;

    /**
     * Values for flag. They record which kind of target the next onSend should post to: a trend, a
     * comment, or a reply inside a comment.
     */
    public static final String ASSESS = "assess";
    public static final String REPLY_ASSESS = "reply_assess";
    public static final String REPLY_REPlAY = "reply_reply";


    /**
     * Values for shareTag. onEasyPermissionGranted maps each one to a share platform, and onResume
     * checks the Weibo one.
     */
    private static final String WEIXIN_SHARE = "weixin";
    private static final String WEIXIN_CIRCLE_SHARE = "weixin_circle";
    private static final String WEIBO_SHARE = "weibo";

    private GameDetailP gameDetailP;
    private AssessReplyP assessReplyP;
    private ClickZanP clickZanP;
    //信息列表
    private List<EventsInfoBean> trendsList = new ArrayList<>();
    private GameTrendsAdapter gameTrendsAdapter;

    //TournamentId
    private String tournamentId;
    private String sponsorId;

    //地址与联系方式
    private double latitude;
    private double longitude;
    private String stadium;
    private String addressDetail;
    private String hotline;

    private Uri mOutputUri;

    /**
     * LIMIT is read from resources in setControlBasis. PAGE and TIMESTAMP are the paging cursor: a
     * refresh resets them to 1 and "", and each success stores the server timestamp for the next
     * load.
     */
    private String LIMIT;
    private int PAGE = 1;// 页数
    private String TIMESTAMP = "";

    /**
     * Empty until one of the comment or reply listeners runs. With an empty flag, onSend sends
     * nothing.
     */
    private String flag = "";

    //返回键
    @Override
    protected void back() {
        this.finish();
    }

    @Override
    protected void onCreate() {
        // Makes the status bar transparent for this screen before the content is set up.
        StatusBarUtils.transparencyBar(this);
    }

    @Override
    protected void setControlBasis() {

        //limit初始化
        LIMIT = getResources().getString(R.string.limit_home);

        //初始化refresh
        refresh_game_detail.setMyRefreshLayoutListener(this);
        // Only pull-up loading is enabled. A full reload comes from the iv_refresh_trends button
        // or from a returning trend editor.
        refresh_game_detail.setPullDownRefreshEnable(false);


        gameTrendsAdapter = new GameTrendsAdapter(this, R.layout.game_trends_one_item);
        rv_game_trends.setAdapter(gameTrendsAdapter);
        //设置recycleView以线性布局显示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_game_trends.setLayoutManager(linearLayoutManager);
        //item点击事件
        gameTrendsAdapter.setOnItemClickListener(this);
        //评论、回复、点赞、图片点击事件
        gameTrendsAdapter.setOnAssessReplyClickListener(this);
        gameTrendsAdapter.setOnZanClickListener(this);
        gameTrendsAdapter.setOnPicClickListener(this);

        //无数据时显示占位图
        gameTrendsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(gameTrendsAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });


        // The keyboard state drives the comment input: showFragment(true) adds the CommentFragment
        // when the keyboard opens, and showFragment(false) removes it when the keyboard closes.
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                showFragment(isVisible);
            }
        });


    }

    /**
     * The id goes under the same "TournamentId" key that getTournamentId reads back, so callers
     * only need to pass the id.
     */
    public static void start(Context context, String gameId) {
        Intent intent = new Intent(context, GameDetailUI.class);
        intent.putExtra("TournamentId", gameId);
        context.startActivity(intent);
    }

    @Override
    protected void prepareData() {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // Each presenter gets this activity as both its context and its listener, so the callbacks
        // and parameter getters below are what they call.
        gameDetailP = new GameDetailP(this, this);
        assessReplyP = new AssessReplyP(this, this);
        clickZanP = new ClickZanP(this, this);
        // The first request uses flag "refresh" with empty page, limit and timestamp, matching the
        // reset done by the refresh button.
        gameDetailP.geGameDetail("refresh", "", "", "");
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This re-reads isApply and gameStatus on every resume through getGameLoginType, for
        // example after the user returns from login or registration. It relies on prepareData
        // having created gameDetailP.
        gameDetailP.getLoginType();
        InputMethodUtils.hideInputMethod(refresh_game_detail);

        // shareTag stays null until a share option is picked, and TextUtils.equals handles null.
        // After a Weibo share, returning here removes the comment fragment.
        if (TextUtils.equals(shareTag, WEIBO_SHARE)) {
            showFragment(false);
        }
    }

    @OnClick({R.id.rl_detail_back, R.id.iv_detail_share, R.id.iv_detail_collection, R.id.tv_enroll_game, R.id.rl_create_trends,
            R.id.iv_phone, R.id.ll_location, R.id.rl_view_table, R.id.rl_ta_game, R.id.rl_game_assess, R.id.iv_refresh_trends,
            R.id.rl_view_registration})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_detail_back:
                finish();
                break;
            case R.id.iv_detail_share:
                popShare = new PopShare(iv_detail_share, this);
                popShare.setOnClickListener(this);
                popShare.showAsDropDown();
                break;
            case R.id.iv_detail_collection:
                // isCollect comes from the detail response and follows each successful collect or
                // uncollect, so every tap does the opposite of the last one.
                if (isCollect == 0) {
                    gameDetailP.addCollection();
                } else {
                    gameDetailP.delCollection();
                }
                break;
            case R.id.tv_enroll_game:
                // isApply 1 means already registered, 2 means invited, and 3 sends the user to
                // login. A registration screen opens only for isApply 0 while gameStatus is 1; any
                // other combination does nothing.
                if (isApply == 1) {
                    makeText("已报名");
                } else if (isApply == 2) {
                    makeText("已被邀请");
                } else if (isApply == 3) {
                    ToolUtils.startLogin(this);
                } else {
                    if (gameStatus == 1 && isApply == 0) {
                        ConfirmRegistrationUI.start(this, tournamentId);
                    }
                }
                break;
            case R.id.rl_create_trends:
                // Type 3 is set before the camera or gallery choice is made. onActivityResult
                // handles request code 2 as the camera result and reads the photo back from
                // AddImageUtils.
                AddImageUtils.setType(3);
                PopIco popIco = new PopIco(rl_create_trends, getActivity());
                popIco.showAsDropDown();
                popIco.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            //相机
                            case R.id.tv_pop_ico_camera:
                                AddImageUtils.requestCamera(GameDetailUI.this);
                                break;
                            //相册
                            case R.id.tv_pop_ico_photo:
                                // The gallery allows 1 to 3 images with multi-select mode, hides
                                // the camera tile and returns under CHOOSE_REQUEST, which
                                // onActivityResult matches.
                                PictureSelector.create(GameDetailUI.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(3)
                                        .minSelectNum(1)
                                        .imageSpanCount(4)
                                        .selectionMode(PictureConfig.MULTIPLE)
                                        .isCamera(false)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                                break;
                        }
                    }
                });
                break;
            case R.id.iv_phone:
                // The dialog shows the hotline from the last detail response. Confirming opens the
                // dialer with a tel: URI, which fills in the number without placing the call.
                CustomDialogUtils.getInstance().createCustomDialog(this, hotline, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotline));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.ll_location:
                // The coordinates and names come from the last successful detail response. Before
                // any success they are 0.0 and null.
                Intent intent = new Intent();
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("address", stadium);
                intent.putExtra("addressDetail", addressDetail);
                intent.setClass(this, ShowGameAddressUI.class);
                startActivity(intent);
                break;
            case R.id.rl_view_table://查看球员表
                // tournamentSystem is turned into a String by concatenation, for example 2 becomes
                // "2".
                GameTableUI.start(this, "" + tournamentSystem, tournamentId);
                break;
            case R.id.rl_ta_game://TA举办的其他赛事
                TAGameUI.start(this, sponsorId);
                break;
            case R.id.rl_game_assess://赛事评论列表
                GameAssessListUI.start(this, tournamentId);
                break;
            //刷新游记api
            case R.id.iv_refresh_trends:
                Utils.getUtils().showProgressDialog(getActivity(), null);
                // The cursor is reset so the page reloads from the start, and the next pull-up
                // asks for page 2.
                TIMESTAMP = "";
                PAGE = 1;
                gameDetailP.geGameDetail("refresh", "", "", "");
                break;
            //查看报名列表
            case R.id.rl_view_registration:
                JoinedPlayerListUI.start(this, tournamentType + "", tournamentId, sponsorId);
                break;
        }
    }


    //----------------------------------下拉刷新上啦加载------------------------------------
    @Override
    public void onRefresh(View view) {

    }

    @Override
    public void onLoadMore(View view) {
        // The page is advanced first, whether or not the request succeeds. After a refresh PAGE
        // is 1, so the first pull-up asks for page "2" with the refresh's timestamp.
        PAGE++;
        // Flag "load" makes getGameDetailSuccess end the load-more animation instead of the
        // refresh animation.
        gameDetailP.geGameDetail("load", "" + PAGE, LIMIT, TIMESTAMP);
    }

    //--------------------------------game_detail_success_fail------------------------------------
    @Override
    public String getTournamentId() {
        // This reads the launch extra, not the tournamentId field. The field is only filled after
        // a detail response arrives.
        return getIntent().getStringExtra(TournamentId);
    }

    /**
     * gameStatus and isApply are written by both getGameDetailSuccess and getGameLoginType, and
     * read by the enroll button click.
     */
    private int gameStatus;

    private int isApply;

    /**
     * Both values are 1-based codes from the server. tournamentType indexes R.array.project_type
     * after subtracting 1.
     */
    private int tournamentType;    //赛事类型
    private int tournamentSystem;  //比赛制度 1、单循环赛 2、淘汰+循环赛 3、淘汰赛

    //shareInfo
    private String shareContent;
    private String linkUrl;

    @Override
    public void getGameDetailSuccess(String flag, String timestamp, List<EventsInfoBean> trendsList, GameDetailBean.DataBean.DetailBean detail, boolean showTrends) {
        refresh_game_detail.setVisibility(View.VISIBLE);
        Utils.getUtils().dismissDialog();
        //请求成功再关闭刷新，加载
        if (TextUtils.equals(flag, "refresh")) {
            refresh_game_detail.refreshComplete();
        } else if (TextUtils.equals(flag, "load")) {
            refresh_game_detail.loadMoreComplete();
        }
        TIMESTAMP = timestamp;
        // The list reference changes even when showTrends is false. Item clicks then index into
        // this list while the adapter may still show the previous one.
        this.trendsList = trendsList;
        if (showTrends) {
            gameTrendsAdapter.setData(this.trendsList);
            gameTrendsAdapter.notifyDataSetChanged();
        }

        // Sets the shared fields used later by the share, location, phone, collection and
        // navigation handlers, then renders the header.
        if (detail != null) {
            //判断详情里是否有评论
            if (detail.getHaveComment() == 1) {
                rl_game_assess.setVisibility(View.VISIBLE);
                view_assess_line.setVisibility(View.VISIBLE);
            } else {
                rl_game_assess.setVisibility(View.GONE);
                view_assess_line.setVisibility(View.GONE);
            }

            //share 详情
            shareContent = detail.getTournamentName();
            linkUrl = detail.getLinkUrl();

            tournamentId = detail.getTournamentId() + "";
            sponsorId = detail.getSponsorId();

            //获取地址
            latitude = Double.valueOf(detail.getLatitude());
            longitude = Double.valueOf(detail.getLongitude());
            stadium = detail.getStadium();
            addressDetail = detail.getTournamentAddress();


            // getPicLoad turns the banner value into a loadable address. unify_banner750x310 is
            // the placeholder image.
            String tournamentBanner = ToolUtils.getPicLoad(this, detail.getTournamentBanner());
            ImageGlideUtils.GlideCommonImg(getApplicationContext(), tournamentBanner, R.mipmap.unify_banner750x310, iv_detail_bg);
            tv_game_name.setText(detail.getTournamentName());
            tv_enroll_num.setText(detail.getEntryNum() + "报名");
            tv_sign_num.setText("/" + detail.getSignBitNum() + "签位");
            tv_city.setText(detail.getTournamentCity());
            tv_game_address.setText(detail.getStadium());
            //获取联系方式
            hotline = detail.getHotline();
            tv_sponsor_name.setText(detail.getSponsor());
            // The server sends timestamps, which DateUtils.stampToHHmm formats for display.
            tv_start_time.setText(DateUtils.stampToHHmm(detail.getStartTime()));
            tv_end_time.setText(DateUtils.stampToHHmm(detail.getEndTime()));
            tv_entry_time.setText(DateUtils.stampToHHmm(detail.getEntryTime()));

            //根据后台返回的赛事类型显示项目类型
            String[] project_type = getResources().getStringArray(R.array.project_type);
            tournamentType = detail.getTournamentType();
            // Type 1 maps to project_type[0]. A type of 0, or one beyond the array length, throws
            // ArrayIndexOutOfBoundsException.
            tv_project_type.setText(project_type[tournamentType - 1]);

            tv_grade.setText(detail.getTournamentGrade());

            //根据后台返回的赛事制度，显示制度
            tournamentSystem = detail.getTournamentSystem();
            int teamNum = detail.getTeamNum();
            int teamMember = detail.getTeamMember();
            int teamNexter = detail.getTeamNexter();

            // This text is built every time but only shown for system 2. For example, teamNum 4,
            // teamMember 5 and teamNexter 2 give "淘汰+循环赛,4组,每组5人,小组出线2人". Systems other than 1 to
            // 3 leave the previous text in place.
            String systemNext = "淘汰+循环赛," + teamNum + "组," + "每组" + teamMember + "人,小组出线" + teamNexter + "人";
            if (tournamentSystem == 1) {
                tv_game_system.setText("单循环赛");
            } else if (tournamentSystem == 2) {
                tv_game_system.setText(systemNext);
            } else if (tournamentSystem == 3) {
                tv_game_system.setText("淘汰赛");
            }
            // A fee of 100 displays as "￥100/人".
            tv_entry_fee.setText("￥" + detail.getEntryFee() + "/人");

            String tournamentIntro = detail.getTournamentIntro();

            //如果赛事介绍为空，那么布局不可见
            if (TextUtils.isEmpty(tournamentIntro)) {
                ll_game_info.setVisibility(View.GONE);
            } else {
                ll_game_info.setVisibility(View.VISIBLE);
                tv_game_info.setText(tournamentIntro);
            }

            gameStatus = detail.getStatus();
            isApply = detail.getIsApply();

            //状态为3或5时按钮置灰
            if (gameStatus == 3 || gameStatus == 5) {
                rl_button.setVisibility(View.VISIBLE);
                rl_button.setBackgroundColor(getResources().getColor(R.color.gray_text));
            } else {
                rl_button.setVisibility(View.VISIBLE);
                rl_button.setBackgroundColor(getResources().getColor(R.color.red));
            }

            //tv_status 赛事的状态，先根据 state 赋值
            String[] publish_state = getResources().getStringArray(R.array.game_detail_state);

            //状态1（报名中）的文字根据是否报名另行设置
            if (gameStatus != 1) {
                // The status is also 1-based here: status 2 uses publish_state[1]. Status 1 is
                // skipped because its text is set below depending on sponsorship and isApply.
                tv_enroll_game.setText(publish_state[gameStatus - 1]);
            }

            //当前用户是赛事发布者时才显示发布游记（已结束除外）
            if (TextUtils.equals(MyApplication.getUserId_2(), detail.getSponsorId())) {
                if (gameStatus == 5) {
                    rl_create_trends.setVisibility(View.GONE);
                } else {
                    rl_create_trends.setVisibility(View.VISIBLE);
                }
                if (gameStatus == 1) {
                    tv_enroll_game.setText("报名中");
                }
            } else {
                rl_create_trends.setVisibility(View.GONE);

                if (gameStatus == 1) {
                    if (isApply == 1) {
                        tv_enroll_game.setText("已报名");
                    } else {
                        tv_enroll_game.setText("立即报名");
                    }
                }
            }

            //是否收藏(0：未收藏 1：收藏过)
            isCollect = detail.getIsCollect();
            showCollectIcon(isCollect);
            collectsId = detail.getCollectsId();
        }
    }

    @Override
    public void getGameDetailFail() {
        Utils.getUtils().dismissDialog();
        //加载失败  隐藏布局  关闭刷新
        refresh_game_detail.setVisibility(View.GONE);
        refresh_game_detail.refreshComplete();
        refresh_game_detail.loadMoreComplete();
    }

    @Override
    public void getGameLoginType(GameDetailBean.DataBean.DetailBean detail) {
        isApply = detail.getIsApply();
        gameStatus = detail.getStatus();
    }

    //---------------------------------游记图片点击事件---------------------------------
    @Override
    public void onPicClick(View view, String imgUrl) {
        Intent intent = new Intent();
        intent.putExtra("image_url", imgUrl);
        intent.setClass(this, PhotoUI.class);
        startActivity(intent);
    }

    //----------------------------------图片下载/保存------------------------------------
    @Override
    public void onDownLoadClick(View view, final String imgUrl) {
        CustomDialogUtils.getInstance().createCustomDialog(this, getResources().getString(R.string.load_down_tip), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadDownPicP loadDownPicP = new LoadDownPicP(GameDetailUI.this, GameDetailUI.this);
                String fileName = PathUtils.getDownImgFile().getPath();
                File file = new File(fileName);
                loadDownPicP.downLoadPic(ToolUtils.getPicLoad(GameDetailUI.this, imgUrl), FileStorage.getFileName(imgUrl), file);
            }
        });
    }

    @Override
    public void loadFinish(File file) {
        // insertImage adds a copy of the downloaded file to the media store. If the file is
        // missing, the exception is printed and the scan broadcast and toast still follow.
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        makeText("下载完成");
    }
    //----------------------------------游记item点击事件------------------------------------

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes trendsList, so it assumes the adapter shows the same list this
        // field holds.
        GameTrendsUI.start(this, trendsList.get(position).getEventsId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    //----------------------------------赛事收藏------------------------------------
    private int isCollect;
    private String collectsId;

    /**
     * These getters supply the collection presenter: token, the tournament id as target, a fixed
     * type code "12", and the id of an existing collection.
     */
    @Override
    public String getToken() {
        return MyApplication.getToken();
    }

    @Override
    public String getCollectionTargetId() {
        return tournamentId;
    }

    @Override
    public String getCollectionType() {
        return "12";
    }

    @Override
    public String getCollectsId() {
        // Turns a null or empty collectsId into "", for example before any collection exists.
        return TextUtils.isEmpty(collectsId) ? "" : collectsId;
    }


    public void showCollectIcon(int is_collect) {
        //1：收藏过 0：未收藏
        if (is_collect == 1) {
            iv_detail_collection.setImageResource(R.mipmap.collection_checked);
        } else {
            iv_detail_collection.setImageResource(R.mipmap.collect_white);
        }
    }

    @Override
    public void addCollectionSuccess(CollectionSuccessBean.DataBean.CollectsMapBean collectsMap) {
        // Stores the new collection id so a later tap can delete this collection, and flips the
        // state used by the collection click.
        collectsId = collectsMap.getCollectId();
        isCollect = 1;
        showCollectIcon(1);
    }

    @Override
    public void delCollectionSuccess() {
        isCollect = 0;
        showCollectIcon(0);
    }


    //------------------------------------评论回复---------------------------------------
    private String comment;
    private String eventsId;
    private int trendPosition, commentPosition, replyPosition;

    @Override
    public void onAssessListener(View view, int position) {
        flag = ASSESS;
        InputMethodUtils.showInputMethod(this);
        this.trendPosition = position;
        this.eventsId = trendsList.get(position).getEventsId();
    }

    @Override
    public void onReplyAssessListener(View view, int commentPosition, int trendPosition, String eventId) {
        flag = REPLY_ASSESS;
        InputMethodUtils.showInputMethod(this);
        this.commentPosition = commentPosition;
        this.trendPosition = trendPosition;
        this.eventsId = eventId;
    }

    @Override
    public void onReplyReplyListener(View view, int replyPosition, int commentPosition, int trendPosition, String eventId) {
        flag = REPLY_REPlAY;
        InputMethodUtils.showInputMethod(this);
        this.replyPosition = replyPosition;
        this.commentPosition = commentPosition;
        this.trendPosition = trendPosition;
        this.eventsId = eventId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to UMShareAPI first, so share callbacks still arrive whatever
        // this activity does with the result.
        super.onActivityResult(requestCode, resultCode, data);
        //完成回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //相机
                case 2:
                    String photosUrl = AddImageUtils.getPhotos();
                    try {
                        ArrayList<String> urlList = new ArrayList<String>();
                        urlList.add(photosUrl);
                        Intent intent = new Intent();
                        intent.setClass(this, CreateTrendsUI.class);
                        intent.putStringArrayListExtra("trends_pic", urlList);
                        intent.putExtra("TournamentId", tournamentId);
                        startActivityForResult(intent, RequestCode_Trend);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //图片选择
                case PictureConfig.CHOOSE_REQUEST:
                    // Gallery result: each selected item's path is copied in selection order,
                    // giving one to three entries as allowed by the picker settings.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> urlList = new ArrayList<String>();
                    for (int i = 0; i < selectList.size(); i++) {
                        urlList.add(selectList.get(i).getPath());
                    }
                    Intent intent = new Intent();
                    intent.setClass(this, CreateTrendsUI.class);
                    intent.putStringArrayListExtra("trends_pic", urlList);
                    intent.putExtra("TournamentId", tournamentId);
                    startActivityForResult(intent, RequestCode_Trend);
                    break;
            }
        }

        // This check sits outside the RESULT_OK block, because CreateTrendsUI reports success with
        // result code 2 rather than RESULT_OK. It resets paging and reloads everything.
        if (requestCode == RequestCode_Trend && resultCode == ResultCode_Trend) {
            Utils.getUtils().showProgressDialog(getActivity(), null);
            TIMESTAMP = "";
            PAGE = 1;
            gameDetailP.geGameDetail("refresh", "", "", "");
        }
    }

    @Override
    public String getSourceType() {
        return "1";
    }

    @Override
    public String getTargetId() {
        return eventsId;
    }

    /**
     * Returns the text passed to onSend, with null turned into "". getTalkInfo below returns the
     * same text for replies.
     */
    @Override
    public String getContent() {
        return TextUtils.isEmpty(comment) ? "" : comment;
    }

    @Override
    public String getByTalkId() {
        // Only a reply to a reply has a by-talk id. It walks trend, then comment, then talk using
        // the stored positions; other flags send "".
        return TextUtils.equals(flag, REPLY_REPlAY) ? trendsList.get(trendPosition).getCommentInfo().get(commentPosition).getTalkInfo().get(replyPosition).getByTalkId() : "";
    }

    @Override
    public String getTalkInfo() {
        return TextUtils.isEmpty(comment) ? "" : comment;
    }

    @Override
    public String getTalkPareId() {
        // For a reply to a reply, this returns the user id of the talk being answered; otherwise
        // "".
        return TextUtils.equals(flag, REPLY_REPlAY) ? trendsList.get(trendPosition).getCommentInfo().get(commentPosition).getTalkInfo().get(replyPosition).getTalkUserId() : "";
    }

    @Override
    public String getTalkCommentId() {
        // Reads the comment at the stored trend and comment positions that the reply listeners
        // set.
        return trendsList.get(trendPosition).getCommentInfo().get(commentPosition).getCommentId();
    }

    @Override
    public String getTalkTargetId() {
        return eventsId;
    }

    @Override
    public void assessSuccess(List<CommentInfoBean> commentInfo) {
        //关闭软键盘
        InputMethodUtils.hideInputMethod(scrollView_game_detail);
        List<CommentInfoBean> commentInfoBeanList = trendsList.get(trendPosition).getCommentInfo();
        commentInfoBeanList.addAll(0, commentInfo);
        trendsList.get(trendPosition).setCommentInfo(commentInfoBeanList);
        //更新评论总数
        trendsList.get(trendPosition).setCommentsNum(trendsList.get(trendPosition).getCommentsNum() + 1);
        gameTrendsAdapter.setData(trendsList);
        gameTrendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void assessFail() {

    }

    @Override
    public void replySuccess(List<TalkInfoBean> talkInfoList) {
        //关闭软键盘
        InputMethodUtils.hideInputMethod(scrollView_game_detail);
        List<TalkInfoBean> talkInfoBeanList = trendsList.get(trendPosition).getCommentInfo().get(commentPosition).getTalkInfo();
        talkInfoBeanList.addAll(talkInfoList);
        trendsList.get(trendPosition).getCommentInfo().get(commentPosition).setTalkInfo(talkInfoBeanList);
        //更新评论总数
        trendsList.get(trendPosition).setCommentsNum(trendsList.get(trendPosition).getCommentsNum() + 1);
        gameTrendsAdapter.setData(trendsList);
        gameTrendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void replyFail() {

    }

    //Fragment
    private CommentFragment commentFragment;

    /**
     * 显示或隐藏Fragment
     */
    private void showFragment(boolean show) {
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            commentFragment.setOnCommentListener(this);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (show) {
            if (!commentFragment.isAdded()) {
                fragmentTransaction.add(R.id.fl_comment, commentFragment).commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }

        } else {
            fragmentTransaction.remove(commentFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCancel() {
        InputMethodUtils.hideInputMethod(scrollView_game_detail);
    }

    @Override
    public void onSend(String comment) {
        this.comment = comment;
        if (TextUtils.equals(flag, ASSESS)) {
            assessReplyP.getAssess(MyApplication.getToken());
        } else if (TextUtils.equals(flag, REPLY_ASSESS)) {
            assessReplyP.getReply(MyApplication.getToken());
        } else if (TextUtils.equals(flag, REPLY_REPlAY)) {
            assessReplyP.getReply(MyApplication.getToken());
        }
    }

    //-----------------------------------点赞-------------------------------------
    private String zanTargetId, zanType;
    private int zanTrendPosition, zanAssessPosition;

    @Override
    public void onTrendZanListener(View view, int position, String zanTargetId, int isZan) {
        if (isZan == 0) {
            this.zanType = "3";
            this.zanTargetId = zanTargetId;
            this.zanTrendPosition = position;
            clickZanP.clickZan(MyApplication.getToken());
        }
    }

    @Override
    public void onAssessZanListener(View view, int position, int trendPosition, String zanTargetId, int isZan) {
        if (isZan == 0) {
            this.zanType = "4";
            this.zanTargetId = zanTargetId;
            this.zanTrendPosition = trendPosition;
            this.zanAssessPosition = position;
            clickZanP.clickZan(MyApplication.getToken());
        }
    }

    @Override
    public String getZanType() {
        return zanType;
    }

    @Override
    public String getZanTargetId() {
        return zanTargetId;
    }

    @Override
    public void zanSuccess() {
        if (TextUtils.equals(zanType, "3")) {
            int like = trendsList.get(zanTrendPosition).getLike();
            trendsList.get(zanTrendPosition).setLike(like + 1);
            trendsList.get(zanTrendPosition).setIsZan(1);
        } else if (TextUtils.equals(zanType, "4")) {
            int like = trendsList.get(zanTrendPosition).getCommentInfo().get(zanAssessPosition).getLikeNum();
            trendsList.get(zanTrendPosition).getCommentInfo().get(zanAssessPosition).setLikeNum(like + 1);
            trendsList.get(zanTrendPosition).getCommentInfo().get(zanAssessPosition).setIsZan(1);
        }
        gameTrendsAdapter.setData(trendsList);
        gameTrendsAdapter.notifyDataSetChanged();
    }

    private PopShare popShare;

    //-------------分享弹窗相关-----------------

    @Override
    public void onCloseClick(View view, PopupWindow popupWindow) {
        popupWindow.dismiss();
    }

    @Override
    public void onWeiXinClick(View view, PopupWindow popupWindow) {
        this.shareTag = WEIXIN_SHARE;
        getPermission();
        popupWindow.dismiss();
    }

    @Override
    public void onWeiBoClick(View view, PopupWindow popupWindow) {
        this.shareTag = WEIBO_SHARE;
        getPermission();
        popupWindow.dismiss();
    }

    @Override
    public void onFriendShipClick(View view, PopupWindow popupWindow) {
        this.shareTag = WEIXIN_CIRCLE_SHARE;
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
    protected void onDestroy() {
        //解除引用
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    //----------------------------------分享真实请求------------------------------------
    private String shareTag;

    @Override
    public void onEasyPermissionGranted(int requestCode, int resultCode, String... perms) {
        if (TextUtils.equals(shareTag, WEIXIN_SHARE)) {
            UMWeb umWeb = ShareUtils.creatUMWeb(this, linkUrl, shareContent, R.mipmap.tennis_icon, shareContent);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.WEIXIN, this, umWeb);
        } else if (TextUtils.equals(shareTag, WEIXIN_CIRCLE_SHARE)) {
            UMWeb umWeb = ShareUtils.creatUMWeb(this, linkUrl, shareContent, R.mipmap.tennis_icon, shareContent);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.WEIXIN_CIRCLE, this, umWeb);
        } else if (TextUtils.equals(shareTag, WEIBO_SHARE)) {
            UMWeb umWeb = ShareUtils.creatUMWeb(this, linkUrl, shareContent, R.mipmap.tennis_icon, shareContent);
            ShareUtils.shareWebAction(this, SHARE_MEDIA.SINA, this, umWeb);
        }
    }

    @Override
    public void onEasyPermissionDenied(int requestCode, int resultCode, String... perms) {
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this, "没有授权，请去设置该权限！", perms);
    }

}

/*
 * Shows one event trend in detail: its text, view, like and comment counts, time and up to three
 * images, with a pageable list of comments below. GameTrendsP loads the detail and comments,
 * AssessReplyP sends comments and replies, ClickZanP sends likes, and LoadDownPicP downloads
 * images, each calling back into this screen. A tap that starts a comment or reply sets flag and
 * the positions, opens the keyboard, and the keyboard toggle shows CommentFragment; its onSend
 * then starts a request, and the presenter pulls ids and text back through the getters. Likes work
 * the same way: zanType, zanTargetId and zanAssessPosition are set before clickZan and read again
 * in zanSuccess.
 */
package com.elsanix.tennisworld.ui.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.game.AssessListAdapter;
import com.elsanix.tennisworld.beans.game.CommentInfoBean;
import com.elsanix.tennisworld.beans.game.EventsInfoBean;
import com.elsanix.tennisworld.beans.game.TalkInfoBean;
import com.elsanix.tennisworld.fragment.home.CommentFragment;
import com.elsanix.tennisworld.receiver.OnAssessReplyClickListener;
import com.elsanix.tennisworld.receiver.OnPicClickListener;
import com.elsanix.tennisworld.receiver.OnZanClickListener;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.home.ClickZanP;
import com.elsanix.tennisworld.ui.home.LoadDownPicP;
import com.elsanix.tennisworld.ui.home.PhotoUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.utils.DateUtils;
import com.elsanix.tennisworld.utils.FileStorage;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.InputMethodUtils;
import com.elsanix.tennisworld.utils.KeyboardUtils;
import com.elsanix.tennisworld.utils.PathUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 赛事动态详情
 */
@ContentView(R.layout.game_trends_ui)
public class GameTrendsUI extends BaseUI implements MyRefreshLayoutListener, GameTrendsP.TrendsDetailListener, CommentFragment.OnCommentListener, AssessReplyP.AssessReplyListener, OnAssessReplyClickListener, OnZanClickListener, ClickZanP.ClickZanListener, LoadDownPicP.LoadPicListener {
    @ViewInject(R.id.refresh_assess_list)
    MyRefreshLayout refresh_assess_list;
    @ViewInject(R.id.tv_zan_num)
    TextView tv_zan_num;
    @ViewInject(R.id.tv_assess_num)
    TextView tv_assess_num;
    @ViewInject(R.id.tv_scan_num)
    TextView tv_scan_num;
    /**
     * Used when the trend has exactly one image; it is resized to a landscape or portrait box once
     * that image's size is known.
     */
    @ViewInject(R.id.rl_trends_pic)
    RelativeLayout rl_trends_pic;//单张图片
    @ViewInject(R.id.iv_trends_pic)
    ImageView iv_trends_pic;//单张图片
    @ViewInject(R.id.tv_trend_content)
    TextView tv_trend_content;
    @ViewInject(R.id.tv_trend_time)
    TextView tv_trend_time;
    @ViewInject(R.id.rv_assess_list)
    RecyclerView rv_assess_list;
    @ViewInject(R.id.iv_zan)
    ImageView iv_zan;
    /**
     * Holds the two or three square tiles used when the trend has more than one image.
     */
    @ViewInject(R.id.ll_trends_pics)
    LinearLayout ll_trends_pics;//多张图片的布局
    @ViewInject(R.id.rl_pic_one)
    RelativeLayout rl_pic_one;// 图片一
    @ViewInject(R.id.iv_pic_one)
    ImageView iv_pic_one;
    @ViewInject(R.id.rl_pic_two)
    RelativeLayout rl_pic_two;//图片二
    @ViewInject(R.id.iv_pic_two)
    ImageView iv_pic_two;
    @ViewInject(R.id.rl_pic_three)
    RelativeLayout rl_pic_three;//图片三
    @ViewInject(R.id.iv_pic_three)
    ImageView iv_pic_three;
    // 下载图片的按钮布局
    @ViewInject(R.id.rl_download)
    RelativeLayout rl_download;//下载按钮布局
    /**
     * Each of these three download areas downloads the image of the same index, counting from one.
     */
    @ViewInject(R.id.rl_download_one)
    RelativeLayout rl_download_one;//下载图片1
    @ViewInject(R.id.rl_download_two)
    RelativeLayout rl_download_two;//下载图片2
    @ViewInject(R.id.rl_download_three)
    RelativeLayout rl_download_three;//下载图片3
    /**
     * Built in setControlBasis and shared by every image and download click handler below, so it
     * is null before that method runs.
     */
    public OnPicClickListener onPicClickListener;
    private GameTrendsP gameTrendsP;
    private AssessReplyP assessReplyP;
    private ClickZanP clickZanP;
    /**
     * One-based page number, sent as a string; onLoadMore raises it and getTrendsDetailFail lowers
     * it again when it is above 1.
     */
    private int PAGE = 1;
    /**
     * Read from a string resource in setControlBasis and sent as the page size with every detail
     * request.
     */
    private String LIMIT;
    /**
     * Starts empty for the first request and is then replaced by the timestamp from each
     * successful detail response, which goes out with the next page request.
     */
    private String TIMESTAMP = "";
    /**
     * Replaced by the list from each detail response; the positions passed back by adapter
     * callbacks index into this list.
     */
    private List<CommentInfoBean> commentList = new ArrayList<>();
    private AssessListAdapter assessListAdapter;
    private EventsInfoBean eventsInfoBean;
    private CommentFragment commentFragment;
    private String comment;
    /**
     * Holds "assess", "reply_assess" or "reply_reply" and chooses what onSend sends; while it is
     * still empty, onSend sends nothing.
     */
    private String flag = "";
    /**
     * Index into commentList of the comment being replied to, set by the adapter's reply
     * callbacks.
     */
    private int commentPosition;
    /**
     * Index into the talk list of the comment at commentPosition, set only for a reply to a reply.
     */
    private int replyPosition;
    /**
     * "3" marks a like on the trend itself and "4" a like on a comment; zanSuccess branches on it.
     */
    private String zanType;
    private String zanTargetId;
    /**
     * Intent extra key; its value is returned as the event id, the comment target id and the reply
     * target id.
     */
    public static final String EventId = "eventId";
    /**
     * Like count from the last detail response; zanSuccess shows this value plus one.
     */
    private int trendLike;
    /**
     * 0 means the trend is not liked yet, so the like button sends a request; any other value
     * shows the red icon and blocks the request.
     */
    private int isZan;
    /**
     * Index into commentList of the comment whose like request is in flight.
     */
    private int zanAssessPosition;

    /**
     * Starts this screen for the given event id, which every later request reads from the intent.
     */
    public static void start(Context context, String eventId) {
        Intent starter = new Intent(context, GameTrendsUI.class);
        starter.putExtra(EventId, eventId);
        context.startActivity(starter);
    }

    @Override
    protected void back() {
        finish();
    }


    @Override
    protected void setControlBasis() {
        // LIMIT must be read here, because prepareData sends it with the first request.
        setTitle(getResources().getString(R.string.game_trends));
        LIMIT = getResources().getString(R.string.limit_dynamic);
        // A view tap opens PhotoUI with the URL under "image_url"; a download tap first shows a
        // confirm dialog and downloads only after the user confirms.
        onPicClickListener = new OnPicClickListener() {
            @Override
            public void onPicClick(View view, String url) {
                Intent intent = new Intent();
                intent.putExtra("image_url", url);
                intent.setClass(GameTrendsUI.this, PhotoUI.class);
                startActivity(intent);
            }

            @Override
            public void onDownLoadClick(View view, final String url) {
                CustomDialogUtils.getInstance().createCustomDialog(GameTrendsUI.this, getResources().getString(R.string.load_down_tip), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each confirmed download gets a new LoadDownPicP, saving into the
                        // directory from PathUtils.getDownImgFile under a name that FileStorage
                        // derives from the URL; the result arrives in loadFinish.
                        LoadDownPicP loadDownPicP = new LoadDownPicP(GameTrendsUI.this, GameTrendsUI.this);
                        String fileName = PathUtils.getDownImgFile().getPath();
                        File file = new File(fileName);
                        loadDownPicP.downLoadPic(ToolUtils.getPicLoad(GameTrendsUI.this, url), FileStorage.getFileName(url), file);
                    }
                });
            }
        };

        refresh_assess_list.setMyRefreshLayoutListener(this);
        // Pull-down refresh is turned off, so new comments come only through onLoadMore; onRefresh
        // is left empty.
        refresh_assess_list.setPullDownRefreshEnable(false);
        assessListAdapter = new AssessListAdapter(this, R.layout.assess_list_item);
        rv_assess_list.setAdapter(assessListAdapter);
        // canScrollVertically returns false, so the RecyclerView does not scroll vertically on its
        // own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_assess_list.setLayoutManager(linearLayoutManager);
        assessListAdapter.setOnAssessReplyClickListener(this);
        assessListAdapter.setOnZanClickListener(this);
        // The comment input follows the keyboard: shown when the keyboard appears and removed when
        // it hides, so any code that opens the keyboard also brings up CommentFragment.
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                showFragment(isVisible);
            }
        });
    }

    @Override
    protected void prepareData() {
        // The progress dialog is dismissed in both getTrendsDetailSuccess and getTrendsDetailFail.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // The presenters take this screen as both context and listener; the first request uses the
        // tag "refresh", page 1 and an empty timestamp.
        gameTrendsP = new GameTrendsP(this, this);
        assessReplyP = new AssessReplyP(this, this);
        clickZanP = new ClickZanP(this, this);
        gameTrendsP.getTrendsDetail("refresh", PAGE + "", LIMIT, TIMESTAMP);
    }


    @Override
    public void onLoadOver() {
    }

    @OnClick({R.id.rl_assess, R.id.ll_zan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_assess://评论
                // flag must be set before the keyboard opens, because the fragment that appears
                // calls onSend, which reads it.
                flag = "assess";
                InputMethodUtils.showInputMethod(this);
                break;
            case R.id.ll_zan://点赞
                // After a successful like, zanSuccess sets isZan to 1, so a second tap sends
                // nothing.
                if (isZan == 0) {
                    zanType = "3";
                    // ClickZanP reads these two values back through getZanType and getZanTargetId.
                    zanTargetId = getIntent().getStringExtra(EventId);
                    clickZanP.clickZan(MyApplication.getToken());
                }
                break;
        }

    }


    @Override
    public void onRefresh(View v) {

    }

    @Override
    public void onLoadMore(View v) {
        // The page is raised before the request; if the request fails, getTrendsDetailFail lowers
        // it again so the next load asks for the same page.
        PAGE++;
        gameTrendsP.getTrendsDetail("load", PAGE + "", LIMIT, TIMESTAMP);
    }

    @Override
    public String getEventsId() {
        return getIntent().getStringExtra(EventId);
    }

    @Override
    public void getTrendsDetailSuccess(String tag, String timestamp, List<CommentInfoBean> comments, EventsInfoBean eventsInfo) {
        Utils.getUtils().dismissDialog();
        if (TextUtils.equals(tag, "refresh")) {
            refresh_assess_list.refreshComplete();
        } else if (TextUtils.equals(tag, "load")) {
            refresh_assess_list.loadMoreComplete();
        }

        TIMESTAMP = timestamp;
        // The response list replaces the current comments rather than being added to them.
        commentList = comments;
        assessListAdapter.setData(commentList);
        assessListAdapter.notifyDataSetChanged();

        eventsInfoBean = eventsInfo;
        tv_trend_content.setText((eventsInfo.getEventContent()));
        tv_scan_num.setText(eventsInfo.getPageView() + "");
        trendLike = eventsInfo.getLike();
        tv_zan_num.setText(trendLike + "");
        // isZan is stored so that later taps on ll_zan know whether the trend is already liked.
        isZan = eventsInfo.getIsZan();
        if (eventsInfo.getIsZan() == 0) {
            iv_zan.setImageResource(R.mipmap.zan_icon);
        } else {
            iv_zan.setImageResource(R.mipmap.zan_red_icon);
        }
        tv_assess_num.setText(eventsInfo.getCommentsNum() + "");
        // createDate is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException here.
        String time = DateUtils.getTimestampString(Long.valueOf(eventsInfo.getCreateDate()));
        tv_trend_time.setText(time);

        String eventsImg = eventsInfo.getEventsImg();
        final ViewGroup.LayoutParams layoutParams = rl_trends_pic.getLayoutParams();
        // Three equal square tiles share the screen width less dm064; for example, a 1080 px
        // screen with dm064 at 64 px gives (1080 − 64) / 3 = 338 px a tile, and integer division
        // drops any remainder.
        int width_window = getWindowManager().getDefaultDisplay().getWidth() - Utils.getUtils().getDimen(R.dimen.dm064);
        int width_pic = width_window / 3;
        ViewGroup.LayoutParams layoutParams_pic_one = rl_pic_one.getLayoutParams();
        layoutParams_pic_one.width = width_pic;
        layoutParams_pic_one.height = width_pic;
        rl_pic_one.setLayoutParams(layoutParams_pic_one);

        ViewGroup.LayoutParams layoutParams_pic_two = rl_pic_two.getLayoutParams();
        layoutParams_pic_two.width = width_pic;
        layoutParams_pic_two.height = width_pic;
        rl_pic_two.setLayoutParams(layoutParams_pic_two);

        ViewGroup.LayoutParams layoutParams_pic_three = rl_pic_three.getLayoutParams();
        layoutParams_pic_three.width = width_pic;
        layoutParams_pic_three.height = width_pic;
        rl_pic_three.setLayoutParams(layoutParams_pic_three);

        // These options apply only to the first load of a single image, which is made just to
        // measure it.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.unify_organ165x165)
                .error(R.mipmap.unify_organ165x165);
        if (!TextUtils.isEmpty(eventsImg)) {
            // eventsImg is a comma-separated list; only counts of one, two and three change which
            // image layout is visible.
            final String[] trendPics = eventsImg.split(",");
            if (trendPics.length == 1) {
                rl_trends_pic.setVisibility(View.VISIBLE);
                ll_trends_pics.setVisibility(View.GONE);
                final String trendPic = ToolUtils.getPicLoad(this, trendPics[0]);
                // The drawable's intrinsic size picks the box. An 800×600 image, or any square
                // one, gets the landscape box dm500 by dm300, and taller images get dm300 by
                // dm500. The image is then loaded again into iv_trends_pic with a placeholder to
                // match.
                Glide.with(this).load(trendPic).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        int imageWidth = resource.getIntrinsicWidth();
                        int imageHeight = resource.getIntrinsicHeight();
                        if (imageWidth >= imageHeight) {
                            layoutParams.width = Utils.getUtils().getDimen(R.dimen.dm500);
                            layoutParams.height = Utils.getUtils().getDimen(R.dimen.dm300);
                            rl_trends_pic.setLayoutParams(layoutParams);
                            ImageGlideUtils.GlideCommonImg(GameTrendsUI.this, trendPic, R.mipmap.unify_dynamic580x325, iv_trends_pic);
                        } else {
                            layoutParams.width = Utils.getUtils().getDimen(R.dimen.dm300);
                            layoutParams.height = Utils.getUtils().getDimen(R.dimen.dm500);
                            rl_trends_pic.setLayoutParams(layoutParams);
                            ImageGlideUtils.GlideCommonImg(GameTrendsUI.this, trendPic, R.mipmap.unify_organ165x165, iv_trends_pic);
                        }
                    }

                });
            } else if (trendPics.length == 2) {
                rl_trends_pic.setVisibility(View.GONE);
                ll_trends_pics.setVisibility(View.VISIBLE);
                // With two images, the third tile is hidden and only the first two tiles are
                // loaded.
                rl_pic_three.setVisibility(View.GONE);
                ImageGlideUtils.GlideCommonImg(this, ToolUtils.getPicLoad(this, trendPics[0]), R.mipmap.unify_organ165x165, iv_pic_one);
                ImageGlideUtils.GlideCommonImg(this, ToolUtils.getPicLoad(this, trendPics[1]), R.mipmap.unify_organ165x165, iv_pic_two);

            } else if (trendPics.length == 3) {
                rl_trends_pic.setVisibility(View.GONE);
                ll_trends_pics.setVisibility(View.VISIBLE);
                rl_pic_three.setVisibility(View.VISIBLE);
                ImageGlideUtils.GlideCommonImg(this, ToolUtils.getPicLoad(this, trendPics[0]), R.mipmap.unify_organ165x165, iv_pic_one);
                ImageGlideUtils.GlideCommonImg(this, ToolUtils.getPicLoad(this, trendPics[1]), R.mipmap.unify_organ165x165, iv_pic_two);
                ImageGlideUtils.GlideCommonImg(this, ToolUtils.getPicLoad(this, trendPics[2]), R.mipmap.unify_organ165x165, iv_pic_three);
            }

            // Each listener keeps trendPics and turns the entry of its own index into a URL
            // through ToolUtils.getPicLoad when it is tapped.
            iv_trends_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onPicClick(v, ToolUtils.getPicLoad(GameTrendsUI.this, trendPics[0]));
                }
            });

            iv_pic_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onPicClick(v, ToolUtils.getPicLoad(GameTrendsUI.this, trendPics[0]));
                }
            });
            iv_pic_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onPicClick(v, ToolUtils.getPicLoad(GameTrendsUI.this, trendPics[1]));
                }
            });
            iv_pic_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onPicClick(v, ToolUtils.getPicLoad(GameTrendsUI.this, trendPics[2]));
                }
            });

            // rl_download serves the single-image layout and, like rl_download_one, downloads the
            // first image.
            rl_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onDownLoadClick(v, ToolUtils.getPicLoad(GameTrendsUI.this, trendPics[0]));
                }
            });
            rl_download_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onDownLoadClick(v, ToolUtils.getPicLoad(GameTrendsUI.this, trendPics[0]));
                }
            });
            rl_download_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onDownLoadClick(v, ToolUtils.getPicLoad(GameTrendsUI.this, trendPics[1]));
                }
            });
            rl_download_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicClickListener.onDownLoadClick(v, ToolUtils.getPicLoad(GameTrendsUI.this, trendPics[2]));
                }
            });
        } else {
            // With no images, both image layouts are hidden and no click handlers are set.
            rl_trends_pic.setVisibility(View.GONE);
            ll_trends_pics.setVisibility(View.GONE);
        }
    }

    @Override
    public void getTrendsDetailFail() {
        Utils.getUtils().dismissDialog();
        // Both indicators are stopped, because this callback does not say which request failed.
        refresh_assess_list.refreshComplete();
        refresh_assess_list.loadMoreComplete();
        // Lowering the page undoes the increment in onLoadMore, so a retry asks for the same page;
        // page 1 is never lowered.
        if (PAGE > 1) {
            PAGE--;
        }
    }

    /**
     * Creates the fragment once and reuses it. It is added only if it is not already added, and
     * executePendingTransactions runs the add at once so that isAdded is accurate on the next
     * toggle. commitAllowingStateLoss lets either change go through even after the state has been
     * saved.
     */
    private void showFragment(boolean b) {
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            commentFragment.setOnCommentListener(this);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (b) {
            if (!commentFragment.isAdded()) {
                transaction.add(R.id.fl_comment, commentFragment).commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }
        } else {
            transaction.remove(commentFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCancel() {
        // Hiding the keyboard sets off the toggle listener, which removes the comment fragment.
        InputMethodUtils.hideInputMethod(rv_assess_list);
    }

    @Override
    public void onSend(String comment) {
        // The text is kept so that the presenter can read it through getContent or getTalkInfo.
        this.comment = comment;
        if (TextUtils.equals(flag, "assess")) {//评论动态
            assessReplyP.getAssess(MyApplication.getToken());
        } else if (TextUtils.equals(flag, "reply_assess")) {//回复评论
            // A reply to a comment and a reply to a reply use the same request; they differ only
            // in what getByTalkId and getTalkPareId return.
            assessReplyP.getReply(MyApplication.getToken());
        } else if (TextUtils.equals(flag, "reply_reply")) {//回复回复
            assessReplyP.getReply(MyApplication.getToken());
        }
    }

    @Override
    public String getSourceType() {
        return "1";
    }

    @Override
    public String getTargetId() {
        return getIntent().getStringExtra(EventId);
    }

    @Override
    public String getContent() {
        // A null or empty comment is sent as an empty string.
        return TextUtils.isEmpty(comment) ? "" : comment;
    }

    @Override
    public String getByTalkId() {
        // Stays empty except for a reply to a reply, when it takes the byTalkId of the talk entry
        // at replyPosition within the comment at commentPosition.
        String byTalkId = "";
        if (TextUtils.equals(flag, "reply_reply")) {
            CommentInfoBean commentInfoBean = commentList.get(commentPosition);
            TalkInfoBean talkInfoBean = commentInfoBean.getTalkInfo().get(replyPosition);
            byTalkId = talkInfoBean.getByTalkId();
        }
        return byTalkId;
    }

    @Override
    public String getTalkInfo() {
        return TextUtils.isEmpty(comment) ? "" : comment;
    }

    @Override
    public String getTalkPareId() {
        // Like getByTalkId, this is filled only for a reply to a reply, and then holds the talk
        // user id of the entry being answered.
        String talkUserId = "";
        if (TextUtils.equals(flag, "reply_reply")) {
            CommentInfoBean commentInfoBean = commentList.get(commentPosition);
            TalkInfoBean talkInfoBean = commentInfoBean.getTalkInfo().get(replyPosition);
            talkUserId = talkInfoBean.getTalkUserId();
        }
        return talkUserId;
    }

    @Override
    public String getTalkCommentId() {
        // Reads commentList at commentPosition without checking flag, so it throws
        // IndexOutOfBoundsException when the list is empty.
        return commentList.get(commentPosition).getCommentId();
    }

    @Override
    public String getTalkTargetId() {
        return getIntent().getStringExtra(EventId);
    }

    @Override
    public void assessSuccess(List<CommentInfoBean> data) {
        // Hiding the keyboard also removes the comment fragment through the toggle listener.
        InputMethodUtils.hideInputMethod(rv_assess_list);
        // Each comment adds one to the count kept in eventsInfoBean.
        int commentsNum = eventsInfoBean.getCommentsNum();
        tv_assess_num.setText((commentsNum + 1) + "");
        eventsInfoBean.setCommentsNum(commentsNum + 1);
        // New comments go to the top of the list: with five shown and one returned, the new one
        // takes index 0 and the old ones move to 1 through 5.
        commentList.addAll(0, data);
        assessListAdapter.setData(commentList);
        assessListAdapter.notifyDataSetChanged();
    }

    @Override
    public void assessFail() {

    }

    @Override
    public void replySuccess(List<TalkInfoBean> data) {
        InputMethodUtils.hideInputMethod(rv_assess_list);
        // A reply also adds one to the trend's comment count, kept in eventsInfoBean, just as a
        // new comment does.
        int commentsNum = eventsInfoBean.getCommentsNum();
        tv_assess_num.setText((commentsNum + 1) + "");
        eventsInfoBean.setCommentsNum(commentsNum + 1);
        // The returned replies are added to the end of the talk list of the comment being replied
        // to, and that same list is then set back on the comment.
        List<TalkInfoBean> talkInfo = commentList.get(commentPosition).getTalkInfo();
        talkInfo.addAll(data);
        commentList.get(commentPosition).setTalkInfo(talkInfo);
        assessListAdapter.setData(commentList);
        assessListAdapter.notifyDataSetChanged();
    }

    @Override
    public void replyFail() {

    }

    @Override
    public void onReplyAssessListener(View view, int position, int trendPosition, String eventId) {
        // Only the comment index is recorded; replyPosition keeps its last value, but getByTalkId
        // and getTalkPareId ignore it unless flag is "reply_reply".
        flag = "reply_assess";
        InputMethodUtils.showInputMethod(this);
        commentPosition = position;
    }

    @Override
    public void onReplyReplyListener(View view, int replyPosition, int commentPosition, int trendPosition, String eventId) {
        // Both positions are stored so that getByTalkId and getTalkPareId can find the talk entry
        // being answered.
        flag = "reply_reply";
        InputMethodUtils.showInputMethod(this);
        this.commentPosition = commentPosition;
        this.replyPosition = replyPosition;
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
        // For the trend, the count shows trendLike plus one and the icon turns red. For a comment,
        // the comment at zanAssessPosition gets one more like and is marked liked, and the list is
        // redrawn.
        if (TextUtils.equals(zanType, "3")) {
            tv_zan_num.setText((trendLike + 1) + "");
            isZan = 1;
            iv_zan.setImageResource(R.mipmap.zan_red_icon);
        } else if (TextUtils.equals(zanType, "4")) {
            int like = commentList.get(zanAssessPosition).getLikeNum();
            commentList.get(zanAssessPosition).setLikeNum(like + 1);
            commentList.get(zanAssessPosition).setIsZan(1);
            assessListAdapter.setData(commentList);
            assessListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onTrendZanListener(View view, int position, String targetId, int isZan) {

    }

    @Override
    public void onAssessZanListener(View view, int position, int trendsPosition, String targetId, int isZan) {
        // Only a comment that is not yet liked sends a request; the position is kept so that
        // zanSuccess can update that comment.
        if (isZan == 0) {
            zanType = "4";
            zanTargetId = targetId;
            zanAssessPosition = position;
            clickZanP.clickZan(MyApplication.getToken());
        }
    }

    @Override
    public void onAssessListener(View view, int position) {

    }

    /**
     * Inserts the downloaded file into the MediaStore image collection and then broadcasts a media
     * scan for it. If the insert throws FileNotFoundException, the stack trace is printed, and the
     * broadcast and the "下载完成" message still follow.
     */
    @Override
    public void loadFinish(File file) {
        try {
            MediaStore.Images.Media.insertImage(
                    getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        makeText("下载完成");
    }

}

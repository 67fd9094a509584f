/*
 * Shows one news item: its header, its HTML body in a web view, a list of related news and a list
 * of comments with replies and likes, plus share and collect buttons in the title bar. prepareData
 * asks for the details. setInformationDetails then fills every part and resets both page counters,
 * and the look-more taps add later pages through setNewsRelated and setHotComments. One comment
 * popup serves new comments and both kinds of reply; flag, commentPosition and replyPosition
 * record what it is writing, and the getters here give the text and targets that the reply
 * listener interface asks for. Adapter observers keep the look-more and empty views in step with
 * list sizes and totals.
 */
package com.elsanix.tennisworld.ui.home;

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
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.game.AssessListAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoOneAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoThreeAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoTwoAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.game.CommentInfoBean;
import com.elsanix.tennisworld.beans.game.TalkInfoBean;
import com.elsanix.tennisworld.beans.home.CollectionSuccessBean;
import com.elsanix.tennisworld.beans.home.HomeNewsDetailsBean;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import com.elsanix.tennisworld.fragment.home.CommentFragment;
import com.elsanix.tennisworld.pop.PopComment;
import com.elsanix.tennisworld.pop.PopShare;
import com.elsanix.tennisworld.receiver.OnAssessReplyClickListener;
import com.elsanix.tennisworld.receiver.OnZanClickListener;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.JavascriptInterface;
import com.elsanix.tennisworld.ui.game.AssessReplyP;
import com.elsanix.tennisworld.utils.DateUtils;
import com.elsanix.tennisworld.utils.InputMethodUtils;
import com.elsanix.tennisworld.utils.ShareUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.utils.permission.EasyPermission;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * UI:资讯详情
 * <p>
 * The details reply carries the first page of related news and of comments; "look more" pages
 * through the rest. Collecting, commenting and liking need a log-in; a guest is sent to it.
 */
@ContentView(R.layout.information_details_ui)
public class InformationDetailsUI extends BaseUI implements InformationDetailsP.NewsDetailsListener,
        EasyPermission.PermissionCallback, MultiItemTypeAdapter.OnItemClickListener, PopShare.onClickListener,
        UMShareListener, CommentFragment.OnCommentListener, AssessReplyP.AssessReplyListener,
        ClickZanP.ClickZanListener, OnZanClickListener, OnAssessReplyClickListener {
    /**
     * Intent extra key that start writes and setControlBasis reads the news id from.
     */
    private static final String NEWS_ID = "newsId";
    /**
     * Values of shareTag; onEasyPermissionGranted maps each one to a share platform, and a null or
     * other value shares nothing.
     */
    private static final String WEIXIN_SHARE = "weixin";
    private static final String WEIXIN_CIRCLE_SHARE = "weixin_circle";
    private static final String WEIBO_SHARE = "weibo";
    /**
     * What the comment box is writing: a comment on the news, a reply to a comment, or a reply to
     * a reply.
     */
    private static final String FLAG_ASSESS = "assess";
    private static final String FLAG_REPLY_ASSESS = "reply_assess";
    private static final String FLAG_REPLY_REPLY = "reply_reply";

    /**
     * Made visible when details arrive; informationDetailsFail uses its visibility to decide
     * whether to show iv_no_data.
     */
    @ViewInject(R.id.sv_info)
    private ScrollView sv_info;
    @ViewInject(R.id.iv_no_data)
    private ImageView iv_no_data;
    @ViewInject(R.id.tv_info_title)
    private TextView tv_info_title;
    @ViewInject(R.id.tv_info_source)
    private TextView tv_info_source;
    @ViewInject(R.id.tv_info_date)
    private TextView tv_info_date;
    @ViewInject(R.id.tv_info_pageview)
    private TextView tv_info_pageview;
    @ViewInject(R.id.wv_info)
    private WebView wv_info;
    @ViewInject(R.id.ll_related)
    private LinearLayout ll_related;
    @ViewInject(R.id.rv_related)
    private RecyclerView rv_related;
    @ViewInject(R.id.tv_look_more_related)
    private TextView tv_look_more_related;
    @ViewInject(R.id.tv_comment_total)
    private TextView tv_comment_total;
    @ViewInject(R.id.rv_comment)
    private RecyclerView rv_comment;
    @ViewInject(R.id.tv_no_comment)
    private TextView tv_no_comment;
    @ViewInject(R.id.tv_look_more_comment)
    private TextView tv_look_more_comment;
    /**
     * Both the tap target that opens a new comment and the anchor the comment popup drops from.
     */
    @ViewInject(R.id.rl_write_comment)
    private View rl_write_comment;
    /**
     * Share button, also the anchor for each PopShare.
     */
    @ViewInject(R.id.iv_right)
    private ImageView iv_right;
    /**
     * Collection star; isCollect switches its image between checked and unchecked.
     */
    @ViewInject(R.id.iv_right_next)
    private ImageView iv_right_next;

    /**
     * Null until prepareData runs, which is why onResume tests it before reloading.
     */
    private InformationDetailsP mPresenter;
    private AssessReplyP assessReplyP;
    private ClickZanP clickZanP;
    /**
     * Holds relatedList; its three delegates let each related item pick its row layout.
     */
    private MultiItemTypeAdapter<MyHomeInfoBean> relatedAdapter;
    private AssessListAdapter commentAdapter;
    private PopShare popShare;
    private PopComment popComment;

    private String newsId;
    /**
     * Token the details were last fetched with, "" before prepareData; onResume compares it with
     * the current one to notice a log-in or log-out.
     */
    private String token = "";
    private List<MyHomeInfoBean> relatedList = new ArrayList<>();
    /**
     * Related count reported with the details; look more stays visible while fewer rows than this
     * are listed.
     */
    private int totalRelated;
    /**
     * The next "look more" asks for this page of the related news older than TIMES_NEWS, the date
     * of the last related item that came with the details.
     */
    private int pageNews = 1;
    private String TIMES_NEWS = "";
    /**
     * Page size string read from resources and sent with every related and comment page request.
     */
    private String LIMIT;
    private List<CommentInfoBean> commentList = new ArrayList<>();
    /**
     * Comment count from the details, raised by one after each new comment; it drives the total
     * text and the look-more check.
     */
    private int totalComment;
    /**
     * Page of comments shown last; the details bring page 1.
     */
    private int pageComment = 1;
    /**
     * True while page 1 of the comments is fetched again after a new comment; its reply replaces
     * the list instead of being appended.
     */
    private boolean reloadComments;
    /**
     * "1" when collected, "0" when not, null before details load; with any other value a logged-in
     * tap on the star does nothing.
     */
    private String isCollects;
    /**
     * Id of the collection record, needed to delete it; setCollection replaces it after an add.
     */
    private String collectId;
    private String shareTag;
    /**
     * Empty until details load, so a share before that sends an empty page URL.
     */
    private String sharePageUrl = "";
    /**
     * The app name until the details bring a non-empty title.
     */
    private String shareTitle;
    /**
     * Read by onSend to choose between a new comment and a reply, and by getByTalkId and
     * getTalkPareId to decide whether to look up the replied talk.
     */
    private String flag = FLAG_ASSESS;
    /**
     * Last text sent from the popup; getContent and getTalkInfo return it.
     */
    private String comment;
    /**
     * Index in commentList of the comment a reply goes under; getTalkCommentId and replySuccess
     * both read it.
     */
    private int commentPosition;
    /**
     * Index in that comment's talk list; read only for a reply to a reply.
     */
    private int replyPosition;
    /**
     * Comment id and list index of the like being sent; zanSuccess takes no arguments, so it finds
     * the comment through zanPosition.
     */
    private String zanTargetId;
    private int zanPosition;

    /**
     * Opens the details for newsId; onItemClick also uses it to open a related item on top of this
     * screen.
     */
    public static void start(Context context, String newsId) {
        Intent intent = new Intent(context, InformationDetailsUI.class);
        intent.putExtra(NEWS_ID, newsId);
        context.startActivity(intent);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.home_info_details));
        rightVisible(R.mipmap.share_bt);
        rightVisibleNext(R.mipmap.collection_unchecked);
        newsId = getIntent().getStringExtra(NEWS_ID);
        shareTitle = getResources().getString(R.string.app_name);
        LIMIT = getResources().getString(R.string.limit_home);

        // The adapter is given relatedList here, and setInformationDetails gives it a new list
        // each time details arrive.
        relatedAdapter = new MultiItemTypeAdapter<>(this);
        relatedAdapter.addItemViewDelegate(new CommonInfoOneAdapter());
        relatedAdapter.addItemViewDelegate(new CommonInfoTwoAdapter());
        relatedAdapter.addItemViewDelegate(new CommonInfoThreeAdapter());
        relatedAdapter.setData(relatedList);
        rv_related.setAdapter(relatedAdapter);
        // Both lists lay out all their rows; the scroll view around them does the scrolling.
        rv_related.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        relatedAdapter.setOnItemClickListener(this);
        // Runs on every notifyDataSetChanged: the section hides when empty, and look more shows
        // while fewer items than totalRelated are listed, e.g. 10 of 25 shows it, 25 of 25 hides
        // it.
        relatedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                ll_related.setVisibility(relatedAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                tv_look_more_related.setVisibility(relatedAdapter.getItemCount() < totalRelated ? View.VISIBLE : View.GONE);
            }
        });

        commentAdapter = new AssessListAdapter(this, R.layout.assess_list_item);
        commentAdapter.setData(commentList);
        rv_comment.setAdapter(commentAdapter);
        rv_comment.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commentAdapter.setOnZanClickListener(this);
        commentAdapter.setOnAssessReplyClickListener(this);
        // Refreshes the comment total, the no-comment text and look more after each change to the
        // list.
        commentAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showCommentCount();
            }
        });

        // Built once and anchored at the write-comment bar; it reports onSend and onCancel back
        // here.
        popComment = new PopComment(rl_write_comment, this);
        popComment.setOnCommentListener(this);
    }

    @Override
    protected void prepareData() {
        isDestroy = false;
        // Remembered so onResume can notice a different log-in later.
        token = MyApplication.getToken();
        mPresenter = new InformationDetailsP(this, this);
        assessReplyP = new AssessReplyP(this, this);
        clickZanP = new ClickZanP(this, this);
        // The result comes back through setInformationDetails or informationDetailsFail, the
        // listener methods below.
        mPresenter.getInformationDetails(newsId, token);
    }

    @Override
    public void onLoadOver() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view pauses and resumes together with the screen.
        wv_info.onResume();
        // Back from the log-in screen: the collection and like states belong to the new user.
        if (mPresenter != null && !TextUtils.equals(token, MyApplication.getToken())) {
            token = MyApplication.getToken();
            mPresenter.getInformationDetails(newsId, token);
        }
    }

    @Override
    protected void onPause() {
        wv_info.onPause();
        super.onPause();
    }

    @OnClick({R.id.iv_right, R.id.iv_right_next, R.id.tv_look_more_related, R.id.tv_look_more_comment, R.id.rl_write_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // A new PopShare on each tap, dropped below the share button; its taps arrive in
                // onWeiXinClick, onWeiBoClick, onFriendShipClick and onCloseClick.
                popShare = new PopShare(iv_right, this);
                popShare.setOnClickListener(this);
                popShare.showAsDropDown();
                break;
            case R.id.iv_right_next:
                // Before the details load, isCollects is null and the tap does nothing.
                if (TextUtils.isEmpty(MyApplication.getToken())) {
                    ToolUtils.startLogin(this);
                } else if (TextUtils.equals(isCollects, "1")) {
                    // Deleting needs the record id, which came with the details or from the last
                    // add.
                    mPresenter.delCollection(collectId, MyApplication.getToken());
                } else if (TextUtils.equals(isCollects, "0")) {
                    mPresenter.addCollection(InformationDetailsP.COLL_TYPE, newsId, MyApplication.getToken());
                }
                break;
            case R.id.tv_look_more_related:
                // pageNews is 1 after the details and rises only when a page arrives, so a failed
                // request asks for the same page again; TIMES_NEWS anchors every page at the last
                // related item of the details.
                mPresenter.getNewsRelated(pageNews + "", LIMIT, newsId, TIMES_NEWS, InformationDetailsP.QUERY_TYPE);
                break;
            case R.id.tv_look_more_comment:
                // Append mode: it asks for the page after the one shown, e.g. page 2 right after
                // the details, and pageComment rises only when that page arrives.
                reloadComments = false;
                mPresenter.getHotComments(newsId, (pageComment + 1) + "", LIMIT);
                break;
            case R.id.rl_write_comment:
                // A tap on the bar writes a comment on the news itself, not a reply.
                flag = FLAG_ASSESS;
                showComment();
                break;
        }
    }

    @Override
    public void setInformationDetails(HomeNewsDetailsBean.DataBean result, int totalComment) {
        // Also runs when the details reload after a log-in change; every part below is replaced,
        // not merged.
        sv_info.setVisibility(View.VISIBLE);
        iv_no_data.setVisibility(View.GONE);

        tv_info_title.setText(result.getTitle());
        tv_info_source.setText(ToolUtils.getNoEmptyString(result.getSource()));
        if (!TextUtils.isEmpty(result.getDate())) {
            // The date arrives as a millisecond string; when it is empty the date text is left as
            // it was.
            tv_info_date.setText(DateUtils.getTimestampString(Long.valueOf(result.getDate())));
        }
        tv_info_pageview.setText(getResources().getString(R.string.home_page_view, result.getClickNum()));
        showContent(result.getContent());

        sharePageUrl = ToolUtils.getNoEmptyString(result.getSharePageUrl());
        if (!TextUtils.isEmpty(result.getTitle())) {
            shareTitle = result.getTitle();
        }
        // Collection state comes from the server for the current token, so the star shows the
        // state of whoever is logged in now.
        isCollects = result.getIsCollects();
        collectId = result.getCollectsId();
        isCollect(TextUtils.equals(isCollects, "1"));

        // totalRelated is set first: the observer compares the shown count with it.
        totalRelated = result.getTotalRelated();
        // A null list from the server becomes an empty one, so the size, get and later addAll
        // calls still work.
        relatedList = result.getNewsRelated() == null ? new ArrayList<MyHomeInfoBean>() : result.getNewsRelated();
        pageNews = 1;
        // The paging anchor: the date of the last related item, or empty when none came.
        TIMES_NEWS = relatedList.isEmpty() ? "" : relatedList.get(relatedList.size() - 1).getDate();
        relatedAdapter.setData(relatedList);
        relatedAdapter.notifyDataSetChanged();

        // The total is passed as its own argument, not read from result.
        this.totalComment = totalComment;
        commentList = result.getCommentInfo() == null ? new ArrayList<CommentInfoBean>() : result.getCommentInfo();
        pageComment = 1;
        commentAdapter.setData(commentList);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * The HTML body: images fit the width, a tap on one opens it in PhotoUI, and links open in
     * AdvanceUI (documents in an outside viewer).
     */
    private void showContent(String content) {
        // Scripts in the page reach a JavascriptInterface through the name imagelistner.
        wv_info.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        wv_info.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Links ending in pdf, docx or xlsx go to any app that can view them, and to
                // AdvanceUI when none can; every other link opens in AdvanceUI. Returning true
                // keeps the body page from navigating away.
                if (url.endsWith("pdf") || url.endsWith("docx") || url.endsWith("xlsx")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AdvanceUI.start(InformationDetailsUI.this, url);
                    }
                } else {
                    AdvanceUI.start(InformationDetailsUI.this, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // JavaScript is switched on once the page has loaded, and the image-click script
                // is added after that.
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
                ToolUtils.addImageClickListner(wv_info);
            }
        });
        wv_info.loadDataWithBaseURL(null, ToolUtils.imgStyleHtml(content), "text/html", "utf-8", null);
    }

    @Override
    public void informationDetailsFail() {
        // Without details there is nothing to show; a loaded page stays as it was.
        if (sv_info.getVisibility() != View.VISIBLE) {
            iv_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setNewsRelated(List<MyHomeInfoBean> list) {
        // Counts the page just received so the next look more asks for the one after it.
        pageNews++;
        // relatedList is the adapter's list, so addAll plus notify shows the new rows, and the
        // observer hides look more once the total is reached.
        relatedList.addAll(list);
        relatedAdapter.setData(relatedList);
        relatedAdapter.notifyDataSetChanged();
    }

    @Override
    public void setHotComments(List<CommentInfoBean> list) {
        // e.g. after two look-mores pageComment is 3; a reload drops it back to 1 and the list
        // holds only page 1.
        if (reloadComments) {
            reloadComments = false;
            pageComment = 1;
            commentList = list;
        } else {
            pageComment++;
            commentList.addAll(list);
        }
        commentAdapter.setData(commentList);
        commentAdapter.notifyDataSetChanged();
    }

    private void showCommentCount() {
        // e.g. totalComment 12 with 10 rows shows look more; 0 rows shows the no-comment text
        // instead.
        tv_comment_total.setText(getResources().getString(R.string.home_comment_total, totalComment));
        tv_no_comment.setVisibility(commentAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        tv_look_more_comment.setVisibility(commentAdapter.getItemCount() < totalComment ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCollection(CollectionSuccessBean.DataBean result) {
        // The add succeeded; the new record id is kept so the next tap can delete it.
        isCollects = "1";
        collectId = result.getCollectsMap().getCollectId();
        isCollect(true);
    }

    @Override
    public void setCancelCollection() {
        // collectId keeps its old value, but with isCollects "0" the next tap adds and does not
        // read it.
        isCollects = "0";
        isCollect(false);
    }

    private void isCollect(boolean isCollect) {
        iv_right_next.setImageResource(isCollect ? R.mipmap.collection_checked : R.mipmap.collection_unchecked);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes relatedList, the same list the adapter shows.
        InformationDetailsUI.start(this, relatedList.get(position).getIds());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long presses are not consumed.
        return false;
    }

    /*************************************** 评论、回复 ***************************************/

    private void showComment() {
        // A guest is sent to log-in instead; flag has already been set by the caller and stays for
        // the next try.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            ToolUtils.startLogin(this);
            return;
        }
        popComment.showAsDropDown();
        InputMethodUtils.showInputMethod(this);
    }

    private void hideComment() {
        InputMethodUtils.hideInputMethod(rv_comment);
        popComment.dismiss();
    }

    @Override
    public void onSend(String comment) {
        // The text is kept for getContent and getTalkInfo, then flag decides between a new comment
        // and a reply.
        this.comment = comment;
        if (TextUtils.equals(flag, FLAG_ASSESS)) {
            assessReplyP.getAssess(MyApplication.getToken());
        } else {
            assessReplyP.getReply(MyApplication.getToken());
        }
    }

    @Override
    public void onCancel() {
        hideComment();
    }

    @Override
    public String getSourceType() {
        // The source type and the target id together mark a new comment as one on this news item.
        return AssessReplyP.TYPE_INFO;
    }

    @Override
    public String getTargetId() {
        return newsId;
    }

    @Override
    public String getContent() {
        // Gives "" instead of null when nothing has been sent.
        return TextUtils.isEmpty(comment) ? "" : comment;
    }

    @Override
    public void assessSuccess(List<CommentInfoBean> commentInfoBeen) {
        hideComment();
        // The new comment is the newest, so page 1 shows it.
        totalComment++;
        showCommentCount();
        // e.g. the total moves from 12 to 13 at once, and page 1 is then fetched to replace the
        // list.
        reloadComments = true;
        mPresenter.getHotComments(newsId, "1", LIMIT);
    }

    @Override
    public void assessFail() {
    }

    /**
     * Only a reply to a reply names the reply it answers and its writer.
     */
    @Override
    public String getByTalkId() {
        return TextUtils.equals(flag, FLAG_REPLY_REPLY) ? repliedTalk().getByTalkId() : "";
    }

    @Override
    public String getTalkInfo() {
        return TextUtils.isEmpty(comment) ? "" : comment;
    }

    @Override
    public String getTalkPareId() {
        // For a reply to a reply, the user id of the talk at replyPosition; for a reply straight
        // to a comment, empty.
        return TextUtils.equals(flag, FLAG_REPLY_REPLY) ? repliedTalk().getTalkUserId() : "";
    }

    @Override
    public String getTalkCommentId() {
        // Both kinds of reply hang under the comment at commentPosition.
        return commentList.get(commentPosition).getCommentId();
    }

    @Override
    public String getTalkTargetId() {
        return newsId;
    }

    private TalkInfoBean repliedTalk() {
        // Only reached with flag reply_reply, after onReplyReplyListener has set both indexes.
        return commentList.get(commentPosition).getTalkInfo().get(replyPosition);
    }

    @Override
    public void replySuccess(List<TalkInfoBean> talkInfoBeen) {
        hideComment();
        // The new replies are added to the comment in place, with no reload: a missing talk list
        // is created, and the reply count grows by the number added, e.g. 2 plus 1 gives 3.
        CommentInfoBean commentInfoBean = commentList.get(commentPosition);
        List<TalkInfoBean> talkInfo = commentInfoBean.getTalkInfo();
        if (talkInfo == null) {
            talkInfo = new ArrayList<>();
        }
        talkInfo.addAll(talkInfoBeen);
        commentInfoBean.setTalkInfo(talkInfo);
        commentInfoBean.setTalkNum(commentInfoBean.getTalkNum() + talkInfoBeen.size());
        commentAdapter.setData(commentList);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void replyFail() {
    }

    @Override
    public void onAssessListener(View view, int position) {
    }

    @Override
    public void onReplyAssessListener(View view, int position, int replyPosition, String commentId) {
        // A reply straight to a comment; replyPosition keeps any older value, which this flag
        // never reads.
        flag = FLAG_REPLY_ASSESS;
        commentPosition = position;
        showComment();
    }

    @Override
    public void onReplyReplyListener(View view, int replyPosition, int commentPosition, int trendPosition, String commentId) {
        // The listener passes replyPosition first and commentPosition second.
        flag = FLAG_REPLY_REPLY;
        this.commentPosition = commentPosition;
        this.replyPosition = replyPosition;
        showComment();
    }

    /*************************************** 点赞 ***************************************/

    @Override
    public void onTrendZanListener(View view, int position, String trendId, int state) {
    }

    @Override
    public void onAssessZanListener(View view, int position, int trendPosition, String commentId, int isZan) {
        // A comment is liked once; there is no unlike.
        if (isZan == 0) {
            if (TextUtils.isEmpty(MyApplication.getToken())) {
                ToolUtils.startLogin(this);
            } else {
                // Kept for getZanTargetId and zanSuccess.
                zanTargetId = commentId;
                zanPosition = position;
                clickZanP.clickZan(MyApplication.getToken());
            }
        }
    }

    @Override
    public String getZanType() {
        // Likes sent from this screen are always on comments.
        return ClickZanP.ZAN_ASSESS;
    }

    @Override
    public String getZanTargetId() {
        return zanTargetId;
    }

    @Override
    public void zanSuccess() {
        // Updates the comment in place: one more like, and marked liked so a second tap sends
        // nothing.
        CommentInfoBean commentInfoBean = commentList.get(zanPosition);
        commentInfoBean.setLikeNum(commentInfoBean.getLikeNum() + 1);
        commentInfoBean.setIsZan(1);
        commentAdapter.setData(commentList);
        commentAdapter.notifyDataSetChanged();
    }

    /*************************************** 分享 ***************************************/

    @Override
    public void onCloseClick(View view, PopupWindow popupWindow) {
        popupWindow.dismiss();
    }

    @Override
    public void onWeiXinClick(View view, PopupWindow popupWindow) {
        // The platform is remembered while permission is asked; the share itself happens in
        // onEasyPermissionGranted, which reads shareTag.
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
        // Share SDK results are shown as short messages.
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
        // Forwards results to the share SDK, which needs them to report back after a platform
        // screen closes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view and releases the share SDK before the activity itself is
        // destroyed.
        wv_info.destroy();
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void onEasyPermissionGranted(int requestCode, int resultCode, String... perms) {
        // A null or unknown shareTag leaves media null, and nothing is shared.
        SHARE_MEDIA media = null;
        if (TextUtils.equals(shareTag, WEIXIN_SHARE)) {
            media = SHARE_MEDIA.WEIXIN;
        } else if (TextUtils.equals(shareTag, WEIXIN_CIRCLE_SHARE)) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (TextUtils.equals(shareTag, WEIBO_SHARE)) {
            media = SHARE_MEDIA.SINA;
        }
        if (media != null) {
            // Shares sharePageUrl with shareTitle and the app icon; before details load the URL is
            // empty and the title is the app name.
            UMWeb web = ShareUtils.creatUMWeb(this, sharePageUrl, shareTitle, R.mipmap.tennis_icon, shareTitle);
            ShareUtils.shareWebAction(this, media, this, web);
        }
    }

    @Override
    public void onEasyPermissionDenied(int requestCode, int resultCode, String... perms) {
        // Hands the denied permissions to EasyPermission along with a message to show.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this, "没有授权，请去设置该权限！", perms);
    }
}

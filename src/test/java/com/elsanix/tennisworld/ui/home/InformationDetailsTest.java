/*
 * Robolectric tests of InformationDetailsUI, started through its static start with a news id. They
 * cover the article body, comments, replies, likes, collecting, sharing, related news and document
 * links. A guest is sent to LoginUI on writing a comment. After logIn a fresh screen is opened,
 * and each tap that reaches the server is followed by settle before views are read. Comments and
 * replies both go through the popup comment box.
 */
package com.elsanix.tennisworld.ui.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.login.LoginUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.elsanix.tennisworld.ui.home.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A news item's detail: InformationDetailsUI as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class InformationDetailsTest {
    @Before
    public void setUp() {
        TestServer.start();
        allowStorage();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /**
     * Starts the screen from caller with the id and builds the started activity through open.
     */
    private InformationDetailsUI news(String newsId) {
        InformationDetailsUI.start(caller(), newsId);
        return open(InformationDetailsUI.class);
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so the collect state is
     * checked by which mipmap shows.
     */
    private static int icon(Activity ui, int id) {
        return shadowOf(((ImageView) ui.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Types into the comment box the tap opened and sends it. */
    private static void send(String text) {
        // popup gives the latest popup's view; send posts the typed text and settle waits for the
        // reply.
        View box = popup();
        ((EditText) box.findViewById(R.id.et_comment_content)).setText(text);
        box.findViewById(R.id.tv_comment_send).performClick();
        TestServer.settle();
    }

    @Test
    public void articleCommentsReplyLikeCollectShareAndRelatedNews() {
        InformationDetailsUI guest = news("1");
        assertEquals("郑钦文挺进武网女单四强，家乡球迷热情助威", text(guest, R.id.tv_info_title));
        // The body is loaded as data with a base URL, so that data is searched for text from the
        // article.
        assertTrue(web(guest.findViewById(R.id.wv_info)).getLastLoadDataWithBaseURL().data.contains("光谷国际网球中心"));
        guest.findViewById(R.id.rl_write_comment).performClick();
        next(LoginUI.class);

        logIn();
        // A new screen is opened after logIn, because the guest one was built before logging in.
        InformationDetailsUI ui = news("1");
        RecyclerView comments = ui.findViewById(R.id.rv_comment);
        assertEquals(asList("期待年终总决赛的表现，加油！", "发球进步太明显了，一发成功率很稳。", "现场看了这场，气氛太燃了！"),
                rows(comments, R.id.tv_assess_content));
        ui.findViewById(R.id.rl_write_comment).performClick();
        send("决赛继续加油");
        assertEquals("决赛继续加油", rows(comments, R.id.tv_assess_content).get(0));
        // The new comment goes on top and the total rises to 4 from the three seeded comments.
        assertTrue(text(ui, R.id.tv_comment_total).contains("4"));
        View first = comments.findViewHolderForAdapterPosition(0).itemView;
        // Tapping a comment's ll_assess opens the same box as a reply, which then shows in that
        // comment's nested list.
        first.findViewById(R.id.ll_assess).performClick();
        send("同意，一起加油");
        RecyclerView replies = comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_assess_reply);
        assertTrue(rows(replies, R.id.tv_assess_reply).get(0).contains("同意，一起加油"));
        View second = comments.findViewHolderForAdapterPosition(1).itemView;
        // The second comment's like count goes from 0 to 1 after rl_zan and settle.
        assertEquals("0", text(second, R.id.tv_zan_num));
        second.findViewById(R.id.rl_zan).performClick();
        TestServer.settle();
        assertEquals("1", text(comments.findViewHolderForAdapterPosition(1).itemView, R.id.tv_zan_num));

        // The first tap collects: the icon turns checked, and a new screen for the same news also
        // opens checked. A second tap uncollects.
        ui.findViewById(R.id.iv_right_next).performClick();
        TestServer.settle();
        assertEquals(R.mipmap.collection_checked, icon(ui, R.id.iv_right_next));
        assertEquals(R.mipmap.collection_checked, icon(news("1"), R.id.iv_right_next));
        ui.findViewById(R.id.iv_right_next).performClick();
        TestServer.settle();
        assertEquals(R.mipmap.collection_unchecked, icon(ui, R.id.iv_right_next));

        // Sharing to WeChat from the share popup is confirmed by the latest toast.
        ui.findViewById(R.id.iv_right).performClick();
        popup().findViewById(R.id.ll_share_weixin).performClick();
        TestServer.settle();
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());

        RecyclerView related = ui.findViewById(R.id.rv_related);
        assertEquals(asList("中国网球公开赛闭幕，观赛人数创历史新高", "全国青少年网球排名赛武汉站开赛，300余名小将参赛",
                "李娜入选国际网球名人堂五周年，回顾职业生涯高光时刻"), rows(related, R.id.tv_info_title));
        // Related news show three rows, and look-more brings three more, six in all, then hides
        // the look-more link.
        ui.findViewById(R.id.tv_look_more_related).performClick();
        TestServer.settle();
        List<String> all = rows(related, R.id.tv_info_title);
        assertEquals(asList("张帅搭档外援闯入女双决赛，追平个人赛季最佳", "城市业余网球双打邀请赛报名开启",
                "上海大师赛赛程公布，多位中国球员获得外卡"), all.subList(3, 6));
        assertEquals(6, all.size());
        assertEquals(View.GONE, ui.findViewById(R.id.tv_look_more_related).getVisibility());
        // Row 4 of the related list is news "18".
        tapRow(related, 4);
        opened(InformationDetailsUI.class, "18");
    }

    @Test
    public void aDocumentLinkWithNoViewerAppOpensInTheAppsWebPage() {
        InformationDetailsUI ui = news("1");
        // With checkActivities on, Robolectric throws when no activity resolves an intent, so the
        // PDF link has no viewer app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        com.tencent.smtt.sdk.WebView body = ui.findViewById(R.id.wv_info);
        String rules = "http://127.0.0.1:18080/page/rules.pdf";
        // The link is handed straight to the web view client; getView gives the android WebView
        // that the client method takes.
        web(body).getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) body.getView(), rules);
        opened(AdvanceUI.class, rules);
    }
}

/*
 * Checks posting to a game and commenting on posts, against the stub server that each test starts
 * and logs seed user 1 into. A post starts on the detail screen: the photo popup starts an album
 * pick, and that pick is answered with files written to the cache dir. `next` then opens the post
 * screen from the Intent the detail starts. Comments go through `say`, which stands in for the
 * soft keyboard that shows the comment box. Results are checked both on screen and in the server's
 * store.
 */
package com.elsanix.tennisworld.ui.game;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.home.PhotoUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.Api;
import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.game.GameSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Posts of a game and answers to their comments, as seed user 1, sponsor of game 5
 * (post 305: two pictures, one comment), on game 4's post 302 (comments 702 and 701, which has
 * a reply of his and one of 晨跑网球).
 */
@RunWith(RobolectricTestRunner.class)
public class GameTrendsTest {
    private StubServer server;

    @Before
    public void setUp() {
        // The server runs before `logIn`, which needs it, and the field exposes its store.
        server = TestServer.start();
        logIn();
    }

    @After
    public void tearDown() {
        // Lets the server answer whatever the test's last step left waiting.
        TestServer.settle();
    }

    /** A picture file of the album, holding its own name. */
    static Uri picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Each file holds its own name as bytes, so an uploaded copy can be told apart by its
        // content.
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(file);
    }

    /** The post screen for the pictures picked from the album, from the game's detail. */
    static CreateTrendsUI post(GameDetailUI detail, String... names) throws Exception {
        detail.findViewById(R.id.rl_create_trends).performClick();
        popup().findViewById(R.id.tv_pop_ico_photo).performClick();
        // The first file starts the ClipData, since it needs one item, and the rest are appended;
        // an empty `names` throws at `names[0]`.
        ClipData clip = ClipData.newRawUri("", picture(names[0]));
        for (int i = 1; i < names.length; i++) {
            clip.addItem(new ClipData.Item(picture(names[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Answers the album pick that the popup's photo entry started, giving the detail RESULT_OK
        // with the clip.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, picked);
        return next(detail);
    }

    /** The post's trend screen, opened from its row on the detail. */
    static GameTrendsUI trend(GameDetailUI detail, int row) {
        // `row` lays the list out, taps the post and settles, so `next` finds the trend screen it
        // started.
        row(list(detail.getWindow().getDecorView(), R.id.rv_game_trends), row);
        return next(detail);
    }

    static String upload(StubServer server, String url) {
        // Uploads are keyed by the URL from "upload/" on; with no "upload/" in the URL, indexOf
        // gives -1 and substring throws.
        return new String(server.store.uploads.get(url.substring(url.indexOf("upload/"))), StandardCharsets.UTF_8);
    }

    @Test
    public void aPostWithTwoPicturesIsPublishedAndListed() throws Exception {
        GameDetailUI detail = detail("5");
        CreateTrendsUI post = post(detail, "court.png", "trophy.png");
        // Two picked pictures give three items in the picture list.
        assertEquals(3, list(post.getWindow().getDecorView(), R.id.rv_pic).getAdapter().getItemCount());
        // Publishing with no text is refused with the `trend_content` string as a toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.trend_content), toastOf(post, R.id.tv_publish));
        type(post, R.id.et_trends_content, "第二比赛日开始，陈晨两连胜。");
        post.findViewById(R.id.tv_publish).performClick();
        TestServer.waitFor(post::isFinishing);
        // The finished post screen's result is handed back so the detail reloads its posts.
        answer(post, detail);

        View first = rowView(list(detail.getWindow().getDecorView(), R.id.rv_game_trends), 0);
        assertEquals("第二比赛日开始，陈晨两连胜。", text(first, R.id.tv_trend_content));
        // Two pictures show the second picture slot and keep the third hidden.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_pic_two).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.rl_pic_three).getVisibility());
        JSONObject stored = Api.find(server.store.list("game", "trends"), "eventContent", "第二比赛日开始，陈晨两连胜。");
        // The stored image field is comma-joined, one entry a picture.
        assertEquals(2, stored.getString("eventsImg").split(",").length);
    }

    @Test
    public void aPostWhosePictureWasRemovedAfterARefusedPublishGoesOutWithoutIt() throws Exception {
        CreateTrendsUI post = post(detail("5"), "court.png");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.trend_content), toastOf(post, R.id.tv_publish));
        // The only picture is removed through its close icon after the refused publish.
        rowView(list(post.getWindow().getDecorView(), R.id.rv_pic), 0).findViewById(R.id.iv_close).performClick();
        type(post, R.id.et_trends_content, "雨停了，比赛继续。");
        post.findViewById(R.id.tv_publish).performClick();
        TestServer.waitFor(post::isFinishing);
        assertEquals("", Api.find(server.store.list("game", "trends"), "eventContent", "雨停了，比赛继续。").getString("eventsImg"));
    }

    @Test
    public void aPostTakesACommentALikeAndOpensItsPicture() {
        GameTrendsUI trend = trend(detail("5"), 0);
        assertEquals("第一比赛日结束，刘洋两战全胜暂列第一，下周六继续。", text(trend, R.id.tv_trend_content));
        // Likes and comments are read as one string, "0 1" before and "1 2" after.
        assertEquals("0 1", text(trend, R.id.tv_zan_num) + " " + text(trend, R.id.tv_assess_num));

        trend.findViewById(R.id.ll_zan).performClick();
        settle();
        say(trend, trend.findViewById(R.id.rl_assess), "刘洋加油！");
        assertEquals("1 2", text(trend, R.id.tv_zan_num) + " " + text(trend, R.id.tv_assess_num));
        RecyclerView comments = list(trend.getWindow().getDecorView(), R.id.rv_assess_list);
        assertEquals(2, comments.getAdapter().getItemCount());
        // The new comment is listed first, under the logged-in user's shown name.
        assertEquals("网球达人 刘洋加油！", text(rowView(comments, 0), R.id.tv_name) + " " + text(rowView(comments, 0), R.id.tv_assess_content));

        trend.findViewById(R.id.iv_pic_two).performClick();
        Intent photo = shadowOf(trend).getNextStartedActivity();
        assertEquals(PhotoUI.class.getName(), photo.getComponent().getClassName());
        // Tapping picture two starts the photo screen with that picture's URL.
        assertEquals(true, photo.getStringExtra("image_url").endsWith("img/trend_305_2.png"));
    }

    @Test
    public void aCommentAndAReplyAreAnswered() {
        GameTrendsUI trend = trend(detail("4"), 1);
        RecyclerView comments = list(trend.getWindow().getDecorView(), R.id.rv_assess_list);
        // Tapping a comment's area opens the box to reply to that comment.
        say(trend, rowView(comments, 0).findViewById(R.id.ll_assess), "同意！");
        RecyclerView replies = list(rowView(comments, 1), R.id.rv_assess_reply);
        // Tapping reply row 1 of comment 1 answers that reply rather than the comment.
        say(trend, rowView(replies, 1), "一起去现场");

        assertEquals("网球达人:同意！", text(rowView(list(rowView(comments, 0), R.id.rv_assess_reply), 0), R.id.tv_assess_reply));
        replies = list(rowView(comments, 1), R.id.rv_assess_reply);
        assertEquals(3, replies.getAdapter().getItemCount());
        // A reply to a reply shows both names joined by "回复" before the words.
        assertEquals("网球达人回复晨跑网球:一起去现场", text(rowView(replies, 2), R.id.tv_assess_reply));
        JSONArray talks = Api.find(server.store.list("social", "comments"), "commentId", "701").getJSONArray("talkInfo");
        // The stored reply records its parent id beside its text.
        assertEquals("105 一起去现场", talks.getJSONObject(2).getString("talkPareId") + " " + talks.getJSONObject(2).getString("talkInfo"));
    }
}

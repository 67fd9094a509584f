/*
 * Checks three rules of the game screens as the seed user, logged in by setUp before each test
 * with a new stub server. One test fills the new-game form, tries a start time a year back, and
 * compares the published game's stored times to the form's earlier texts. Another adds two
 * comments and a reply to a post and reads the count on the open post and after reopening it. The
 * last publishes a post with two picked pictures and maps each shown picture back to its uploaded
 * file name through GameTrendsTest helpers.
 */
package com.elsanix.tennisworld.ui.game;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Api;
import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.game.GameSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the games screens: a refused start time is not sent, every comment and reply
 * counts on a post, and a post's pictures keep the order picked.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Every test here acts as the logged-in seed user, so the log-in happens once in setup.
        logIn();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Test
    public void aRefusedStartTimeIsNotKept() throws Exception {
        CreateNewGameUI form = newGameForm();
        fill(form);
        String start = text(form, R.id.tv_start_time);
        String deadline = text(form, R.id.tv_deadline);
        form.findViewById(R.id.rl_start_time).performClick();
        // Earlier toasts are cleared so the one read next is the refusal of this pick.
        ShadowToast.reset();
        // Picks a year before the current one for the start time.
        pickYear(-1);
        assertEquals("比赛开始时间应大于当前时间", ShadowToast.getTextOfLatestToast());
        // Both the start time and the deadline keep the texts they showed before the refused pick.
        assertEquals(start + " " + deadline, text(form, R.id.tv_start_time) + " " + text(form, R.id.tv_deadline));

        assertEquals(null, publish(form));
        // The stored times are formatted to minutes in the default time zone and must equal the
        // texts the form held before the refusal.
        JSONObject game = Api.find(server.store.list("game", "tournaments"), "tournamentName", "2027周末公开赛");
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(start + " " + deadline, minutes.format(new Date(game.getLongValue("startTime"))) + " "
                + minutes.format(new Date(game.getLongValue("entryTime"))));
    }

    @Test
    public void everyCommentAndReplyCountsOnAPost() {
        GameDetailUI detail = detail("4");
        GameTrendsUI trend = GameTrendsTest.trend(detail, 0);
        // The first post of game 4 starts with one comment.
        assertEquals("1", text(trend, R.id.tv_assess_num));
        say(trend, trend.findViewById(R.id.rl_assess), "恭喜！");
        say(trend, trend.findViewById(R.id.rl_assess), "实至名归");
        // The reply goes to the comment at index 2, the third in the list, after the two new
        // comments; one plus three gives four.
        say(trend, rowView(list(trend.getWindow().getDecorView(), R.id.rv_assess_list), 2).findViewById(R.id.ll_assess), "明年再战");
        assertEquals("4", text(trend, R.id.tv_assess_num));
        // Reopening the post reads the count again, so the four must also be stored, not only
        // shown.
        assertEquals("4", text(GameTrendsTest.trend(detail, 0), R.id.tv_assess_num));
    }

    @Test
    public void aPostsPicturesKeepTheOrderPicked() throws Exception {
        GameDetailUI detail = detail("5");
        // Pictures are picked in the order a then c.
        CreateTrendsUI post = GameTrendsTest.post(detail, "pic_a.png", "pic_c.png");
        type(post, R.id.et_trends_content, "两张照片");
        post.findViewById(R.id.bt_publish_trends).performClick();
        // Publishing uploads and finishes the screen, so the test waits for finishing rather than
        // a settle.
        TestServer.waitFor(post::isFinishing);
        answer(post, detail);
        View first = rowView(list(detail.getWindow().getDecorView(), R.id.rv_game_trends), 0);
        // Each pair holds a picture view id and a letter stored as an int; the cast back to char
        // builds a name such as pic_a.png.
        for (int[] picture : new int[][]{{R.id.iv_pic_one, 'a'}, {R.id.iv_pic_two, 'c'}}) {
            first.findViewById(picture[0]).performClick();
            Intent photo = shadowOf(detail).getNextStartedActivity();
            assertEquals("pic_" + (char) picture[1] + ".png", GameTrendsTest.upload(server, photo.getStringExtra("image_url")));
        }
    }
}

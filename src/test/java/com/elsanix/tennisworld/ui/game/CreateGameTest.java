package com.elsanix.tennisworld.ui.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.ui.CropImageUI;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.ui.mine.MinePublishGameUI;
import com.elsanix.tennisworld.ui.mine.PersonalCenterUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Api;
import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.game.GameTwoSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateGameTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        logIn();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aNewGameIsStoredAndListed() throws Exception {
        PersonalCenterUI centre = Robolectric.buildActivity(PersonalCenterUI.class).setup().get();
        tap(centre, R.id.rl_game_publish);
        MinePublishGameUI publish = next(centre);
        tap(publish, R.id.bt_create_game);
        CreateNewGameUI form = next(publish);

        form.findViewById(R.id.bt_commit).performClick();
        assertEquals(app().getString(R.string.game_name_null), toastOf(popup().findViewById(R.id.tv_confirm)));
        type(form, R.id.et_game_name, "2027周末公开赛");

        form.findViewById(R.id.rl_address).performClick();
        GameAddressMapUI map = next(form);
        type(map, R.id.et_city, "北京");
        type(map, R.id.et_stadium, "");
        assertEquals(app().getString(R.string.game_address_stadium_null), toastOf(map, R.id.bt_confirm));
        type(map, R.id.et_stadium, "国家网球中心");
        type(map, R.id.et_address_detail, "朝阳区林萃路2号");
        map.findViewById(R.id.bt_confirm).performClick();
        answer(map, form);
        assertEquals("国家网球中心", text(form, R.id.tv_game_address));

        form.findViewById(R.id.rl_start_time).performClick();
        pickYear(1);
        form.findViewById(R.id.rl_end_time).performClick();
        pickYear(2);
        form.findViewById(R.id.rl_project).performClick();
        row(list(popup(), R.id.rv_format), 1);
        form.findViewById(R.id.rl_format).performClick();
        row(list(popup(), R.id.rv_format), 1);
        form.findViewById(R.id.rl_group_num).performClick();
        row(list(popup(), R.id.rv_format_num), 1);
        form.findViewById(R.id.rl_person_num).performClick();
        row(list(popup(), R.id.rv_format_num), 1);
        form.findViewById(R.id.rl_outlet).performClick();
        row(list(popup(), R.id.rv_format_num), 1);
        assertEquals("16", text(form, R.id.tv_signNum_group));
        form.findViewById(R.id.rl_levels).performClick();
        View levels = popup();
        row(list(levels, R.id.rv_levels), 4);
        row(list(levels, R.id.rv_levels), 5);
        levels.findViewById(R.id.bt_confirm).performClick();
        type(form, R.id.et_entry_fee, "80");
        type(form, R.id.et_link_man, "张伟");
        type(form, R.id.et_phone_num, "13800000001");

        form.findViewById(R.id.iv_add_pic).performClick();
        popup().findViewById(R.id.tv_pop_ico_photo).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("banner.png"))));
        CropImageUI crop = next(form);
        crop.findViewById(R.id.ll_right).performClick();
        answer(crop, form);

        form.findViewById(R.id.bt_commit).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        TestServer.waitFor(form::isFinishing);
        JSONObject game = Api.find(server.store.list("game", "tournaments"), "tournamentName", "2027周末公开赛");
        assertEquals("北京 国家网球中心 朝阳区林萃路2号 2 2 4 4 2 5,6 80.0 张伟", game.getString("tournamentCity") + " "
                + game.getString("stadium") + " " + game.getString("tournamentAddress") + " " + game.get("tournamentType")
                + " " + game.get("tournamentSystem") + " " + game.get("teamNum") + " " + game.get("teamMember") + " "
                + game.get("teamNexter") + " " + game.get("gradeIds") + " " + game.get("entryFee") + " "
                + game.get("tournamentLinkman"));
        assertEquals(365, (game.getLongValue("startTime") - System.currentTimeMillis()) / 86400000L, 1);
        assertEquals(86400000L, game.getLongValue("startTime") - game.getLongValue("entryTime"));
        assertTrue(server.store.uploads.get(game.getString("tournamentBanner")).length > 0);

        TabUI tabs = Robolectric.buildActivity(TabUI.class).setup().get();
        tabs.findViewById(EnumTAB.TAB3.getId()).performClick();
        TestServer.settle();
        GameUI games = (GameUI) tabs.getLocalActivityManager().getActivity(EnumTAB.TAB3.getTag());
        View first = rowView(list(games.getWindow().getDecorView(), R.id.rv_game_list), 0);
        assertEquals("2027周末公开赛", text(first, R.id.tv_game_name));
        assertEquals("国家网球中心", text(first, R.id.tv_game_address));
    }

    @Test
    public void aPublishedGameIsModifiedInItsFilledForm() {
        Api.find(server.store.list("game", "tournaments"), "tournamentId", "2").put("sponsorId", "1");
        MinePublishGameUI publish = Robolectric.buildActivity(MinePublishGameUI.class).setup().get();
        TestServer.settle();
        RecyclerView rows = list(publish.getWindow().getDecorView(), R.id.rv_publish_game);
        assertEquals("2030上海女子双打邀请赛", text(rowView(rows, 0), R.id.tv_game_name));
        rowView(rows, 0).findViewById(R.id.tv_modify).performClick();
        CreateNewGameUI form = next(publish);
        assertEquals("2030上海女子双打邀请赛", text(form, R.id.et_game_name));
        assertEquals("女双 单循环赛 6 全部级别 80.0", text(form, R.id.tv_project) + " " + text(form, R.id.tv_format) + " "
                + text(form, R.id.tv_signNum_single) + " " + text(form, R.id.tv_levels) + " " + text(form, R.id.et_entry_fee));
        form.findViewById(R.id.rl_address).performClick();
        assertNull(shadowOf(form).getNextStartedActivity());

        type(form, R.id.et_game_name, "2030上海女双邀请赛");
        type(form, R.id.et_entry_fee, "90");
        form.findViewById(R.id.bt_commit).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        TestServer.waitFor(form::isFinishing);
        answer(form, publish);
        assertEquals("2030上海女双邀请赛", text(rowView(rows, 0), R.id.tv_game_name));
        assertEquals("￥90.00", text(rowView(rows, 0), R.id.tv_game_price));
        assertEquals(90.0, Api.find(server.store.list("game", "tournaments"), "tournamentId", "2").getDoubleValue("entryFee"), 0);
    }

    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}

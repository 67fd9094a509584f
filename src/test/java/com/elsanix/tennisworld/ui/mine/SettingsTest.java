/*
 * Exercises the settings screen and two pages reached from it or from the profile. It covers
 * clearing the cache, turning notices off, sharing, the about page, logging out, the version check
 * with download, and the self-level explanation. Results are read through the screen, the latest
 * toast, a WebView's loaded data or the started intent. The version test raises the stored
 * version, so the same check first reports the app as up to date and then downloads a file that
 * must match the served resource byte for byte.
 */
package com.elsanix.tennisworld.ui.mine;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.mine.CentreSteps.centreFromTheStart;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.confirm;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.logIn;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.next;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.open;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.popup;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.tap;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /**
     * Reaches settings the way a user does, through the centre's settings row.
     */
    private static SettingUI openSettings() {
        PersonalCenterUI centre = centreFromTheStart().get();
        centre.findViewById(R.id.rl_setting).performClick();
        return open(centre, SettingUI.class);
    }

    /**
     * Returns the HTML the WebView was last given through loadDataWithBaseURL, as Robolectric
     * records it, so page text can be checked without rendering.
     */
    private static String page(WebView web) {
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void clearCacheNotificationsShareAboutUsAndLogOut() throws Exception {
        logIn("13800000001", "abc12345");
        // A 4096-byte file is put in the cache directory before settings opens, so clearing has a
        // file to delete, which the test later checks is gone.
        File cached = new File(app.getCacheDir(), "old.tmp");
        Files.write(cached.toPath(), new byte[4096]);
        SettingUI setting = openSettings();
        String size = text(setting, R.id.tv_cache_size);
        setting.findViewById(R.id.rl_wipe_cache).performClick();
        // Toasts are reset after the click, so the latest toast read below can only come from the
        // confirmed clear. That message must quote the size shown before clearing.
        ShadowToast.reset();
        confirm();
        assertEquals("您已清除了" + size + "缓存", ShadowToast.getTextOfLatestToast());
        assertEquals("0KB", text(setting, R.id.tv_cache_size));
        assertFalse(cached.exists());

        // One tap turns notices off: the off icon becomes visible and the openNotice preference is
        // stored as the string false.
        setting.findViewById(R.id.rl_setting_notice).performClick();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.iv_setting_notice_off).getVisibility());
        assertEquals("false", SPUtils.getString(app, "openNotice"));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setting.findViewById(R.id.tv_share).performClick();
        popup().findViewById(R.id.ll_share_weixin).performClick();
        // Idling the main looper runs the share's posted work before its success toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.tv_about_us).performClick();
        AboutUsUI about = open(setting, AboutUsUI.class);
        assertTrue(page(about.findViewById(R.id.wv_about_us)).contains("网球天地提供网球资讯"));

        // Logging out, once confirmed, must clear the user in MyApplication and start TabUI while
        // settings finishes.
        setting.findViewById(R.id.tv_logout).performClick();
        confirm();
        assertNull(MyApplication.getUserBean());
        next(setting, TabUI.class);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void versionCheckSaysUpToDateThenDownloadsANewerVersion() throws Exception {
        SettingUI setting = openSettings();
        // With the seeded version list, the check reports the app as current.
        assertEquals("当前已是最新版本", tap(setting, R.id.rl_version_update));

        JSONObject version = server.store.list("mine", "versions").getJSONObject(0);
        // Setting the first stored version's number to 2 makes the same check offer an update.
        version.put("versionNum", "2");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(setting, R.id.rl_version_update);
        confirm();
        // The download completes asynchronously, so waitFor polls until the next started activity
        // carries a view intent before that intent is taken.
        TestServer.waitFor(() -> Intent.ACTION_VIEW.equals(shadowOf(setting).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent points at a file named from the version, tennis_2.apk. Its bytes
        // must equal the resource served under server/ followed by the version's url.
        File apk = new File(install.getData().getPath());
        assertEquals("tennis_2.apk", apk.getName());
        try (InputStream served = StubServer.class.getClassLoader().getResourceAsStream("server/" + version.getString("url"))) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void selfLevelExplanationShowsTheServersText() {
        logIn("13800000001", "abc12345");
        // The profile screen is built directly. Its self-level info link must open a page whose
        // WebView holds the server's explanation text.
        PersonalInformationUI info = Robolectric.buildActivity(PersonalInformationUI.class).setup().get();
        info.findViewById(R.id.tv_self_level_info).performClick();
        SelfLevelInfoUI ui = open(info, SelfLevelInfoUI.class);
        assertTrue(page(ui.findViewById(R.id.wv_about_us)).contains("能稳定回球并控制方向"));
    }
}

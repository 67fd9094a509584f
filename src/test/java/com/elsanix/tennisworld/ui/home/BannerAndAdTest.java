/*
 * Robolectric tests that tap the splash ad and the home and match banners against the stub server,
 * then check which activity each tap starts and with what id or kind. Each test edits the server's
 * store (the config startPage, the home banners) before it builds the screen that reads that data.
 * TestServer.settle runs after taps that hit the server. The static Screens helpers do the
 * navigation and the checks.
 */
package com.elsanix.tennisworld.ui.home;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.ui.NavigUI;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.ui.activity.ActivityDetailsUI;
import com.elsanix.tennisworld.ui.activity.GoodsDetailsUI;
import com.elsanix.tennisworld.ui.find.FindDetailsUI;
import com.elsanix.tennisworld.ui.find.FindTeenagerDetailUI;
import com.elsanix.tennisworld.ui.find.FindVenueDetailUI;
import com.elsanix.tennisworld.ui.login.LoginUI;
import com.elsanix.tennisworld.ui.match.MatchDetailsUI;
import com.elsanix.tennisworld.ui.match.MatchUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.home.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Where the splash ad and the banners lead: web pages, live matches, and each kind's detail. */
@RunWith(RobolectricTestRunner.class)
public class BannerAndAdTest {
    private StubServer server;

    @Before
    public void setUp() {
        // The server is kept so that tests can rewrite server.store before building the screens
        // under test.
        server = TestServer.start();
        allowStorage();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Test
    public void aWebBannerOpensItsPageAndALiveBannerItsLiveMatchOnceLoggedIn() {
        // Page 4 of the seeded home banner is a web banner, so the tap opens AdvanceUI with that
        // banner's page.
        HomeUI home = tab(EnumTAB.TAB1);
        tapBanner(home.findViewById(R.id.banner_home), 4);
        AdvanceUI advance = open(AdvanceUI.class);
        assertEquals("http://127.0.0.1:18080/page/ad/autumn", web(advance.findViewById(R.id.web_view_ad)).getLastLoadedUrl());

        MatchUI match = tab(EnumTAB.TAB2);
        tapBanner(match.findViewById(R.id.banner_match), 1);
        // As a guest, the live banner on the match tab only starts LoginUI. The same tap after
        // logIn reaches CompetitionLiveUI.
        next(LoginUI.class);
        logIn();
        tapBanner(match.findViewById(R.id.banner_match), 1);
        TestServer.settle();
        CompetitionLiveUI live = open(CompetitionLiveUI.class);
        String loaded = web(live.findViewById(R.id.web_view_ad)).getLastLoadedUrl();
        // The live page URL carries an encode query value, so only its prefix is compared.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:18080/live/1?encode="));
        // ll_right opens the share popup. Sharing to friends is confirmed only by the latest
        // toast, after settle.
        live.findViewById(R.id.ll_right).performClick();
        popup().findViewById(R.id.ll_share_friendship).performClick();
        TestServer.settle();
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    /** The kind a detail screen is opened with, where it takes one. */
    private static String kind(Object[] row) {
        // Rows are {type, target class, optional kind}. For {2, InformationDetailsUI.class} there
        // is no third entry, so this returns null and opened gets a null kind.
        return row.length > 2 ? (String) row[2] : null;
    }

    /** Each ad type of the splash opens its screen with the ad's id, over the tabs. */
    @Test
    public void theSplashAdAndTheBannersOpenTheirTargetByType() {
        // Each row pairs a splash ad type with the screen it must open and, where one is passed,
        // the kind. For example, types 3, 4 and 6 all open FindDetailsUI, with kinds "3", "4" and
        // "6".
        Object[][] ads = {{1, GoodsDetailsUI.class, "2"}, {2, InformationDetailsUI.class}, {3, FindDetailsUI.class, "3"},
                {4, FindDetailsUI.class, "4"}, {5, MatchDetailsUI.class}, {6, FindDetailsUI.class, "6"},
                {7, FindVenueDetailUI.class}, {8, ActivityDetailsUI.class, "1"}, {9, FindTeenagerDetailUI.class},
                {10, AdvanceUI.class}};
        // The startPage object is edited in place, so each NavigUI built afterwards reads the
        // row's type and targetId.
        JSONObject ad = server.store.data("config").getJSONObject("startPage");
        ad.put("pageUrl", "page/ad/start");
        for (Object[] row : ads) {
            ad.put("type", row[0]);
            // targetId is "7" followed by the type, for example "73" for type 3, so each screen's
            // expected id differs.
            ad.put("targetId", "7" + row[0]);
            // A fresh NavigUI is built for every row, after the ad was changed, and settled before
            // its ad image is tapped.
            NavigUI navig = Robolectric.buildActivity(NavigUI.class).setup().get();
            TestServer.settle();
            navig.findViewById(R.id.ad_img).performClick();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> target = (Class<? extends Activity>) row[1];
            // Type 10 is the web ad, so its expected value is the page URL built from pageUrl, not
            // the target id.
            opened(target, (int) row[0] == 10 ? "http://127.0.0.1:18080/page/ad/start" : "7" + row[0], kind(row));
            // After the ad screen, the splash moves on to TabUI. Consuming that intent here keeps
            // it from being read by the next row.
            next(TabUI.class);
        }

        // the home banners, one of each type; 5 opens nothing, 7 (live) asks a guest to log in
        Object[][] banners = {{1, GoodsDetailsUI.class, "2"}, {2, AdvanceUI.class}, {3, ActivityDetailsUI.class, "1"},
                {4, InformationDetailsUI.class}, {5, null}, {6, MatchDetailsUI.class}, {7, LoginUI.class},
                {8, FindDetailsUI.class, "3"}, {9, FindDetailsUI.class, "4"}, {10, FindDetailsUI.class, "6"},
                {11, FindVenueDetailUI.class}, {12, FindTeenagerDetailUI.class}};
        // The home banner list is cleared and refilled with twelve banners, one per type from 1 to
        // 12. Each has tarGetId "8" plus the type and pageUrl "page/ad/" plus the type.
        JSONArray list = server.store.list("home", "banners");
        list.clear();
        for (Object[] row : banners) {
            JSONObject banner = new JSONObject();
            banner.put("bannerType", "1");
            banner.put("imgUrl", "img/banner_home_1.png");
            banner.put("type", row[0]);
            banner.put("tarGetId", "8" + row[0]);
            banner.put("pageUrl", "page/ad/" + row[0]);
            list.add(banner);
        }
        HomeUI home = tab(EnumTAB.TAB1);
        ConvenientBanner banner = home.findViewById(R.id.banner_home);
        // All twelve banners must be loaded before they are tapped one by one.
        assertEquals(12, bannerPages(banner));
        for (int i = 0; i < banners.length; i++) {
            tapBanner(banner, i);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> target = (Class<? extends Activity>) banners[i][1];
            // A null target means the tap must start nothing, so the shadow's next started
            // activity is null.
            if (target == null) {
                assertNull(shadowOf(home).getNextStartedActivity());
            } else if (target == AdvanceUI.class) {
                opened(target, "http://127.0.0.1:18080/page/ad/2");
            } else if (target == LoginUI.class) {
                next(LoginUI.class);
            } else {
                // Other targets get the "8"-prefixed id. For example, MatchDetailsUI at type 6
                // gets "86".
                opened(target, "8" + banners[i][0], kind(banners[i]));
            }
        }
    }
}

/*
 * Drives the splash screen NavigUI and the tab screen TabUI under Robolectric. The splash tests
 * cover four paths to TabUI: after the full countdown on the skip button, on a tap of skip, with
 * the server stopped, and with no network. They also check that the ad path fetched from the
 * server is saved under "ad". Countdowns advance on the main looper's virtual clock through tick,
 * not in real time. The last test checks the tab bar labels and switching from the first tab to
 * the second.
 */
package com.elsanix.tennisworld.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.ui.home.HomeUI;
import com.elsanix.tennisworld.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigUITest {
    /**
     * Used to read strings and preferences and to get the connectivity service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static String skipText(NavigUI navig) {
        return ((TextView) navig.findViewById(R.id.ad_jump_btn)).getText().toString();
    }

    /**
     * idleFor moves the looper clock forward and runs the delayed messages that fall due, so the
     * countdown needs no real waiting.
     */
    private static void tick(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String nextStarted(NavigUI navig) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call
        // returns the next start, or null if there is none.
        Intent next = shadowOf(navig).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheServersAdCountsDownAndOpensTheTabs() {
        NavigUI navig = Robolectric.buildActivity(NavigUI.class).setup().get();
        // Once the ad path is saved, the start-page answer has been handled.
        TestServer.waitFor(() -> !SPUtils.getString(app, "ad").isEmpty());
        assertEquals("img/start_ad.png", SPUtils.getString(app, "ad"));
        assertEquals(View.VISIBLE, navig.findViewById(R.id.ad_jump_btn).getVisibility());
        // Worked trace: "3 跳过" at start, "2 跳过" at 1000 ms and "1 跳过" at 2000 ms. Nothing has been
        // started yet. The extra 1500 ms passes the 3000 ms mark, and TabUI starts.
        assertEquals("3 跳过", skipText(navig));
        tick(1000);
        assertEquals("2 跳过", skipText(navig));
        tick(1000);
        assertEquals("1 跳过", skipText(navig));
        assertNull(nextStarted(navig));
        tick(1500);
        assertEquals(TabUI.class.getName(), nextStarted(navig));
        // NavigUI closes itself after starting the tabs.
        assertTrue(navig.isFinishing());
    }

    @Test
    public void skipOpensTheTabsAtOnce() {
        NavigUI navig = Robolectric.buildActivity(NavigUI.class).setup().get();
        // The click happens before any tick, so TabUI starts without waiting for the countdown.
        navig.findViewById(R.id.ad_jump_btn).performClick();
        assertEquals(TabUI.class.getName(), nextStarted(navig));
        assertTrue(navig.isFinishing());
    }

    @Test
    public void withTheServerStoppedTheTabsStillOpen() {
        // The failed request shows the network_error toast, but the countdown still opens TabUI
        // within 3500 ms.
        TestServer.stop();
        try {
            NavigUI navig = Robolectric.buildActivity(NavigUI.class).setup().get();
            TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
            tick(3500);
            assertEquals(TabUI.class.getName(), nextStarted(navig));
        } finally {
            TestServer.start();
        }
    }

    @Test
    public void offlineHidesTheSkipButtonAndTheTabsStillOpen() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline. NavigUI then hides the skip
        // button and still counts down to the tabs.
        shadowOf(cm).setActiveNetworkInfo(null);
        NavigUI navig = Robolectric.buildActivity(NavigUI.class).setup().get();
        assertEquals(View.GONE, navig.findViewById(R.id.ad_jump_btn).getVisibility());
        tick(3500);
        assertEquals(TabUI.class.getName(), nextStarted(navig));
    }

    @Test
    public void tabsShowTheirBarAndOpenTheFirstTab() {
        TabUI tabs = Robolectric.buildActivity(TabUI.class).setup().get();
        // Each EnumTAB entry has a radio button whose text is its title string.
        for (EnumTAB tab : EnumTAB.values()) {
            RadioButton button = tabs.findViewById(tab.getId());
            assertEquals(app.getString(tab.getTitle()), button.getText().toString());
        }
        assertEquals(EnumTAB.TAB1.getTag(), tabs.getTabHost().getCurrentTabTag());
        // The first tab's content is a HomeUI started by the LocalActivityManager under TAB1's
        // tag.
        assertTrue(tabs.getLocalActivityManager().getActivity(EnumTAB.TAB1.getTag()) instanceof HomeUI);
        // A click on the second radio button both switches the current tab and leaves that button
        // checked.
        tabs.findViewById(EnumTAB.TAB2.getId()).performClick();
        assertEquals(EnumTAB.TAB2.getTag(), tabs.getTabHost().getCurrentTabTag());
        assertTrue(((RadioButton) tabs.findViewById(EnumTAB.TAB2.getId())).isChecked());
    }
}

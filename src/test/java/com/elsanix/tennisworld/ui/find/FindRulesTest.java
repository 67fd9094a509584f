/*
 * Robolectric tests of three find-tab rules, each driven through FindTestBase's helpers against
 * the test server started before every test. The first test checks that related articles on a
 * venue or training-item detail open the news detail with the matching title. The second checks
 * that a look-more tap made while the server is down can be repeated once it is back. The third
 * checks that a pull-up on the data tab's rankings page keeps that tab's own cards. Each test
 * seeds the server's store, builds a screen with show, and lets requests answer after every tap or
 * pull-up before it asserts.
 */
package com.elsanix.tennisworld.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.fragment.find.DataTypeFragment;
import com.elsanix.tennisworld.ui.home.InformationDetailsUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubserver.Api;

import static org.junit.Assert.assertEquals;

/**
 * The rules of the find tab: where a related article opens, that a failed look-more is asked for again,
 * and what a rankings pull-up keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class FindRulesTest extends FindTestBase {

    /** Taps each related row and reads the title of the screen that opens. */
    private static void eachRelatedOpensItsArticle(Activity detail, int listId) {
        // The titles are read once before any tap, so row i is compared with what the list showed.
        // Each tap starts one screen, and next takes that screen, so the taps must go one at a
        // time and in order.
        RecyclerView list = detail.findViewById(listId);
        List<String> titles = news(detail, listId);
        for (int i = 0; i < titles.size(); i++) {
            tap(row(list, i));
            assertEquals(titles.get(i), text(next(detail, InformationDetailsUI.class), R.id.tv_info_title));
        }
    }

    @Test
    public void relatedArticlesOfAVenueOrATrainingItemOpenInTheNewsDetail() {
        // Adds stadium 1 to news 5's stadiumIds in the server's store before the venue screen is
        // built, so the related-article requests see the link.
        Api.find(server.store.list("home", "news"), "newsId", "5").getJSONArray("stadiumIds").add("1");
        FindVenueDetailUI venue = show(FindVenueDetailUI.class,
                new Intent(app, FindVenueDetailUI.class).putExtra(FindVenueDetailUI.STADIUM_ID, "1"));
        // The venue's related list is read after the look-more tap, and tap lets that request
        // answer first.
        tap(venue, R.id.tv_look_info);
        assertEquals(3, news(venue, R.id.rv_venue_info).size());
        eachRelatedOpensItsArticle(venue, R.id.rv_venue_info);

        FindTeenagerDetailUI item = show(FindTeenagerDetailUI.class,
                new Intent(app, FindTeenagerDetailUI.class).putExtra(FindTeenagerDetailUI.TRAIN_ITEM_ID, "2"));
        // Training item 2 shows its related articles without any look-more tap, and they are
        // compared in order.
        assertEquals(Arrays.asList("视频教学：三步练好上旋正手", "评球：青少年学网球，几岁开始最合适？"), news(item, R.id.rv_teenager_info));
        eachRelatedOpensItsArticle(item, R.id.rv_teenager_info);
    }

    @Test
    public void aFailedLookMoreOfTheRelatedArticlesIsAskedForAgain() {
        Api.find(server.store.list("home", "news"), "newsId", "5").getJSONArray("stadiumIds").add("1");
        FindVenueDetailUI venue = show(FindVenueDetailUI.class,
                new Intent(app, FindVenueDetailUI.class).putExtra(FindVenueDetailUI.STADIUM_ID, "1"));
        // With the server stopped the look-more request fails, and the button still being visible
        // shows it can be tapped again.
        TestServer.stop();
        tap(venue, R.id.tv_look_info);
        assertEquals(View.VISIBLE, venue.findViewById(R.id.tv_look_info).getVisibility());
        // The new server is kept in the field so that the store edit below reaches the running
        // server, and the link is added again on its store.
        server = TestServer.start();
        Api.find(server.store.list("home", "news"), "newsId", "5").getJSONArray("stadiumIds").add("1");
        tap(venue, R.id.tv_look_info);
        assertEquals(3, news(venue, R.id.rv_venue_info).size());
    }

    @Test
    public void aRankingsPullUpKeepsTheTabsOwnCardsAndTheirMore() {
        FindDataUI data = show(FindDataUI.class, new Intent(app, FindDataUI.class));
        DataTypeFragment page = shownPage(data, DataTypeFragment.class);
        RecyclerView cards = page.getView().findViewById(R.id.rv_find_data);
        // The pull-up comes first; the cards read afterwards are still this tab's two ranking
        // types, in order.
        pullUp(page.getView().findViewById(R.id.refresh_find_data));
        assertEquals(Arrays.asList("ATP男子单打排名", "WTA女子单打排名"), texts(cards, R.id.tv_rank_type));
        // Expands the second card (index 1) and reads its inner rank list. Entries 0 and 11 are
        // checked, so the expanded list holds at least 12 names.
        tap(row(cards, 1).findViewById(R.id.tv_more_rank));
        List<String> wta = texts((RecyclerView) row(cards, 1).findViewById(R.id.rv_rank), R.id.tv_rank_name);
        assertEquals(Arrays.asList("萨巴伦卡", "穆霍娃"), Arrays.asList(wta.get(0), wta.get(11)));
        // The first card's more stays visible, so expanding one card leaves the other unchanged.
        assertEquals(View.VISIBLE, row(cards, 0).findViewById(R.id.tv_more_rank).getVisibility());

        tab(data, R.id.tab_find_data, 1);
        // After switching to tab 1, the visible DataTypeFragment is another instance, so shownPage
        // is called again before its own pull-up.
        page = shownPage(data, DataTypeFragment.class);
        pullUp(page.getView().findViewById(R.id.refresh_find_data));
        assertEquals(Arrays.asList("全国男子单打积分排名", "全国女子单打积分排名"),
                texts((RecyclerView) page.getView().findViewById(R.id.rv_find_data), R.id.tv_rank_type));
    }
}

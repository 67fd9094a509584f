/*
 * Robolectric test, in native graphics mode, of the teenagers' training screen reached from find
 * tile 6. It checks the three tabs and their project lists, then opens the first project's detail
 * and downloads its picture, which is confirmed through a dialog and ends in an insert into the
 * gallery. Screens are driven with FindTestBase's helpers, which let server requests answer after
 * each tap.
 */
package com.elsanix.tennisworld.ui.find;

import android.app.Dialog;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.fragment.find.TeenagerProjectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The teenagers' training tabs, in native graphics mode, which the gallery insert of the download needs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindTeenagersTest extends FindTestBase {
    @Test
    public void teenagersTabsAndAnItemsDetailWhosePictureDownloads() {
        // Tile 6 is the seventh entry of the find tab's tiles, and fromTile asserts that it starts
        // FindTeenagersUI.
        FindTeenagersUI teenagers = fromTile(6, FindTeenagersUI.class);
        assertEquals(Arrays.asList("培训班", "训练营", "赛事选拔"), tabTitles(teenagers, R.id.tab_find_teenager));
        // Tab 1 is checked before going back to tab 0, so each tab's page is seen to hold its own
        // projects.
        tab(teenagers, R.id.tab_find_teenager, 1);
        assertEquals(Arrays.asList("暑期网球夏令营", "冬季网球训练营"),
                pageTexts(teenagers, TeenagerProjectFragment.class, R.id.rv_find_teenager, R.id.tv_project_title));
        tab(teenagers, R.id.tab_find_teenager, 0);
        // The list is taken from the page visible after returning to tab 0, since tab 1's fragment
        // holds a different list.
        RecyclerView list = shownPage(teenagers, TeenagerProjectFragment.class).getView().findViewById(R.id.rv_find_teenager);
        assertEquals(Arrays.asList("少儿网球启蒙班（4-6岁）", "青少年竞技提高班（10-14岁）"), texts(list, R.id.tv_project_title));

        // Row 0 opens its detail, and next asserts that the started screen is FindTeenagerDetailUI
        // before building it.
        tap(row(list, 0));
        FindTeenagerDetailUI item = next(teenagers, FindTeenagerDetailUI.class);
        assertEquals("少儿网球启蒙班（4-6岁）", text(item, R.id.tv_detail_title));
        assertEquals("启航青少年网球学院", text(item, R.id.tv_detail_author));
        assertEquals(Arrays.asList("评球：青少年学网球，几岁开始最合适？"), news(item, R.id.rv_teenager_info));
        assertEquals(View.VISIBLE, item.findViewById(R.id.rl_load_pic).getVisibility());
        // Tapping rl_load raises a dialog, and the download is started here by clicking that
        // dialog's confirm view.
        tap(item, R.id.rl_load);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_libs_dialog_confirm).performClick();
        // The end of the download is awaited through TestServer.waitFor on the latest toast, not
        // checked right after the click.
        TestServer.waitFor(() -> "下载完成".equals(toast()));
        ShadowContentResolver gallery = shadowOf(item.getContentResolver());
        // The first insert recorded by the shadow content resolver targets the external images
        // URI, and no URI was deleted afterwards.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getInsertStatements().get(0).getUri());
        assertEquals(0, gallery.getDeletedUris().size());
    }
}

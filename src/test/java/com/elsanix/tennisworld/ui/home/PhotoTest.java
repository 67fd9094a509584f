/*
 * Robolectric test, with native graphics, of picture handling. An article image passed through the
 * page's JavaScript interface opens PhotoUI with its URL. A trends picture opens in PhotoUI too,
 * and after the download dialog is confirmed it is written to the download folder and inserted
 * into MediaStore. The test waits for the completion toast before it reads the content resolver's
 * records.
 */
package com.elsanix.tennisworld.ui.home;

import android.content.ContentResolver;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.ui.JavascriptInterface;
import com.elsanix.tennisworld.ui.game.GameTrendsUI;
import com.elsanix.tennisworld.utils.PathUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.elsanix.tennisworld.ui.home.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pictures: PhotoUI from an article's image, and a picture saved to the gallery through
 * LoadDownPicP, whose gallery insert needs native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {
    @Before
    public void setUp() {
        TestServer.start();
        allowStorage();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Test
    public void anArticlesPictureOpensInThePhotoViewerAndATrendsPictureIsSavedToTheGallery() {
        InformationDetailsUI.start(caller(), "1");
        InformationDetailsUI news = open(InformationDetailsUI.class);
        // The interface is registered as "imagelistner"; calling openImage directly acts as the
        // page's image tap.
        JavascriptInterface page = (JavascriptInterface) web(news.findViewById(R.id.wv_info)).getJavascriptInterface("imagelistner");
        page.openImage("http://127.0.0.1:18080/img/news_1.png");
        // The image URL travels in the PhotoUI.IMAGE extra.
        assertEquals("http://127.0.0.1:18080/img/news_1.png", next(PhotoUI.class).getStringExtra(PhotoUI.IMAGE));

        GameTrendsUI.start(caller(), "302");
        GameTrendsUI trend = open(GameTrendsUI.class);
        // Tapping the trends picture opens PhotoUI, whose image view must end up with a drawable.
        trend.findViewById(R.id.iv_trends_pic).performClick();
        PhotoUI photo = open(PhotoUI.class);
        assertNotNull(((ImageView) photo.findViewById(R.id.iv_image)).getDrawable());
        trend.findViewById(R.id.rl_download).performClick();
        // The download is asked for confirmation in a dialog first.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_libs_dialog_confirm).performClick();
        TestServer.waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The first insert the shadow resolver recorded is the gallery entry.
        ShadowContentResolver.InsertStatement gallery = shadowOf(resolver).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getUri());
        String name = gallery.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        // The display name carries the trend id "302".
        assertTrue(name, name.contains("trend_302"));
        // The same name under PathUtils.getDownImgFile must be a non-empty file.
        assertTrue(new File(PathUtils.getDownImgFile(), name).length() > 0);
        // Nothing is deleted from the resolver after the insert.
        assertEquals(0, shadowOf(resolver).getDeletedUris().size());
    }
}

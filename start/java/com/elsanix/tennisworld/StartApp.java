/*
 * Starts the stub server and walks the app from its launcher screen to TabUI, prints each screen's
 * visible texts and writes a PNG of the tab screen. Between steps, settle idles the main looper
 * for three seconds of real time so server answers are handled. The splash is passed by moving the
 * looper's clock forward, after which the intent the splash started builds TabUI.
 */
package com.elsanix.tennisworld;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanix.tennisworld.ui.NavigUI;
import com.elsanix.tennisworld.ui.TabUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the server stand-in, then the app from its launcher NavigUI through the
 * splash into TabUI. Prints the texts the screen shows and saves target/screenshot.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        NavigUI navig = Robolectric.buildActivity(NavigUI.class).setup().get();
        settle();
        print("splash", navig);
        // The looper's time is moved forward 3.5 seconds so the splash's delayed work runs and
        // starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent next = shadowOf(navig).getNextStartedActivity();
        TabUI tabs = Robolectric.buildActivity(TabUI.class, next).setup().get();
        settle();
        print("tabs", tabs);
        View root = tabs.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // produce real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. PNG is lossless, so the quality value 100
        // has no effect.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** Lets the requests in flight come back (in real time; the app's clock stands still). */
    private static void settle() throws InterruptedException {
        // Polls for 3 seconds of wall-clock time, idling the main looper every 20 ms so callbacks
        // posted from other threads run as they arrive.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void print(String name, Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
    }

    /**
     * Walks the view tree depth first. Any view that is not visible is skipped along with its
     * children, and each non-empty TextView text goes on its own indented line.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

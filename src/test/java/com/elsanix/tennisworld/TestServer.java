package com.elsanix.tennisworld;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.mzhy.http.okhttp.OkHttpUtils;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/**
 * The server stand-in for the tests, in this JVM, on the port the app's base_url names; and a wait
 * that runs the main looper until a request's callback has done its work.
 */
public final class TestServer {
    private static StubServer server;

    /**
     * Each Robolectric sandbox (another graphics mode, say) loads this class anew; the sandbox whose
     * server holds the port keeps its stop here, in the JVM's properties, so that the next one can
     * take the port over.
     */
    private static final String HOLDER = "tennisworld.stubserver.stop";
    private static Runnable stopper;

    /** The running server of this sandbox, with its data back at the seed. */
    public static StubServer start() {
        try {
            if (server == null || System.getProperties().get(HOLDER) != stopper) {
                Object other = System.getProperties().get(HOLDER);
                if (other instanceof Runnable) {
                    ((Runnable) other).run();
                }
                server = new StubServer(StubServer.PORT).start();
                stopper = server::stop;
                System.getProperties().put(HOLDER, stopper);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.store.reset();
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
            System.getProperties().remove(HOLDER, stopper);
        }
    }

    /**
     * Lets every request in flight answer within the test that made it (a late answer would reach
     * the next test's screens), and the requests that those answers make in turn. Glide's loads of
     * the server's images count too: a late one sets its image on a screen of the test before,
     * which then lays out again while the next test runs.
     */
    public static void settle() {
        do {
            waitFor(() -> running() == 0);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } while (running() > 0);
    }

    private static int running() {
        return OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() + imageLoads();
    }

    /**
     * Glide's loads under way: its engine's jobs, and its workers, which leave a job only once its
     * answer is posted to the main looper.
     */
    private static int imageLoads() {
        Glide glide = ReflectionHelpers.getStaticField(Glide.class, "glide");
        if (glide == null) {
            return 0;
        }
        Object engine = ReflectionHelpers.getField(glide, "engine");
        Object jobs = ReflectionHelpers.getField(engine, "jobs");
        int loads = ((Map<?, ?>) ReflectionHelpers.callInstanceMethod(jobs, "getAll")).size();
        Object executors = ReflectionHelpers.getField(engine, "engineJobFactory");
        for (String name : new String[]{"diskCacheExecutor", "sourceExecutor", "sourceUnlimitedExecutor", "animationExecutor"}) {
            ThreadPoolExecutor workers = ReflectionHelpers.getField(ReflectionHelpers.getField(executors, name), "delegate");
            loads += workers.getActiveCount();
        }
        return loads;
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }
}

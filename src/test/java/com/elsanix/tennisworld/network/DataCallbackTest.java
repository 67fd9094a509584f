/*
 * Checks which DataCallback method fires for real NetworkUtils requests against the test server:
 * onSuccess, onStatusError or onError. setUp starts the server with its data reset, and tearDown
 * settles every request so that no late answer reaches another test. Callbacks write what happened
 * into outcome. Each test idles the main looper until something arrives, then compares the text.
 */
package com.elsanix.tennisworld.network;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.login.NavigBean;
import com.elsanix.tennisworld.utils.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DataCallbackTest {
    /**
     * JUnit creates a new instance for each test method, so this starts empty in every test.
     */
    private final StringBuilder outcome = new StringBuilder();

    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void code200ParsesDataIntoTheCallbacksType() {
        // A one-element array lets the anonymous callback hand its result back to the test.
        final NavigBean.DataBean[] ad = new NavigBean.DataBean[1];
        NetworkUtils.getNetworkUtils().getStartPage(new DataCallback<NavigBean.DataBean>() {
            @Override
            public void onSuccess(NavigBean.DataBean result, int id) {
                ad[0] = result;
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                outcome.append("status ").append(errorMsg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                outcome.append("error");
            }
        });
        // Also stops waiting on any failure, so a wrong outcome fails at the assertions instead of
        // timing out after ten seconds.
        TestServer.waitFor(() -> ad[0] != null || outcome.length() > 0);
        // An empty outcome shows that neither onStatusError nor onError ran.
        assertEquals("", outcome.toString());
        assertEquals("img/start_ad.png", ad[0].getImgUrl());
        assertEquals(2, ad[0].getType());
    }

    @Test
    public void otherCodeGivesStatusErrorWithTheServersMessage() {
        NetworkUtils.getNetworkUtils().login("13800000001", "wrong1", "device", new Recorder<NetBaseBean>(outcome));
        TestServer.waitFor(() -> outcome.length() > 0);
        // Recorder formats failures as "status <code> <message>": here code 400 with the server's
        // message for a wrong password.
        assertEquals("status 400 密码错误", outcome.toString());
    }

    @Test
    public void unknownTokenAnswersTheAppsTokenOutText() {
        NetworkUtils.getNetworkUtils().addCollection("2", "1", "no-such-token", new Recorder<NetBaseBean>(outcome));
        TestServer.waitFor(() -> outcome.length() > 0);
        // For an unknown token the message comes from the app's token_out string, not from the
        // server.
        String tokenOut = RuntimeEnvironment.getApplication().getString(R.string.token_out);
        assertEquals("status 401 " + tokenOut, outcome.toString());
    }

    @Test
    public void noAnswerGivesOnError() {
        // With no server listening the request fails to connect, which reaches onError. The
        // finally block restarts the server so the remaining tests find it running.
        TestServer.stop();
        try {
            NetworkUtils.getNetworkUtils().getStartPage(new Recorder<NavigBean.DataBean>(outcome));
            TestServer.waitFor(() -> outcome.length() > 0);
            assertEquals("error", outcome.toString());
        } finally {
            TestServer.start();
        }
    }

    @Test
    public void rawCallbackParsesNoData() {
        final Object[] result = {"unset"};
        // A raw DataCallback has no type argument, so onSuccess still runs on a 200 answer but
        // receives null data.
        NetworkUtils.getNetworkUtils().getStartPage(new DataCallback() {
            @Override
            public void onSuccess(Object data, int id) {
                result[0] = data;
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
        // null is the expected result, so the sentinel "unset" shows whether onSuccess has run at
        // all.
        TestServer.waitFor(() -> !"unset".equals(result[0]));
        assertNull(result[0]);
    }

    /**
     * Records only which callback fired, plus the code and message for a status error, into the
     * shared outcome text.
     */
    private static class Recorder<T> extends DataCallback<T> {
        private final StringBuilder outcome;

        Recorder(StringBuilder outcome) {
            this.outcome = outcome;
        }

        @Override
        public void onSuccess(T result, int id) {
            outcome.append("success");
        }

        @Override
        public void onStatusError(String errorCode, String errorMsg) {
            outcome.append("status ").append(errorCode).append(' ').append(errorMsg);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            outcome.append("error");
        }
    }
}

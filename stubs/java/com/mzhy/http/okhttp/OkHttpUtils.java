/*
 * Stand-in for okhttp-utils (package com.mzhy.http.okhttp), which no registry serves: a small
 * working replacement over okhttp3 with the members that the app calls. Requests run on OkHttp's
 * threads; every callback is delivered on the main thread.
 */
package com.mzhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.mzhy.http.okhttp.builder.RequestBuilder;
import com.mzhy.http.okhttp.callback.Callback;
import com.mzhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        this.client = client;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            // This stub builds its own client with a 10 s connect and 20 s read timeout, while the
            // library's getInstance() falls back to a plain OkHttpClient unless initClient was
            // called first.
            instance = new OkHttpUtils(new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build());
        }
        return instance;
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /**
     * Unlike the library, this stub does not replace a null callback with a default one.
     */
    public <T> void execute(RequestCall requestCall, final Callback<T> callback) {
        final int id = requestCall.getId();
        client.newCall(requestCall.getRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendFail(call, e, callback, id);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendFail(call, new IOException("request failed, response's code is : " + response.code()), callback, id);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendFail(call, e, callback, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendFail(final Call call, final Exception e, final Callback<?> callback, final int id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    /** Posts progress to the main thread, as every other callback. */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}

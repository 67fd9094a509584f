/*
 * Stand-in for okhttp-utils' Callback (see OkHttpUtils): parses the response off the main thread,
 * then reports it, or the failure, on the main thread.
 */
package com.mzhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public void inProgress(float progress, long total, int id) {
    }
}

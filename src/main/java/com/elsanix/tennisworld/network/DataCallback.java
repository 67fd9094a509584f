package com.elsanix.tennisworld.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.mzhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Reads the reply envelope {"code","msg","data"}. Code "200" gives onSuccess with data parsed into
 * T (the whole envelope when T is NetBaseBean); any other code gives onStatusError(code, msg); no
 * reply gives onError. All three run on the main thread.
 */
public abstract class DataCallback<T> extends Callback<T> {
    public static final String SUCCESS = "200";
    private String code;
    private String msg;

    public abstract void onSuccess(T result, int id);

    public abstract void onStatusError(String errorCode, String errorMsg);

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        JSONObject envelope = JSON.parseObject(body);
        code = envelope.getString("code");
        msg = envelope.getString("msg");
        if (!SUCCESS.equals(code)) {
            return null;
        }
        Class<T> type = dataType();
        if (type == null) {
            return null;
        }
        String json = NetBaseBean.class.isAssignableFrom(type) ? body : envelope.getString("data");
        return json == null ? null : new JsonGenericsSerializator().transform(json, type);
    }

    @Override
    public void onResponse(T response, int id) {
        if (SUCCESS.equals(code)) {
            onSuccess(response, id);
        } else {
            onStatusError(code, msg);
        }
    }

    /**
     * T as the anonymous subclass names it; null for a raw callback.
     */
    @SuppressWarnings("unchecked")
    private Class<T> dataType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            if (type instanceof Class) {
                return (Class<T>) type;
            }
        }
        return null;
    }
}

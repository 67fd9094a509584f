/*
 * Stand-in for okhttp-utils' IGenericsSerializator (see OkHttpUtils): turns a response text into an
 * object of the given class.
 */
package com.mzhy.http.okhttp.callback;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}

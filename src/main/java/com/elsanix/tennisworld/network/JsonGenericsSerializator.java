/*
 * Parses a response string into an instance of the requested class with fastjson, returning null
 * instead of throwing when parsing fails.
 */
package com.elsanix.tennisworld.network;

import com.alibaba.fastjson.JSON;
import com.mzhy.http.okhttp.callback.IGenericsSerializator;

/**
 * 这里使用了fastjson来解析
 */

public class JsonGenericsSerializator implements IGenericsSerializator {

	@SuppressWarnings("unchecked")
	@Override
	public <T> T transform(String response, Class<T> classOfT) {
		Object o = null;
		try {
			o = JSON.parseObject(response, classOfT);
		} catch (Exception e) {
		}
		return (T) o;
	}

}

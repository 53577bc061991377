/*
 * A process-wide key-value cache: the maps are static, so every CacheStore instance sees the same
 * entries. get casts to T unchecked, and ConcurrentHashMap throws on a null key or value.
 */
package com.baidu.image.framework.cache2;

import android.os.Parcelable;
import android.util.Pair;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheStore<T> {
	private static Map<String, Object> values = new ConcurrentHashMap<String, Object>();
	private static Map<String, Pair<Object, Parcelable.Creator>> parcelableValues = new ConcurrentHashMap<>();
	
	public void put(String key, Object value) {
		values.put(key, value);
	}
	
	public T get(String key) {
		Object value = values.get(key);
		return value == null ? null : (T)value;
	}
	
	public Object remove(String key) {
		return values.remove(key);
	}

}

/*
 * Holds values by string key in two static maps, so every DataCache instance sees the same
 * entries. put and putParcelable each remove the key from the other map, so the key is then found
 * only in the map just written.
 */
package com.baidu.image.framework.cache;

import android.os.Parcelable;
import android.util.Pair;

import com.baidu.image.framework.utils.BundleSerializer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按key暂存对象，Parcelable对象取出时返回副本
 */
public class DataCache<T> {

    private static Map<String, Object> objects = new ConcurrentHashMap<>();
    private static Map<String, Pair<Object, Parcelable.Creator>> parcels = new ConcurrentHashMap<>();

    public void put(String key, Object value) {
        objects.put(key, value);
        parcels.remove(key);
    }

    public void putParcelable(String key, Object value, Parcelable.Creator<T> creator) {
        parcels.put(key, new Pair<>(value, creator));
        objects.remove(key);
    }

    public T get(String key) {
        return (T) objects.get(key);
    }

    /**
     * Returns null when nothing was stored through putParcelable under this key. Otherwise the
     * stored value and its creator go to BundleSerializer.copy, and the caller gets what copy
     * returns rather than the stored object.
     */
    public T getParcelable(String key) {
        Pair pair = parcels.get(key);
        return pair != null ? (T) BundleSerializer.copy((Parcelable) pair.first, (Parcelable.Creator) pair.second) : null;
    }

    public Object remove(String key) {
        return objects.remove(key);
    }
}

/*
 * A HashMap whose put, get and remove lock on the map instance. Only these three methods take the
 * lock, and inherited methods such as iteration do not.
 */
package com.baidu.f;

import java.util.HashMap;

/**
 * 线程安全的 HashMap：读写都在同一把锁上（可存 null 值）
 */
public class SynchronizedHashMap<K, V> extends HashMap<K, V> {
    private static final long serialVersionUID = 1L;

    @Override
    public synchronized V put(K key, V value) {
        return super.put(key, value);
    }

    @Override
    public synchronized V get(Object key) {
        return super.get(key);
    }

    @Override
    public synchronized V remove(Object key) {
        return super.remove(key);
    }
}

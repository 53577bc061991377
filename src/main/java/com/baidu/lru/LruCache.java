/*
 * Access-ordered cache built on a LinkedHashMap. get and put move a key to the most-recent end,
 * and trimming walks the iterator from the eldest end. Each removed value is handed to
 * recycleEldestEntry so a subclass can release it. Every public method synchronizes on the cache.
 */
package com.baidu.lru;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按访问顺序淘汰的内存缓存。条目数超过 maxCount 时，从最久未用的一端移除，
 * 一次移除 oneTimeTrimSize 个（至少移除到不超过 maxCount），每个被移除的值交给 recycleEldestEntry。
 */
public class LruCache<K, V> {
    /**
     * The third argument true selects access order rather than insertion order; this is what makes
     * the iterator start at the least recently used entry.
     */
    private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>(16, 0.75f, true);
    private final int maxCount;
    private final int oneTimeTrimSize;

    public LruCache(int maxCount, int oneTimeTrimSize) {
        this.maxCount = maxCount;
        this.oneTimeTrimSize = oneTimeTrimSize;
    }

    /**
     * 被淘汰的值，子类在此释放资源
     */
    public void recycleEldestEntry(V value) {
    }

    public synchronized V get(K key) {
        return key == null ? null : map.get(key);
    }

    public synchronized V put(K key, V value) {
        if (key == null || value == null) {
            return null;
        }
        V previous = map.put(key, value);
        if (map.size() > maxCount) {
            // Worked: maxCount 10, oneTimeTrimSize 3 and size 11 give min(10, 8) = 8, so three
            // entries go; with oneTimeTrimSize 0 the min caps the target at 10, removing one.
            trimToSize(Math.min(maxCount, map.size() - oneTimeTrimSize));
        }
        return previous;
    }

    public synchronized V remove(K key) {
        return key == null ? null : map.remove(key);
    }

    public synchronized int size() {
        return map.size();
    }

    public synchronized boolean isEmpty() {
        return map.isEmpty();
    }

    /**
     * 内存不足时调用：移除 oneTimeTrimSize 个最久未用的条目
     */
    public synchronized void trim() {
        // A negative target counts as zero in trimToSize; for example, size 2 with oneTimeTrimSize
        // 3 empties the cache.
        trimToSize(map.size() - oneTimeTrimSize);
    }

    public synchronized void evictAll() {
        trimToSize(0);
    }

    private void trimToSize(int size) {
        Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
        while (map.size() > Math.max(size, 0) && it.hasNext()) {
            V value = it.next().getValue();
            it.remove();
            // The value is recycled after it leaves the map; values replaced by put or taken out
            // by remove are not passed here.
            recycleEldestEntry(value);
        }
    }

    @Override
    public synchronized String toString() {
        return "LruCache[size=" + map.size() + ", maxCount=" + maxCount + "]";
    }
}

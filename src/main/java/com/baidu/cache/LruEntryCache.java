/*
 * LruCache subclass used by DataCache. When LruCache hands an eldest entry to recycleEldestEntry,
 * it is cast to CacheEntry and nothing else happens, so no database write follows.
 */
package com.baidu.cache;

import com.baidu.lru.LruCache;

class LruEntryCache extends LruCache {
    final DataCache dataCache;

    LruEntryCache(DataCache dataCache, int maxCount, int oneTimeTrimSize) {
        super(maxCount, oneTimeTrimSize);
        this.dataCache = dataCache;
    }

    public void onEvicted(CacheEntry cacheEntry) {
        // No action when an entry is evicted
    }

    @Override
    public void recycleEldestEntry(Object obj) {
        onEvicted((CacheEntry) obj);
    }
}

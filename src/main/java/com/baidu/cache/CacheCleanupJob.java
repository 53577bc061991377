/*
 * Background job that empties DataCache.memoryEntries, writing each entry's last-used and valid
 * times back to its database row.
 */
package com.baidu.cache;

import com.baidu.cache.db.CacheDBHelper;
import com.baidu.music.manager.Job;

import java.util.Iterator;

class CacheCleanupJob extends Job {
    final DataCache cache;

    CacheCleanupJob(DataCache dataCache) {
        this.cache = dataCache;
    }

    protected void run() {
        Iterator<Integer> it = cache.memoryEntries.keySet().iterator();
        while (it.hasNext()) {
            // A key already taken by another cleanup yields null, which updateCacheEntry logs and
            // skips.
            CacheEntry cacheEntry = cache.memoryEntries.remove(it.next());
            CacheDBHelper.getInstance(cache.context).updateCacheEntry(cacheEntry);
        }
    }
}

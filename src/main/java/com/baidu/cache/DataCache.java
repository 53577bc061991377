/*
 * Process-wide cache that stores Cacheable objects under string IDs in a small in-memory LRU and
 * in a SQLite table through CacheDBHelper. putCacheData stamps a CacheEntry with the current time,
 * puts it in the LRU and queues a database insert. getCacheData tries the LRU first, then reads
 * the database synchronously into the caller's Cacheable. It records the entry in memoryEntries;
 * once that map passes ten entries, CacheCleanupJob writes their last-used times back. A missing
 * entry raises CacheMissException and an expired one raises CacheExpiredException.
 */
package com.baidu.cache;

import android.content.Context;

import com.baidu.cache.db.CacheDBHelper;
import com.baidu.lru.LruCache;
import com.baidu.music.manager.DatabaseThreadPool;
import com.baidu.music.util.LogUtil;
import com.baidu.util.StringUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 独立数据缓存管理。外部调用 <code>DataCache</code> 实例的
 * <code>getCacheData</code> 获取缓存数据，调用 <code>putCacheData</code> 把数据放入缓存。
 * 放入的数据必须实现 {@linkplain com.baidu.cache.Cacheable com.baidu.cache.Cacheable} 接口的
 * {@linkplain com.baidu.cache.Cacheable#buildCacheData com.baidu.cache.Cacheable.buildCacheData}
 * 及 {@linkplain com.baidu.cache.Cacheable#parseCacheData com.baidu.cache.Cacheable.parseCacheData}，
 * 使数据及缓存数据之间自由转换。
 * 
 */
public class DataCache {
    /**
     * Volatile. The Context given on the first getInstance call is kept; Contexts passed later
     * are ignored.
     */
    private static volatile DataCache instance;
    private int hitCount = 0;
    private int missCount = 0;
    Context context;
    private final int maxMemoryEntries = 10;
    /**
     * Keyed by CacheEntry.hashCode(), which CacheEntry does not override, so one entry object
     * holds one slot while each fresh database load adds another.
     */
    ConcurrentHashMap<Integer, CacheEntry> memoryEntries = new ConcurrentHashMap<Integer, CacheEntry>();

    @SuppressWarnings("unused")
    private int expireSeconds = 60;

    protected LruCache<String, CacheEntry> lruCache;

    private DataCache() {

    }

    private DataCache(Context context) {
        this.context = context;
        lruCache = new LruEntryCache(this, 2, 0);
    }

    /**
     * The unlocked read is the fast path; the second null check under the lock keeps two racing
     * callers from both constructing an instance.
     */
    public static DataCache getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (DataCache.class) {
            if (instance == null) {
                instance = new DataCache(context);
            }
        }
        return instance;
    }

    /**
     * 把数据放入缓存
     * 
     * @param cacheID
     *            缓存标识
     * @param cacheable
     *            一定是 com.baidu.cache.Cacheable 的实例对象
     * @param expireSeconds
     *            缓存数据有效时长，与写入时的毫秒时间相加判断是否过期，必须大于 0
     * @return 成功返回 cacheable, 参数无效或数据不可缓存时返回 null
     * @see com.baidu.cache.Cacheable
     */
    public Cacheable putCacheData(String cacheID, Cacheable cacheable, long expireSeconds) {
        if (StringUtil.isEmpty(cacheID) || cacheable == null || !cacheable.isCacheable() || expireSeconds <= 0) {
            return null;
        }

        long now = System.currentTimeMillis();
        CacheEntry cacheEntry = new CacheEntry(cacheID, cacheable, now, expireSeconds);
        // cacheInMemory skips an entry whose built data is empty, and insertCacheEntry skips empty
        // data too, so such an entry is stored nowhere although cacheable is still returned.
        cacheInMemory(cacheID, cacheEntry);
        saveToDb(cacheEntry);

        return cacheable;
    }

    private void saveToDb(CacheEntry cacheEntry) {
        CacheDBHelper.getInstance(context).insertEntry(cacheEntry);
    }

    private CacheEntry loadFromDb(String cacheId, Cacheable cacheable) {
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.setObject(cacheable);
        // The query runs on the calling thread, and fillEntry parses the row into the caller's
        // cacheable. A null result, from no row or no open database, is ignored by cacheInMemory.
        cacheEntry = CacheDBHelper.getInstance(context).getCacheEntry(cacheId, cacheEntry);
        cacheInMemory(cacheId, cacheEntry);
        return cacheEntry;
    }

    /**
     * 从缓存加载数据
     * 
     * @param cacheID
     *            数据缓存标识
     * @param cacheable
     *            一定是 com.baidu.cache.Cacheable 的实例对象
     * @return 缓存的数据对象；cacheID 为空或 cacheable 为 null 时返回 null
     * @throws CacheMissException
     *             数据未缓存
     * @throws CacheExpiredException
     *             缓存数据已过期
     */
    public Cacheable getCacheData(String cacheID, Cacheable cacheable) throws CacheExpiredException, CacheMissException {
        if (StringUtil.isEmpty(cacheID) || cacheable == null) {
            return null;
        }

        // An LRU hit returns the object stored earlier, not the caller's cacheable; the caller's
        // object is filled only on a database load.
        CacheEntry cacheEntry = lruCache.get(cacheID);
        if (cacheEntry == null) {
            cacheEntry = loadFromDb(cacheID, cacheable);
            if (cacheEntry != null) {
                LogUtil.d("DataCache", "load from db key = " + cacheID);
            }
        } else {
            LogUtil.d("DataCache", "load from memory key = " + cacheID);
        }

        Cacheable cacheData = null;

        if (cacheEntry != null) {
            cacheEntry.setLastUsedTime(System.currentTimeMillis());
            memoryEntries.put(cacheEntry.hashCode(), cacheEntry);
            // The eleventh entry triggers a cleanup job; until that job runs, later calls keep
            // adding entries and may submit more jobs.
            if (memoryEntries.size() > maxMemoryEntries) {
                trimMemory();
            }

            cacheData = cacheEntry.getObject();
        }

        if (cacheData == null) {
            missCount++;
        } else {
            hitCount++;
        }

        if (cacheData == null) {
            throw new CacheMissException();
        }

        // Expiry is checked after the hit is counted, and an expired entry stays both in memory
        // and in the database.
        if (cacheEntry.isExpired()) {
            throw new CacheExpiredException();
        }

        return cacheData;
    }

    private void cacheInMemory(String cacheId, CacheEntry cacheEntry) {
        if (StringUtil.isEmpty(cacheId) || cacheEntry == null || StringUtil.isEmpty(cacheEntry.getData())) {
            return;
        }

        lruCache.put(cacheId, cacheEntry);
    }

    private void trimMemory() {
        DatabaseThreadPool.submit(new CacheCleanupJob(this));
    }

    /**
     * 清空数据缓存
     */
    public void clear() {
        if (lruCache != null) {
            // memoryEntries is left as is; its later write-back only updates rows by key, so it
            // does not restore cleared rows.
            lruCache.evictAll();
        }
        CacheDBHelper.getInstance(context).clearCache();
    }
}

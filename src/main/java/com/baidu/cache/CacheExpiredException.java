/*
 * Checked exception that DataCache.getCacheData throws when an entry's valid time has passed.
 */
package com.baidu.cache;

/**
 * 
 * 缓存过期异常
 * 
 */
public class CacheExpiredException extends Exception {

    @Override
    public String getMessage() {
        return "Data expired in cache!..";
    }
}

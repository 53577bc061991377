/*
 * Checked exception that DataCache.getCacheData throws when neither memory nor the database holds
 * the key.
 */
package com.baidu.cache;

public class CacheMissException extends Exception {

    @Override
    public String getMessage() {
        return "Data not cached!..";
    }

}

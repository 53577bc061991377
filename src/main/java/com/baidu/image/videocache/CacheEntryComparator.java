/*
 * Orders VideoPreloader cache entries by their lastAccess time, so sorting a list of entries puts
 * the least recently used ones first for eviction.
 */
package com.baidu.image.videocache;

import java.util.Comparator;

class CacheEntryComparator implements Comparator {
    final VideoPreloader preloader;

    CacheEntryComparator(VideoPreloader preloader) {
        this.preloader = preloader;
    }

    @Override
    public int compare(Object leftObj, Object rightObj) {
        // Both arguments are cast, so anything other than a CacheEntry throws ClassCastException.
        return compareLastAccess((VideoPreloader.CacheEntry) leftObj, (VideoPreloader.CacheEntry) rightObj);
    }

    /**
     * Least recently accessed first, so trimEntries evicts those. Equal times compare as 0.
     */
    public int compareLastAccess(VideoPreloader.CacheEntry left, VideoPreloader.CacheEntry right) {
        return left.lastAccess < right.lastAccess ? -1 : (left.lastAccess == right.lastAccess ? 0 : 1);
    }
}

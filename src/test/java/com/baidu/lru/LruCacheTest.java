/*
 * Checks eviction order in LruCache built with 3 and 2, which the assertions show as a limit of 3
 * entries and 2 removed per overflow. Reading an entry makes it recent. An overflowing put passes
 * the least recently used values to recycleEldestEntry. trim() passes every value, least recent
 * first.
 */
package com.baidu.lru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LruCacheTest {

    @Test
    public void overflowAndTrimRecycleTheLeastRecentlyUsedFirst() {
        final List<String> recycled = new ArrayList<String>();
        LruCache<String, String> cache = new LruCache<String, String>(3, 2) {
            @Override
            public void recycleEldestEntry(String value) {
                recycled.add(value);
            }
        };
        cache.put("a", "A");
        cache.put("b", "B");
        cache.put("c", "C");
        // Reading "a" moves it ahead of b and c, so it survives the overflow.
        cache.get("a");
        cache.put("d", "D");

        // 4 entries over a limit of 3 trim 2: b and c were used least recently
        assertEquals(Arrays.asList("B", "C"), recycled);
        assertNull(cache.get("b"));
        assertEquals("A", cache.get("a"));

        cache.trim();
        // After the overflow d was put before a was read again, so trim recycles D then A and
        // leaves the cache empty.
        assertEquals(Arrays.asList("B", "C", "D", "A"), recycled);
        assertEquals(0, cache.size());
    }
}

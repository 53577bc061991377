/*
 * Checks that the DNS cache returns records per host until its file is more than five minutes old,
 * and that deleting the file empties the domain list. The @Before step first fetches the
 * singleton, then points its static cacheFile at this run's cache folder. The test then writes
 * records as a JSON array of host-to-record-list objects, reloads the domain list with
 * readCachedDomainList before calling isDomainCached, ages the file and finally deletes it.
 */
package com.baidu.image.dnsproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DnsCacheTest {

    /** The cache keeps the file of the app it first started with; each test has a new app and cache folder. */
    @Before
    public void useThisAppsCacheFolder() {
        DnsCache.getInstance(RuntimeEnvironment.getApplication());
        // The instance is fetched before this field is overwritten, so it ends up pointing at this
        // run's folder whichever app it first started with.
        ReflectionHelpers.setStaticField(DnsCache.class, "cacheFile",
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "dns-proxy.srl"));
    }

    @Test
    public void cachedRecordsAreFoundUntilTheFileIsFiveMinutesOld() throws Exception {
        DnsCache cache = DnsCache.getInstance(RuntimeEnvironment.getApplication());
        JSONArray records = new JSONArray().put(new JSONObject().put("api.gallery.example",
                new JSONArray().put(new JSONObject().put("ip", "192.0.2.10"))));
        // Each element maps one host to its array of records, each record holding an "ip".
        cache.writeCache(records);

        cache.readCachedDomainList();
        assertTrue(DnsCache.isDomainCached("api.gallery.example"));
        assertFalse(DnsCache.isDomainCached("other.example"));
        assertEquals("192.0.2.10",
                cache.readCache("api.gallery.example").getJSONObject(0).getString("ip"));
        assertNull(cache.readCache("other.example"));

        // The same path that the @Before step gave the cache.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dns-proxy.srl");
        // Moves the file's time back 300,000 + 1,000 ms, one second past the five-minute limit, so
        // the read that just succeeded now returns null; setLastModified returns false when it
        // fails, hence the assert.
        assertTrue(file.setLastModified(System.currentTimeMillis() - 5 * 60 * 1000 - 1000));
        assertNull(cache.readCache("api.gallery.example"));

        cache.deleteCacheFile();
        assertTrue(cache.getCachedDomains().isEmpty());
    }
}

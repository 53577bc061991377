/*
 * Covers MusicList parsing. Text that is not JSON gives ERROR_PARSE, a server error_code is kept
 * as given, and neither result is cacheable. Data built for the cache parses back into separate
 * item objects. DesUtil round-trips an encrypted id, but decrypting a plain id throws.
 */
package com.baidu.music.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import com.baidu.music.util.DesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseObjectTest {

    @Test
    public void serverErrorCodeIsKeptAndOnlyParsedDataIsCacheable() {
        MusicList failed = new MusicList();
        // A failed parse also leaves isCacheable false, so only parsed data qualifies for the
        // cache.
        failed.parse("not json");
        assertEquals(BaseObject.ERROR_PARSE, failed.getErrorCode());
        assertFalse(failed.isCacheable());

        MusicList refused = new MusicList();
        refused.parse("{\"error_code\":22005}");
        assertEquals(22005, refused.getErrorCode());
        assertFalse(refused.isCacheable());
    }

    @Test
    public void cachedDataRebuildsDistinctItems() {
        MusicList list = new MusicList();
        list.parse("{\"total\":2,\"songlist\":[{\"song_id\":\"1\",\"title\":\"x\"},{\"song_id\":\"2\"}]}");

        MusicList cached = new MusicList();
        // A fresh list is filled only from buildCacheData's output, so the assertions check what
        // survived the round trip.
        cached.parseCacheData(list.buildCacheData());

        assertEquals(2, cached.mCount);
        // Distinct instances show each cached item is built anew rather than one object being
        // reused.
        assertNotSame(cached.getItems().get(0), cached.getItems().get(1));
        assertEquals("1", cached.getItems().get(0).mId);
        assertEquals("2", cached.getItems().get(1).mId);
        // a key missing from the second item is not carried over from the first
        assertEquals(null, cached.getItems().get(1).mTitle);
    }

    @Test
    public void encryptedIdsComeBackAndPlainIdsAreRefused() throws Exception {
        assertEquals("123", DesUtil.decrypt(DesUtil.encrypt("123")));
        try {
            DesUtil.decrypt("123");
            // An AssertionError is an Error, not an Exception, so the catch below lets it fail the
            // test when decrypt returns.
            throw new AssertionError("a plain id must not decrypt");
        } catch (Exception expected) {
            // PlayinglistManager.play logs this and keeps its state
        }
    }
}

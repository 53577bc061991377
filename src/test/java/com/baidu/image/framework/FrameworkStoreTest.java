/*
 * Checks two ways framework data is stored and restored: a Bundle handed over through DataCache,
 * and a Bundle serialized to bytes and then to Base64 text. It also fixes the format of
 * HashUtil.md5's output.
 */
package com.baidu.image.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.os.Bundle;

import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.BundleSerializer;
import com.baidu.image.framework.utils.HashUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Hand-over between pages and persisted operations: stored data comes back equal but copied. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameworkStoreTest {

    @Test
    public void parcelableHandOverReturnsAFreshCopyAndPersistedArgsRoundTrip() {
        Bundle args = new Bundle();
        args.putInt("retrytimes", 2);
        args.putString("path", "/sdcard/a.mp4");

        // Written through one DataCache and read through a new one, so the entry does not live in
        // the instance.
        new DataCache<Bundle>().putParcelable("dataIterator", args, Bundle.CREATOR);
        Bundle copy = new DataCache<Bundle>().getParcelable("dataIterator");
        assertNotSame(args, copy);
        assertEquals("/sdcard/a.mp4", copy.getString("path"));

        // The bytes are Base64-encoded as a persisted string would be, and deserialize turns that
        // string back into a Bundle with Bundle.CREATOR.
        Bundle restored = BundleSerializer.deserialize(
                android.util.Base64.encodeToString(BundleSerializer.serialize(args), android.util.Base64.DEFAULT),
                Bundle.CREATOR);
        assertEquals(2, restored.getInt("retrytimes"));
    }

    @Test
    public void cacheFileNamesAreLowerCaseMd5() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.md5("abc"));
    }
}

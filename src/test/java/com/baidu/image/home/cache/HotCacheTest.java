/*
 * Runs HotCache's save operation and then its load operation directly on the test thread, then
 * checks that the loaded entry becomes HotCache's current entry and is broadcast to a presenter.
 * ResourceUtils is initialised first. The main looper is idled before the checks, so work posted
 * to it, such as the delivery to the listener, has run.
 */
package com.baidu.image.home.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Looper;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.home.BrowserHomeHotResponse;
import com.baidu.image.protocol.home.Data;
import com.baidu.image.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The hot tab's first page is saved to disk and read back at the next start, then handed to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotCacheTest {

    /**
     * Records the last HotCacheEntry delivered to it; enableBroadcast must be called before the
     * load for it to receive one.
     */
    static class EntryListener extends BasePresenter<HotCacheEntry> {
        HotCacheEntry received;

        @Override
        protected void onReceiveEvent(HotCacheEntry entry) {
            received = entry;
        }
    }

    @Test
    public void savedHotPageIsLoadedAsTheCurrentEntryAndBroadcast() {
        ResourceUtils.init(RuntimeEnvironment.getApplication());
        BrowserHomeHotResponse response = new BrowserHomeHotResponse();
        Data data = new Data();
        // Offset 30 is the value that must come back after the round trip through disk.
        data.setOffset(30);
        response.setData(data);
        EntryListener listener = new EntryListener();
        listener.enableBroadcast();

        // Calling run() directly does both operations synchronously, in this order, with no
        // executor.
        new HotCache.SaveHotCacheOperation(response).run();
        new HotCache.LoadHotCacheOperation().run();
        shadowOf(Looper.getMainLooper()).idle();

        HotCacheEntry current = HotCache.getCurrent();
        // querySign "1" is set on the loaded entry, although the saved response never carried one.
        assertEquals("1", current.querySign);
        assertEquals(30, current.response.getData().getOffset());
        assertSame(current, listener.received);
    }
}

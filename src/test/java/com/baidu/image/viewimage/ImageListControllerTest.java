/*
 * Checks the paging and error handling of a DataSetController that ImageListController makes for a
 * filter, feeding JSON text straight into handleHttpResult instead of going over the network.
 * RecordingHandler keeps a copy of each message delivered on the main looper. beginRefresh and
 * startLoadMore set which kind of page the next result is, so each is called before its
 * handleHttpResult. One test pages through a first page, a page with one new image and one repeat,
 * and an empty page; the other sends an error status and checks the message reported.
 */
package com.baidu.image.viewimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.image.LocalServer;
import com.baidu.image.viewimage.controller.DataSetController;
import com.baidu.image.viewimage.controller.ImageListController;
import com.baidu.image.viewimage.exception.IdentityException;
import com.baidu.image.viewimage.model.ImageListFilter;
import com.baidu.image.viewimage.model.ImageListItem;
import com.baidu.image.viewimage.model.json.JSONWallListItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The image list controller's paging and error rules for the server's JSON pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewImageApplication.class)
public class ImageListControllerTest {
    /**
     * Two items with status 0; only the first carries click_num, so a missing count must be
     * accepted.
     */
    static final String PAGE = "{\"status\":0,\"data\":["
            + "{\"image_id\":\"m1\",\"thumbnail_url\":\"http://i/1.jpg\",\"click_num\":3},"
            + "{\"image_id\":\"m2\",\"thumbnail_url\":\"http://i/2.jpg\"}]}";

    /** The lists' addresses are made from the host setting, which must point at the test server first. */
    @BeforeClass
    public static void pointAtServer() throws Exception {
        // Runs once for the class, before any controller builds an address from the host setting.
        LocalServer.forViewImage();
    }

    static class RecordingHandler extends Handler {
        final List<Message> messages = new ArrayList<Message>();

        RecordingHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Copied with Message.obtain because the looper recycles the original after
            // handleMessage returns, which would clear its fields before the assertions read them.
            messages.add(Message.obtain(msg));
        }
    }

    @Test
    public void loadMoreSkipsSeenImagesAndAnEmptyPageEndsPaging() {
        RecordingHandler handler = new RecordingHandler();
        DataSetController<JSONWallListItem, ImageListItem> controller = ImageListController.getInstance()
                .createController(RuntimeEnvironment.getApplication(), handler, new ImageListFilter("壁纸"));
        // Refresh comes first, so PAGE is taken as the first page, holding m1 and m2.
        controller.beginRefresh();
        controller.handleHttpResult(PAGE);

        controller.startLoadMore();
        // m2 is already listed and is skipped, so only m3 is added, giving 3 items with m3 at
        // index 2.
        controller.handleHttpResult("{\"status\":0,\"data\":[{\"image_id\":\"m2\"},{\"image_id\":\"m3\"}]}");
        assertEquals(3, controller.getCount());
        assertEquals("m3", controller.getItem(2).getMid());
        assertTrue(controller.hasMoreData());

        controller.startLoadMore();
        // An empty data array ends paging and leaves the three items as they were.
        controller.handleHttpResult("{\"status\":0,\"data\":[]}");
        assertFalse(controller.hasMoreData());
        assertEquals(3, controller.getCount());
    }

    @Test
    public void invalidTokenStatusIsReportedAsIdentityError() {
        RecordingHandler handler = new RecordingHandler();
        DataSetController<JSONWallListItem, ImageListItem> controller = ImageListController.getInstance()
                .createController(RuntimeEnvironment.getApplication(), handler, new ImageListFilter("明星"));
        controller.beginRefresh();
        // Status -5 with a desc is an error page, and nothing is added to the list.
        controller.handleHttpResult("{\"status\":-5,\"desc\":\"x\"}");
        // The error reaches the handler through the looper, so the looper is idled before the
        // messages are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, controller.getCount());
        // The report arrives as the first message: what 5 and arg2 0 identify it, and obj holds an
        // IdentityException for the -5 status.
        assertEquals(5, handler.messages.get(0).what);
        assertEquals(0, handler.messages.get(0).arg2);
        assertTrue(handler.messages.get(0).obj instanceof IdentityException);
    }
}

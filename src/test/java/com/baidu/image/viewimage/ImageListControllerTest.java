package com.baidu.image.viewimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.image.R;
import com.baidu.image.viewimage.controller.DataSetController;
import com.baidu.image.viewimage.controller.ImageListController;
import com.baidu.image.viewimage.exception.IdentityException;
import com.baidu.image.viewimage.fragment.BigPicModeImageListFragment;
import com.baidu.image.viewimage.fragment.HallFragment;
import com.baidu.image.viewimage.model.ImageListFilter;
import com.baidu.image.viewimage.model.ImageListItem;
import com.baidu.image.viewimage.model.WallListItem;
import com.baidu.image.viewimage.model.ModelHandleAdapter;
import com.baidu.image.viewimage.model.json.JSONWallListItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** Browsing a channel: the image list controller turns the server's JSON pages into items. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewImageApplication.class)
public class ImageListControllerTest {
    static final String PAGE = "{\"status\":0,\"data\":["
            + "{\"image_id\":\"m1\",\"thumbnail_url\":\"http://i/1.jpg\",\"click_num\":3},"
            + "{\"image_id\":\"m2\",\"thumbnail_url\":\"http://i/2.jpg\"}]}";

    static HttpServer server;
    static final List<String> queries = new ArrayList<String>();

    /** The image host setting points the app at a server on this machine. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/wise/channel", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                queries.add(exchange.getRequestURI().getRawQuery());
                byte[] body = PAGE.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty("viewimage.image.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    static class RecordingHandler extends Handler {
        final List<Message> messages = new ArrayList<Message>();

        RecordingHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    }

    @Test
    public void channelPageFromServerBecomesTheSharedDataSet() throws Exception {
        queries.clear();
        RecordingHandler handler = new RecordingHandler();
        DataSetController<JSONWallListItem, ImageListItem> controller = ImageListController.getInstance()
                .createController(RuntimeEnvironment.getApplication(), handler, new ImageListFilter("美女", "全部"));

        assertTrue(ModelHandleAdapter.getInstance().refreshPage(RuntimeEnvironment.getApplication(), controller));
        for (int i = 0; i < 100 && handler.messages.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(queries.get(0).contains("tag1=%E7%BE%8E%E5%A5%B3"));
        assertTrue(queries.get(0).contains("pn=0"));
        assertEquals(5, handler.messages.get(0).what);
        assertEquals(1, handler.messages.get(0).arg2);
        assertEquals(2, controller.getCount());
        assertEquals("m1", controller.getItem(0).getMid());
        assertSame(controller, ImageListController.getInstance().getDataSet());
    }

    @Test
    public void bigPictureListShowsTheChannelPageOnceResumed() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BigPicModeImageListFragment fragment = new BigPicModeImageListFragment(new ImageListFilter("美女"));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.image_list);
        ListView rows = list.getRefreshableView();
        for (int i = 0; i < 100 && list.getFooterViewsCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void waterfallShowsTheChannelPageOnceResumed() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HallFragment fragment = new HallFragment(new ImageListFilter("壁纸"));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewGroup waterFall = (ViewGroup) activity.findViewById(R.id.water_fall);
        View scroll = activity.findViewById(R.id.scroll);
        DataSetController<?, ?> dataSet = ImageListController.getInstance().getDataSet();
        for (int i = 0; i < 100 && dataSet.getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dataSet.getCount());
        assertTrue(dataSet.getItem(0) instanceof WallListItem);
        assertEquals(View.VISIBLE, scroll.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        assertTrue(((ViewGroup) waterFall.getChildAt(1)).getChildCount() > 0);
    }

    @Test
    public void loadMoreSkipsSeenImagesAndAnEmptyPageEndsPaging() {
        RecordingHandler handler = new RecordingHandler();
        DataSetController<JSONWallListItem, ImageListItem> controller = ImageListController.getInstance()
                .createController(RuntimeEnvironment.getApplication(), handler, new ImageListFilter("壁纸"));
        controller.beginRefresh();
        controller.handleHttpResult(PAGE);

        controller.startLoadMore();
        controller.handleHttpResult("{\"status\":0,\"data\":[{\"image_id\":\"m2\"},{\"image_id\":\"m3\"}]}");
        assertEquals(3, controller.getCount());
        assertEquals("m3", controller.getItem(2).getMid());
        assertTrue(controller.hasMoreData());

        controller.startLoadMore();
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
        controller.handleHttpResult("{\"status\":-5,\"desc\":\"x\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, controller.getCount());
        assertEquals(5, handler.messages.get(0).what);
        assertEquals(0, handler.messages.get(0).arg2);
        assertTrue(handler.messages.get(0).obj instanceof IdentityException);
    }
}

/*
 * Tests the home grid and a channel's page under Robolectric, with the local server answering the
 * navigation index plus one shared page of two pictures for every channel request. Its static
 * helpers gridCell and openFirstChannel are also used by the detail and server tests to reach a
 * given home cell or the 美女 channel page. The tests read the grid's channel names, delete a
 * channel in edit mode, unsubscribe through SubscribeActivity and pass its result back by hand,
 * and check the list and waterfall screens both when started by intent and when rebuilt from saved
 * state.
 */
package com.baidu.image.viewimage;

import static com.baidu.image.viewimage.ViewImageStartTest.channels;
import static com.baidu.image.viewimage.ViewImageStartTest.idle;
import static com.baidu.image.viewimage.ViewImageStartTest.next;
import static com.baidu.image.viewimage.ViewImageStartTest.startToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.viewimage.activity.AppMainActivity;
import com.baidu.image.viewimage.activity.ImageListActivity;
import com.baidu.image.viewimage.activity.ImageWaterfallActivity;
import com.baidu.image.viewimage.activity.NetworkActivity;
import com.baidu.image.viewimage.activity.PagerImageListActivity;
import com.baidu.image.viewimage.activity.SubscribeActivity;
import com.baidu.image.viewimage.model.PageGridPage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home's channel grid (from the shipped list and the server's index), subscriptions, and a channel's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewImageApplication.class)
public class ViewImageHomeTest {
    /** The server's index: each channel with the categories its page offers. */
    static final String INDEX = "{\"status\":0,\"data\":{\"cms_content\":"
            + "\"[{\\\"美女\\\":[{\\\"tag\\\":\\\"全部\\\"},{\\\"tag\\\":\\\"清纯\\\",\\\"label\\\":\\\"清纯\\\"}]},{\\\"旅游\\\":[]}]\"}}";
    /**
     * Two 400 by 300 pictures; only m1 carries a click_num.
     */
    static final String PAGE = "{\"status\":0,\"data\":["
            + "{\"image_id\":\"m1\",\"thumbnail_url\":\"http://127.0.0.1:9/1.jpg\",\"image_width\":400,\"image_height\":300,\"click_num\":3},"
            + "{\"image_id\":\"m2\",\"thumbnail_url\":\"http://127.0.0.1:9/2.jpg\",\"image_width\":400,\"image_height\":300}]}";

    static LocalServer server;

    @BeforeClass
    public static void pointAtServer() throws Exception {
        server = LocalServer.forViewImage();
    }

    @Before
    public void answer() {
        // The static channel lists are cleared so each test's home is built again from the shipped
        // list and INDEX.
        PageGridPage.mAllItems.clear();
        PageGridPage.mSubedItems.clear();
        // One answer on the channel path serves the requests for both categories, which
        // channelPageListsItsCategoriesAndPictures checks were made.
        server.answer("/wise/navigation?req=index", INDEX).answer("/wise/channel", PAGE);
    }

    /**
     * The grid holds one inner group of rows with three cells to a row; index 4 gives row 4 / 3 =
     * 1 and column 4 % 3 = 1, the second cell of the second row.
     */
    static View gridCell(AppMainActivity home, int index) {
        ViewGroup grid = (ViewGroup) ((ViewGroup) home.findViewById(R.id.gridview)).getChildAt(0);
        return ((ViewGroup) grid.getChildAt(index / 3)).getChildAt(index % 3);
    }

    /** Opens the home's first channel, 美女, on its page of pictures. */
    static PagerImageListActivity openFirstChannel() throws Exception {
        AppMainActivity home = startToHome();
        gridCell(home, 0).performClick();
        idle();
        // Clicking a cell starts NetworkActivity, which in turn starts the channel page.
        return next(next(home, NetworkActivity.class), PagerImageListActivity.class);
    }

    @Test
    public void homeShowsTheShippedChannelsAndThoseTheServerAdds() throws Exception {
        AppMainActivity home = startToHome();
        // The five shipped channels come first, then 旅游, the one INDEX adds; 美女, also in INDEX,
        // appears only once.
        assertEquals(java.util.Arrays.asList("美女", "明星", "壁纸", "搞笑", "资讯", "旅游"), channels(home));
    }

    @Test
    public void deletingAChannelRedrawsAndSavesTheGridWithoutOpeningIt() throws Exception {
        AppMainActivity home = startToHome();
        // The long press puts the grid in edit mode, so the click that follows deletes 明星 at cell
        // 1 instead of opening it.
        gridCell(home, 1).performLongClick();
        gridCell(home, 1).performClick();
        idle();

        assertFalse(channels(home).contains("明星"));
        // The saved page_config still holds 明星, with sub 0, so the channel is kept as unsubscribed
        // rather than dropped.
        assertTrue(PreferenceUtils.get(RuntimeEnvironment.getApplication(), "page_config")
                .contains("{\"name\":\"明星\",\"url\":\"明星\",\"icon\":\"\",\"index\":1,\"sub\":0}"));
        // No activity was started, so the click did not open the channel.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void unsubscribedChannelLeavesTheGrid() throws Exception {
        AppMainActivity home = startToHome();
        home.findViewById(R.id.page_sub).performClick();
        SubscribeActivity subscribe = next(home, SubscribeActivity.class);
        ListView rows = (ListView) subscribe.findViewById(R.id.sub_list);
        // The subscription list has four rows; the expected grid below shows that the first row's
        // button takes 壁纸 off.
        assertEquals(4, rows.getAdapter().getCount());
        rows.getChildAt(0).findViewById(R.id.sub_btn).performClick();
        // Back makes SubscribeActivity set its result; Robolectric does not deliver it on its own,
        // so receiveResult hands it to the home.
        subscribe.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(subscribe).getResultCode(), shadowOf(subscribe).getResultIntent());
        assertEquals(java.util.Arrays.asList("美女", "明星", "搞笑", "资讯", "旅游"), channels(home));
    }

    @Test
    public void channelPageListsItsCategoriesAndPictures() throws Exception {
        PagerImageListActivity channel = openFirstChannel();
        ListView categories = (ListView) channel.findViewById(R.id.titlebar).findViewById(R.id.filter_bar);
        // Two categories, as INDEX gives 美女.
        assertEquals(2, categories.getAdapter().getCount());
        ViewPager pager = (ViewPager) channel.findViewById(R.id.pager);
        // The assertion subtracts two children of this group that are not pictures, so a count of
        // four means both PAGE pictures are shown.
        ViewGroup cells = (ViewGroup) ((ViewGroup) pager.getChildAt(0).findViewById(R.id.water_fall)).getChildAt(1);
        assertEquals(2, cells.getChildCount() - 2);
        // Both categories are requested up front; the logged query has decoded tags, and more
        // parameters follow rn.
        assertTrue(server.requests("/wise/channel").contains("tag1=美女&tag2=全部&pn=0&rn=20&"));
        assertTrue(server.requests("/wise/channel").contains("tag1=美女&tag2=清纯&pn=0&rn=20&"));

        // Tapping the second category moves the pager to its page.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void listAndWaterfallScreensShowAChannelStartedByIntent() throws Exception {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(ImageListActivity.class, ImageWaterfallActivity.class)) {
            // The _tag extra names the channel; each screen gets its two categories from INDEX and
            // shows a picture cell.
            Activity channel = ViewImageStartTest.open(screen, new Intent().putExtra("_tag", "美女"));
            ListView categories = (ListView) channel.findViewById(R.id.filter_bar);
            assertEquals(2, categories.getAdapter().getCount());
            assertTrue(channel.findViewById(R.id.img_list_content).findViewById(R.id.cell_image) != null);
        }
    }

    @Test
    public void listAndWaterfallScreensAreRebuiltFromTheirSavedState() throws Exception {
        Intent intent = new Intent().putExtra("_tag", "美女");
        for (Class<? extends Activity> screen : java.util.Arrays.asList(ImageListActivity.class, ImageWaterfallActivity.class)) {
            ActivityController<? extends Activity> first = Robolectric.buildActivity(screen, intent).setup();
            idle();
            Bundle state = new Bundle();
            // The first screen is torn down after saving its state, and the second is set up from
            // that Bundle, so its picture cells come from the restored screen.
            first.pause().saveInstanceState(state).stop().destroy();
            Activity channel = Robolectric.buildActivity(screen, intent).setup(state).get();
            idle();
            assertTrue(channel.findViewById(R.id.img_list_content).findViewById(R.id.cell_image) != null);
        }
    }
}

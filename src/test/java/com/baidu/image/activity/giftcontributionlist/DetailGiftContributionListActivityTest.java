/*
 * Opens the gift-contribution list with a picture id and an owner id in its intent. It checks that
 * the first request sends them, along with from=detail and page 0, and that the giver and the
 * counts of each of their gifts appear in the list.
 */
package com.baidu.image.activity.giftcontributionlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.image.LocalServer;
import com.baidu.image.home.HomeFeedTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Who gave gifts to a picture: the list loads from the server with each giver's gifts. */
@RunWith(RobolectricTestRunner.class)
public class DetailGiftContributionListActivityTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void giversOfThePictureAreListedWithTheirGifts() throws Exception {
        // The answer holds one giver, bob, with two gift entries whose counts are 7 and 2.
        server.answer("/app/giftcontributionlist", "{\"code\":0,\"data\":{\"giftContrList\":["
                + "{\"userInfo\":{\"uid\":\"u2\",\"userName\":\"bob\"},"
                + "\"giftInfo\":[{\"giftType\":1,\"giftNum\":7},{\"giftType\":3,\"giftNum\":2}]}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailGiftContributionListActivity.class);
        // The vid and guid extras come back as the request's vid and guid parameters, as checked
        // below.
        intent.putExtra("intent.giftContribution.vid", "p1");
        intent.putExtra("intent.giftContribution.guid", "u1");
        final DetailGiftContributionListActivity activity =
                Robolectric.buildActivity(DetailGiftContributionListActivity.class, intent).setup().get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(activity.giftListView, "bob");
            }
        });
        // Index 0 is the first, and here the only, request to this path.
        Map<String, String> sent = server.params("/app/giftcontributionlist").get(0);
        assertEquals("p1", sent.get("vid"));
        assertEquals("u1", sent.get("guid"));
        assertEquals("detail", sent.get("from"));
        assertEquals("0", sent.get("pn"));
        // Both gift counts are shown, not only the first entry's.
        assertTrue(HomeFeedTest.shows(activity.giftListView, "7"));
        assertTrue(HomeFeedTest.shows(activity.giftListView, "2"));
    }
}

/*
 * Tests LikeActivity's likers list and its paging against a LocalServer. page builds a
 * /app/getuserwholikepic answer holding count users numbered from "from", and always claims 40 in
 * total. scrollToEnd calls the list's own scroll listener as if its last five rows were visible
 * and the scroll had stopped. The single test loads 30 rows and pages on to 40. It then has the
 * next page refused and expects the 40 rows to stay.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.home.HomeFeedTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The list of who liked a picture, opened from its detail page's like line, loads and pages. */
@RunWith(RobolectricTestRunner.class)
public class LikeActivityListTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * For example, page(30, 10) gives users u30 to u39 named "liker 30" to "liker 39".
     */
    private static String page(int from, int count) {
        StringBuilder users = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // A comma goes before every user except the first, which keeps the JSON array valid.
            users.append(i == from ? "" : ",").append("{\"uid\":\"u").append(i)
                    .append("\",\"userName\":\"liker ").append(i).append("\"}");
        }
        // totalNum is sent as the string "40" whatever the count, so after 40 rows the list still
        // asks for more.
        return "{\"code\":0,\"data\":{\"totalNum\":\"40\",\"userList\":[" + users + "]}}";
    }

    /** Scrolls the list to its end and lets it settle, as a user reaching the last row does. */
    private static void scrollToEnd(AbsListView list) {
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        int count = list.getAdapter().getCount();
        // Reports the last five rows as visible; with 30 rows that is rows 25 to 29 of 30, the end
        // of the list.
        listener.onScroll(list, count - 5, 5, count);
        // Idle comes after the scroll position, as when a scroll ends, so that the next page is
        // asked for.
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void likersLoadAndPageAtTheEnd() throws Exception {
        server.answer("/app/getuserwholikepic", page(0, 30));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LikeActivity.class);
        // The "pic" extra is expected to come back as the request's pid.
        intent.putExtra("pic", "p9");
        final LikeActivity activity = Robolectric.buildActivity(LikeActivity.class, intent).setup().get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The first answer holds 30 users, so 30 rows means it has been applied.
                return activity.likeListView.getAdapter().getCount() == 30;
            }
        });
        assertTrue(HomeFeedTest.shows(activity.likeListView, "liker 0"));
        Map<String, String> first = server.params("/app/getuserwholikepic").get(0);
        assertEquals("p9", first.get("pid"));
        assertEquals("0", first.get("pn"));
        assertEquals("30", first.get("rn"));

        // The answer is replaced before scrolling, so the second request gets users 30 to 39.
        server.answer("/app/getuserwholikepic", page(30, 10));
        scrollToEnd(activity.likeListView);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return activity.likeListView.getAdapter().getCount() == 40;
            }
        });
        // The second request starts at pn 30, the size of the first page.
        assertEquals("30", server.params("/app/getuserwholikepic").get(1).get("pn"));

        // A failed page keeps the rows already shown.
        server.answer("/app/getuserwholikepic", "{\"code\":1}");
        scrollToEnd(activity.likeListView);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/getuserwholikepic").size() == 3;
            }
        });
        List<Map<String, String>> sent = server.params("/app/getuserwholikepic");
        // pn goes 0, 30, 60: each request adds the page size of 30, not the number of rows
        // received.
        assertEquals("60", sent.get(2).get("pn"));
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The empty view's progress bar is hidden once the failed load ends, so the row
                // count is read only after that.
                return activity.likeListView.getEmptyView().findViewById(R.id.progressbar).getVisibility() == View.GONE;
            }
        });
        // The refused page leaves the 40 rows already shown.
        assertEquals(40, activity.likeListView.getAdapter().getCount());
    }
}

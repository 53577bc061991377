/*
 * Tests that the user search loads its first page and then asks for the next page when the list is
 * scrolled to its end. The page helper builds each canned answer, and the test swaps in the second
 * answer before it simulates the scroll. The recorded request parameters show what the second
 * request sent.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.fragment.search.UserSearchFragment;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** A user search from the search page lists the users found and pages on at the list's end. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityUserSearchTest {
    /**
     * A fresh server per test, so the parameters read at the end hold only this test's two
     * requests.
     */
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
     * Builds the JSON for count users numbered from "from". page(20, 5) gives uids u20 to u24 with
     * names "cat 20" to "cat 24". A comma is put before every user except the first.
     */
    private static String page(int from, int count) {
        StringBuilder users = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            users.append(i == from ? "" : ",").append("{\"uid\":\"u").append(i)
                    .append("\",\"userName\":\"cat ").append(i).append("\"}");
        }
        return "{\"code\":0,\"data\":{\"userList\":[" + users + "]}}";
    }

    @Test
    public void userSearchPagesAtTheListEnd() throws Exception {
        server.answer("/app/queryusers", page(0, 20));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // queryType 1 opens the search page directly on its user search, without going through
        // MainActivity.
        intent.putExtra("queryType", 1);
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        activity.mSearchTitleBar.setText("cat");
        activity.findViewById(R.id.search_title_right_button).performClick();
        // getCurrentFragment is cast to UserSearchFragment, which holds only because of the
        // queryType extra above.
        final ListView users = ((UserSearchFragment) activity.getCurrentFragment()).getUserListView();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The first answer has 20 users, so its full count marks the first page as shown.
                return users.getAdapter().getCount() == 20;
            }
        });

        // The new answer is registered before the scroll, so the page request that the scroll
        // triggers gets users 20 to 24.
        server.answer("/app/queryusers", page(20, 5));
        // The list's own scroll listener is called directly, since Robolectric does not scroll the
        // list.
        AbsListView.OnScrollListener listener = shadowOf(users).getOnScrollListener();
        // First visible 15 plus 5 visible equals the 20 items in total, which places the last row
        // on screen.
        listener.onScroll(users, 15, 5, 20);
        // Going idle after reaching the end is what triggers the request for the next page.
        listener.onScrollStateChanged(users, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return users.getAdapter().getCount() == 25;
            }
        });
        assertEquals("cat 0", ((UserInfoProtocol) users.getAdapter().getItem(0)).getUserName());
        assertEquals("cat 24", ((UserInfoProtocol) users.getAdapter().getItem(24)).getUserName());
        List<Map<String, String>> sent = server.params("/app/queryusers");
        // Index 1 is the second request, the one made for the next page.
        assertEquals("cat", sent.get(1).get("queryStr"));
        // pn is the offset of the next page, 20, which equals the number of users already shown.
        assertEquals("20", sent.get(1).get("pn"));
        // rn is the page size requested, 20, even though the answer held only 5 users.
        assertEquals("20", sent.get(1).get("rn"));
    }
}

/*
 * Walks the campaign's joined-user list from end to end against a LocalServer that is started
 * before each test and stopped after it, so each test registers its canned answers for each path
 * before it builds any activity. One path goes from the campaign screen's join container into
 * ActiveJoinUserActivity and checks the paging parameters the list sends. Another retries a failed
 * first page from the empty view. A third asks for a second page after a full first one.
 * Asynchronous loads are awaited with LocalServer.idleUntil polling a condition, never with fixed
 * sleeps.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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

import java.util.Map;

/** A campaign's join count opens the list of users who joined it, loaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class ActiveJoinUserListTest {
    /**
     * Fresh for each test, so answers and recorded requests never carry over between tests.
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

    @Test
    public void joinedUsersOpenFromTheCampaignAndLoad() throws Exception {
        // joinNum 2 is what the wait below uses as the sign that the campaign has loaded, and
        // activeTags "sun" is what the join list must receive as an intent extra.
        server.answer("/app/getactive", "{\"code\":0,\"data\":{\"active\":{\"activeId\":\"a9\","
                + "\"activeName\":\"Summer\",\"joinNum\":2,\"activeTags\":\"sun\"},\"picList\":[]}}")
                .answer("/app/getuserwhojoinactive", "{\"code\":0,\"data\":{\"userList\":["
                        + "{\"uid\":\"u1\",\"userName\":\"first joiner\"},{\"uid\":\"u2\",\"userName\":\"second joiner\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveActivity.class);
        intent.putExtra("activeId", "a9");
        final ActiveActivity campaign = Robolectric.buildActivity(ActiveActivity.class, intent).setup().get();
        // Clicking the join container before the presenter holds the parsed campaign would start
        // nothing, so the test waits for both the request and a protocol whose joinNum is 2.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/getactive").size() >= 1 && campaign.presenter.getActiveProtocol() != null
                        && campaign.presenter.getActiveProtocol().getJoinNum() == 2;
            }
        });
        // Robolectric records the started intent instead of launching it, so the next screen is
        // built by hand from that intent.
        campaign.findViewById(R.id.user_join_container).performClick();
        Intent open = shadowOf(campaign).getNextStartedActivity();
        assertEquals(ActiveJoinUserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("sun", open.getStringExtra("activeTags"));

        // Building from the captured intent passes the campaign's extras through unchanged, which
        // is what the list reads its activeId from.
        ActiveJoinUserActivity joined = Robolectric.buildActivity(ActiveJoinUserActivity.class, open).setup().get();
        final ListView list = (ListView) joined.findViewById(R.id.like_list_view);
        // Both rows come from the same response, so once "second joiner" is shown, "first joiner"
        // can be checked at once.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(list, "second joiner");
            }
        });
        assertTrue(HomeFeedTest.shows(list, "first joiner"));
        // The first request is a first page: offset pn 0 with a page size rn of 50.
        Map<String, String> sent = server.params("/app/getuserwhojoinactive").get(0);
        assertEquals("a9", sent.get("activeId"));
        assertEquals("0", sent.get("pn"));
        assertEquals("50", sent.get("rn"));
    }

    @Test
    public void failedFirstPageRetriesOnTapShowingLoading() throws Exception {
        // Any non-zero code is taken as a failure, which leaves the empty view showing its message
        // and clickable.
        server.answer("/app/getuserwhojoinactive", "{\"code\":1,\"msg\":\"busy\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveJoinUserActivity.class);
        intent.putExtra("activeId", "a9");
        ActiveJoinUserActivity joined = Robolectric.buildActivity(ActiveJoinUserActivity.class, intent).setup().get();
        final View empty = joined.findViewById(R.id.empty_view);
        View message = empty.findViewById(R.id.message);
        // The click listener on the empty view is attached only once the error is shown, so it
        // marks the failed state.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return empty.hasOnClickListeners();
            }
        });
        assertEquals(View.VISIBLE, message.getVisibility());
        // The answer is replaced before the tap so that the retry gets a success.
        server.answer("/app/getuserwhojoinactive", "{\"code\":0,\"data\":{\"userList\":[{\"uid\":\"u1\",\"userName\":\"late joiner\"}]}}");
        empty.performClick();
        // the error gives way to the loading state, and a second tap sends nothing more
        assertEquals(View.GONE, message.getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.progressbar).getVisibility());
        // While it is loading, the empty view stops taking taps, which keeps repeated taps from
        // sending duplicate requests.
        assertFalse(empty.isClickable());
        final ListView list = (ListView) joined.findViewById(R.id.like_list_view);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(list, "late joiner");
            }
        });
        // Exactly two requests: the failed first page and the one retry.
        assertEquals(2, server.requests("/app/getuserwhojoinactive").size());
    }

    @Test
    public void aFullFirstPageLetsTheNextPageLoad() throws Exception {
        // Builds exactly fifty users, u0 to u49, with a comma before each one but the first, so
        // the page comes back full.
        StringBuilder users = new StringBuilder();
        for (int i = 0; i < 50; i++) {
            users.append(i == 0 ? "" : ",").append("{\"uid\":\"u" + i + "\",\"userName\":\"joiner " + i + "\"}");
        }
        server.answer("/app/getuserwhojoinactive", "{\"code\":0,\"data\":{\"userList\":[" + users + "]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveJoinUserActivity.class);
        intent.putExtra("activeId", "a9");
        ActiveJoinUserActivity joined = Robolectric.buildActivity(ActiveJoinUserActivity.class, intent).setup().get();
        final ListView list = (ListView) joined.findViewById(R.id.like_list_view);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(list, "joiner 0");
            }
        });
        // a full page of fifty leaves more to load, from the fiftieth user on
        joined.presenter.loadNextPage();
        // The next page is requested asynchronously, so the test waits until the second request
        // has been recorded.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/getuserwhojoinactive").size() >= 2;
            }
        });
        // The second page's offset counts the users already loaded: 0 + 50 gives pn "50".
        assertEquals("50", server.params("/app/getuserwhojoinactive").get(1).get("pn"));
    }
}

/*
 * Exercises the personal info page's follows and fans lists against a local server that answers
 * canned JSON per path and records each request's params. Each test opens PersonalInfoActivity
 * with an infoType extra and waits until an expected name is shown in its ListView. The first two
 * tests then check the params sent for the list and for a follow toggle made from a row. The last
 * two point the client at an AppServer and read its seeded users instead.
 */
package com.baidu.image.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.PersonalInfoActivity;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.nav.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import appserver.AppServer;

/** The personal page's follow and fans entries list the signed-in user's follows and fans from the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFollowFansListTest {
    /**
     * Started before each test and stopped after it, so answers and recorded requests do not carry
     * over between tests.
     */
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
        // The uid signed in here is what the list and follow requests below are expected to carry.
        LoginActivityTest.keepSignedIn("me1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds and fully sets up the activity with the given infoType and returns its R.id.listview.
     * As the tests' answers and reads show, 3 makes the page ask /app/getfollows and 2 makes it
     * ask /app/getfans.
     */
    private static ListView open(int infoType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class);
        intent.putExtra("infoType", infoType);
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        return (ListView) activity.findViewById(R.id.listview);
    }

    /**
     * One user who is already followed (myFollow 1). The fans test turns this into 0 with a text
     * replace, so the same row shows someone not yet followed back.
     */
    private static final String USERS = "{\"code\":0,\"data\":{\"totalNum\":1,\"userList\":["
            + "{\"uid\":\"u5\",\"userName\":\"bob\",\"myFollow\":1}]}}";

    @Test
    public void followListLoadsAndUnfollowFromARowReachesTheServer() throws Exception {
        server.answer("/app/getfollows", USERS)
                .answer("/app/follow", "{\"code\":0,\"data\":{\"myfollow\":0}}");
        final ListView list = open(3);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(list, "bob");
            }
        });
        // Params are read only once the row is shown, so the list request has been made. For the
        // user's own follows list, uid and guid are both the signed-in user, and the first load
        // sends pn 0.
        Map<String, String> sent = server.params("/app/getfollows").get(0);
        assertEquals("me1", sent.get("uid"));
        assertEquals("me1", sent.get("guid"));
        assertEquals("0", sent.get("pn"));

        // With a single row, the first match under the list is that row's follow button.
        View follow = list.findViewById(R.id.like_list_follow);
        assertTrue(HomeFeedTest.shows(follow, RuntimeEnvironment.getApplication().getString(R.string.str_followed)));
        // Clicking on a followed user sends follow 0 for the row's uid u5. The fans test below
        // sends 1 for a user with myFollow 0.
        follow.performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/follow").size() >= 1;
            }
        });
        sent = server.params("/app/follow").get(0);
        assertEquals("me1", sent.get("uid"));
        assertEquals("u5", sent.get("guid"));
        assertEquals("0", sent.get("follow"));
    }

    @Test
    public void fansListLoadsAndFollowingBackReachesTheServer() throws Exception {
        server.answer("/app/getfans", USERS.replace("\"myFollow\":1", "\"myFollow\":0"))
                .answer("/app/follow", "{\"code\":0,\"data\":{\"myfollow\":2}}");
        final ListView list = open(2);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(list, "bob");
            }
        });
        Map<String, String> sent = server.params("/app/getfans").get(0);
        assertEquals("me1", sent.get("uid"));
        assertEquals("0", sent.get("pn"));

        list.findViewById(R.id.like_list_follow).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/follow").size() >= 1;
            }
        });
        sent = server.params("/app/follow").get(0);
        assertEquals("u5", sent.get("guid"));
        assertEquals("1", sent.get("follow"));
    }

    /** On the server's replacement, a user who follows nobody is offered users to follow instead. */
    @Test
    public void whoFollowsNobodyIsOfferedUsers() throws Exception {
        AppServer app = AppServer.start();
        // From here the page's list comes from app's seeded data; no answers are set on server for
        // this test.
        LocalServer.pointAt(app.url());
        try {
            // Logging out first drops the user signed in by startServer, so signIn starts signed
            // out. The finally block logs out again so this user does not stay signed in for later
            // tests.
            UserManager.getInstance().logout();
            LoginActivityTest.signIn("alice");
            final ListView list = open(3);
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return HomeFeedTest.shows(list, "Lina");
                }
            });
        } finally {
            app.stop();
            UserManager.getInstance().logout();
        }
    }

    /** The page asks for the list again as it comes to the front; each user followed is still listed once. */
    @Test
    public void eachUserFollowedIsListedOnce() throws Exception {
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        try {
            // the seed's Sam, who follows Yuki
            LoginActivityTest.keepSignedIn("1004");
            final ListView list = open(3);
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return HomeFeedTest.shows(list, "Yuki");
                }
            });
            // Gives the page time to make its second request, then runs what was posted to the
            // main looper, so a repeated entry would be in the adapter before counting.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            // The list has header views, so the count comes from the wrapped adapter. A count of 1
            // means the second answer did not add the user again.
            assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        } finally {
            app.stop();
        }
    }
}

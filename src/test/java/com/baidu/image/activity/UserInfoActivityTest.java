/*
 * Tests the user page under Robolectric. The user to show arrives in the intent, either as a
 * userId string or as a UserInfoProtocol parcel; the page sends a getuserinfo request, and the
 * reply fills the name, title, signature and tab counts. Two tests script the local server's
 * reply, and two point the app at the seeded server replacement, one of them signed in to check
 * the follow button. Every test waits with LocalServer.idleUntil for a visible result, because
 * replies arrive off the main thread.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

import java.util.List;
import java.util.Map;

/** A user's page: the shown user's info is asked of the server and fills the page's header. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /**
     * A fresh scripted server per test. Tests that use AppServer redirect requests away from it
     * with pointAt.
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
    public void shownUsersInfoLoadsIntoTheHeader() throws Exception {
        // Scripted before the page is built, because the request goes out during setup.
        server.answer("/app/getuserinfo", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":\"u7\","
                + "\"userName\":\"alice\",\"summary\":\"hello there\",\"fansNum\":12}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        // Only the id is given, so everything the page shows must come from the reply.
        intent.putExtra("userId", "u7");
        ActivityController<UserInfoActivity> controller =
                Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
        final UserInfoActivity activity = controller.get();
        final TextView name = (TextView) activity.findViewById(R.id.display_name);
        // The display name changing to the reply's name marks the reply as handled. The other
        // views are read only after that.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return "alice".equals(name.getText().toString());
            }
        });

        List<Map<String, String>> sent = server.params("/app/getuserinfo");
        // The shown user's id is sent as the guid parameter, not under the intent's userId key.
        assertEquals("u7", sent.get(0).get("guid"));
        assertEquals("alice", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals("hello there", ((TextView) activity.findViewById(R.id.personal_sign)).getText().toString());
        // Keeping the controller lets the test take the page down through pause, stop and destroy
        // at the end.
        controller.pause().stop().destroy();
    }

    /** A signed-in user unfollows, from the page of a user followed, through the server's replacement. */
    @Test
    public void theFollowButtonOfAFollowedUsersPageUnfollows() throws Exception {
        AppServer app = AppServer.start();
        // After this, the app's requests go to the replacement instead of the scripted server.
        LocalServer.pointAt(app.url());
        // the seed's Sam, who follows Yuki (1003)
        LoginActivityTest.keepSignedIn("1004");
        // The finally block signs out and stops the replacement even if the toast never appears.
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
            // The signed-in user already follows 1003, so this page's follow button starts
            // followed and a click must unfollow.
            intent.putExtra("userId", "1003");
            UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
            final TextView name = (TextView) activity.findViewById(R.id.display_name);
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    // Waiting for the name ensures the page's reply, including the follow state,
                    // is in place before the click.
                    return "Yuki".equals(name.getText().toString());
                }
            });
            activity.findViewById(R.id.follow).performClick();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    // The toast text is the only result checked; it shows the unfollow reply came
                    // back.
                    return LocalServer.toastShown("Follow canceled");
                }
            });
        } finally {
            UserManager.getInstance().logout();
            app.stop();
        }
    }

    @Test
    public void aReplyAboutAnotherUserLeavesTheShownUser() throws Exception {
        // The scripted reply describes u8, while the intent asks for u7; the page must leave the
        // reply unused.
        server.answer("/app/getuserinfo", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":\"u8\","
                + "\"userName\":\"bob\"}}");
        UserInfoProtocol user = new UserInfoProtocol();
        user.setUid("u7");
        user.setUserName("alice");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        // The full user parcel lets the page show alice before any reply arrives.
        intent.putExtra("user", user);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // Waiting for the request only proves it was sent. The sleep and looper idle below
                // then give the reply time to be delivered.
                return server.requests("/app/getuserinfo").size() == 1;
            }
        });
        // A fixed wait, since an ignored reply leaves no visible event to wait for.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        // Both the display name and the title must still read alice after the stray reply.
        assertEquals("alice", ((TextView) activity.findViewById(R.id.display_name)).getText().toString());
        assertEquals("alice", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
    }

    /** The tabs of a user's page count the user's pictures, follows and fans that the server's replacement answers. */
    @Test
    public void theTabsCountTheUsersPicturesFollowsAndFans() throws Exception {
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        try {
            // the seed's Lina: four pictures, follows Marco, followed by Marco and Yuki
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userId", "1001");
            // The page is built from the replacement's seeded user 1001.
            final UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return "Lina".equals(((TextView) activity.findViewById(R.id.display_name)).getText().toString());
                }
            });
            // An extra idle lets tasks queued by the header update run before the tabs are read.
            ShadowLooper.idleMainLooper();
            ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_host);
            // Expected counts by tab position: pictures, follows, fans. Each tab child's sub_title
            // holds its count.
            String[] counts = {"4", "1", "2"};
            for (int i = 0; i < counts.length; i++) {
                assertEquals(counts[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.sub_title)).getText().toString());
            }
        } finally {
            // No sign-in happened here, so stopping the replacement is the only cleanup.
            app.stop();
        }
    }
}

/*
 * Exercises FriendsRelationActivity against two servers: a LocalServer that replays canned JSON
 * for each path, and an AppServer whose URL LocalServer is pointed at. Each test opens the
 * activity with an Intent carrying a "page_type" extra. It then polls with LocalServer.idleUntil
 * until the list shows an expected name, and only then reads the recorded request parameters or
 * clicks a follow button. The phone-book test fakes the contacts provider with a one-row cursor
 * and opens the page twice, so the second load reflects the follow made on the first.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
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
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import appserver.AppServer;

/** The Weibo friends list opened from the invitation page loads from the server; following a friend reaches it. */
@RunWith(RobolectricTestRunner.class)
public class FriendsRelationListTest {
    /**
     * Set in setup and stopped in teardown, so each test starts a server of its own and registers
     * only the answers it needs.
     */
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
        // The uid "me1" signed in here is the one the assertions later expect in every "uid"
        // parameter.
        LoginActivityTest.keepSignedIn("me1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void weiboFriendsLoadAndFollowReachesTheServer() throws Exception {
        // The list holds one user, u3, with myFollow 0; clicking follow on that row is expected to
        // send follow=1 for guid u3.
        server.answer("/app/getdiscoverfriends", "{\"code\":0,\"data\":{\"totalNum\":1,\"friendNum\":1,"
                + "\"friendList\":[{\"userInfo\":{\"uid\":\"u3\",\"userName\":\"weibo pal\",\"myFollow\":0},"
                + "\"userSource\":{\"sourceId\":2,\"reason\":\"your Weibo friend\"}}]}}")
                .answer("/app/follow", "{\"code\":0,\"data\":{\"myfollow\":1}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsRelationActivity.class);
        // page_type 2 is the Weibo list; the request below is expected to carry sourceId "2".
        intent.putExtra("page_type", 2);
        FriendsRelationActivity activity = Robolectric.buildActivity(FriendsRelationActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.ll_list_view);
        // Loading is asynchronous, so the rows are read only after the condition holds.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(list, "weibo pal");
            }
        });
        // get(0) is the first request recorded for the path; pn "0" means the first page was asked
        // for.
        Map<String, String> sent = server.params("/app/getdiscoverfriends").get(0);
        assertEquals("me1", sent.get("uid"));
        assertEquals("2", sent.get("sourceId"));
        assertEquals("0", sent.get("pn"));

        // findViewById returns the first follow button in the list, which is u3's because there is
        // only one row.
        list.findViewById(R.id.ftv_follow).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // Waiting for at least one recorded request keeps params(...).get(0) below from
                // reading an empty list.
                return server.requests("/app/follow").size() >= 1;
            }
        });
        sent = server.params("/app/follow").get(0);
        assertEquals("me1", sent.get("uid"));
        assertEquals("u3", sent.get("guid"));
        assertEquals("1", sent.get("follow"));
    }

    /**
     * On the server's replacement, the phone book finds the user whose number it holds; once
     * followed, the users that user follows are suggested with the one who follows them.
     */
    @Test
    public void thePhonebookFindsItsUsersAndThoseTheyFollow() throws Exception {
        AppServer appServer = AppServer.start();
        // From here on, requests go to the AppServer instead of the canned answers registered by
        // the setup.
        LocalServer.pointAt(appServer.url());
        try {
            // the user the test set up is signed out first
            UserManager.getInstance().logout();
            LoginActivityTest.signIn("alice");
            // the phone holds the seed's Lina
            final ListView list = openContacts();
            // Follows the first row, which is the phone book's single contact.
            list.findViewById(R.id.ftv_follow).performClick();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return HomeFeedTest.shows(list, list.getContext().getString(R.string.str_followed));
                }
            });

            // Lina follows Marco
            final ListView again = openContacts();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return HomeFeedTest.shows(again, "Marco");
                }
            });
        } finally {
            // In finally, so alice is signed out and the AppServer stopped even when a wait or
            // assertion fails.
            appServer.stop();
            UserManager.getInstance().logout();
        }
    }

    /** Opens the contacts page, as the invitation page does, allows it to read the phone book and waits for Lina. */
    private static ListView openContacts() throws Exception {
        // Replaces the phone book with one contact; a fresh cursor is set on each call, so every
        // open reads the contact again.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new BaseCursor() {
                    private boolean read;

                    @Override
                    public boolean moveToNext() {
                        // Toggling yields true on the first call and false on the second, so the
                        // activity reads exactly one row.
                        read = !read;
                        return read;
                    }

                    @Override
                    public String getString(int column) {
                        // Column 0 gives the contact's name and any other column gives the number.
                        return column == 0 ? "Lina" : "138 0000 0001";
                    }

                    @Override
                    public void close() {
                    }
                });
        // page_type 1 opens the phone-book list, unlike the Weibo list opened with 2 in the first
        // test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsRelationActivity.class).putExtra("page_type", 1);
        FriendsRelationActivity activity = Robolectric.buildActivity(FriendsRelationActivity.class, intent).setup().get();
        // Confirms the phone-book permission dialog only while it is showing; the isShowing check
        // stops a dialog left from an earlier call from being clicked again.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        }
        final ListView list = (ListView) activity.findViewById(R.id.ll_list_view);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // Returns only after Lina's row appears, so callers can click her follow button at
                // once.
                return HomeFeedTest.shows(list, "Lina");
            }
        });
        return list;
    }
}

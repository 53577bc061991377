/*
 * Tests the people ranking. The screen requests gettoplist with toplisttype 1 and the signed-in
 * uid, lists the famous users and shows the user's own rank in a header view. A row opens the user
 * page with that row's user parcel, while the footer position opens nothing. The second test
 * starts from the found tab against the server replacement and follows a user on the page a row
 * opens. On returning to the stopped ranking, that row's follow label must have changed in place:
 * same adapter item, no reload. followText renders a row to read that label.
 */
package com.baidu.image.activity.foundsubsidiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.fragment.FoundFragment;
import com.baidu.image.fragment.FoundTabTest;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.HotPersonalProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import appserver.AppServer;

/** The hot person list opened from the found tab's people row: the server's famous list and the user's own rank; the footer row opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class HotPersonActivityTest {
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
    public void famousListAndOwnRankShowAndARowOpensItsUser() throws Exception {
        // The signed-in uid me1 is what the request must carry as uid.
        LoginActivityTest.keepSignedIn("me1");
        // Two famous users plus the caller's own entry; only the famous list becomes adapter rows.
        server.answer("/app/gettoplist", "{\"code\":0,\"data\":{\"famousListInfo\":{\"famousList\":["
                + "{\"userInfo\":{\"uid\":\"u1\",\"userName\":\"ann\",\"rankValue\":1}},"
                + "{\"userInfo\":{\"uid\":\"u2\",\"userName\":\"ben\",\"rankValue\":2}}],"
                + "\"myFamousListInfo\":{\"uid\":\"me1\",\"userName\":\"myself\",\"rankValue\":1200}}}}");
        final HotPersonActivity activity = Robolectric.buildActivity(HotPersonActivity.class).setup().get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // A count of 2 matches the two famous users and marks the reply as handled.
                return activity.adapter.getCount() == 2;
            }
        });

        Map<String, String> sent = server.params("/app/gettoplist").get(0);
        assertEquals("me1", sent.get("uid"));
        assertEquals("1", sent.get("toplisttype"));
        // Index 1 of the screen's adapter, which counts no headers, is ben.
        View row = activity.adapter.getView(1, null, activity.hotPersonList);
        assertEquals("ben", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        // The caller's own entry fills the header view, not a row.
        assertEquals("myself", ((TextView) activity.headerView.findViewById(R.id.self_user_name)).getText().toString());
        assertTrue(HomeFeedTest.shows(activity.headerView, activity.getString(R.string.toplist_header_hotperson)));

        int header = activity.hotPersonList.getHeaderViewsCount();
        // List position header+1 maps to adapter index 1, the same ben row, so the started page
        // must carry uid u2.
        activity.hotPersonList.performItemClick(row, header + 1, header + 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u2", ((UserInfoProtocol) next.getParcelableExtra("user")).getUid());

        // The footer row below the list opens nothing.
        activity.hotPersonList.performItemClick(null, header + 2, header + 2);
        // With two rows, the position after them is the footer; a null next intent means no screen
        // was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A new user opens the people ranking from the found tab, follows Yuki on the profile her row
     * opens and comes back: her row reads Followed, without the ranking being loaded again.
     */
    @Test
    public void followingFromAProfileOpenedByTheRankingShowsOnItsRow() throws Exception {
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        try {
            // A fresh sign-in through the login screens, so Yuki's row starts at Follow; the
            // finally block signs out again.
            LoginActivityTest.signIn("lara_sync");
            FoundFragment found = FoundTabTest.openFoundTab();
            final ViewGroup people = (ViewGroup) found.getView().findViewById(R.id.hot_rank_container);
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    // Waits until the found tab has filled its people row from the replacement, so
                    // the click has something to open.
                    return people.getChildCount() > 0;
                }
            });
            people.performClick();
            // Builds the ranking from the intent the found tab started, so it opens exactly as the
            // app opens it.
            Intent rankingIntent = shadowOf(found.getActivity()).getNextStartedActivity();
            ActivityController<HotPersonActivity> ranking = Robolectric.buildActivity(HotPersonActivity.class, rankingIntent).setup();
            final HotPersonActivity activity = ranking.get();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return activity.adapter.getCount() > 0;
                }
            });
            int yuki = 0;
            // Scans rows for uid 1003 with no upper bound, so the replacement's ranking must
            // include that user.
            while (!"1003".equals(((HotPersonalProtocol) activity.adapter.getItem(yuki)).getUserInfo().getUid())) {
                yuki++;
            }
            // Keeps the row object to prove later that coming back reuses it instead of reloading.
            Object yukiRow = activity.adapter.getItem(yuki);
            assertEquals("Follow", followText(activity, yuki));

            int header = activity.hotPersonList.getHeaderViewsCount();
            // List position header+yuki is adapter index yuki.
            activity.hotPersonList.performItemClick(null, header + yuki, header + yuki);
            // The ranking is paused and stopped as if covered by the profile page.
            ranking.pause().stop();
            ActivityController<UserInfoActivity> profile = Robolectric.buildActivity(UserInfoActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup();
            View follow = profile.get().findViewById(R.id.follow);
            follow.performClick();
            // the server's answer keeps the follow
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return LocalServer.toastShown("Follow success");
                }
            });
            // The profile's own button turns to Followed once the success toast appears.
            assertEquals("Followed", ((TextView) follow.findViewById(R.id.tv_follow_text)).getText().toString());

            // Finishing and destroying the profile, then restarting and resuming the ranking,
            // follows what going back does.
            profile.get().finish();
            profile.pause().stop().destroy();
            ranking.restart().resume();
            // Idling lets anything posted on resume run before the row is read.
            ShadowLooper.idleMainLooper();
            assertEquals("Followed", followText(activity, yuki));
            // The same item instance shows that the row's state changed without the ranking being
            // loaded again.
            assertSame(yukiRow, activity.adapter.getItem(yuki));
        } finally {
            UserManager.getInstance().logout();
            app.stop();
        }
    }

    /**
     * Renders the row at the adapter index with no recycled view and reads the label inside its
     * follow_text view, so the text comes from the item's current state.
     */
    private static String followText(HotPersonActivity activity, int row) {
        View view = activity.adapter.getView(row, null, activity.hotPersonList);
        return ((TextView) view.findViewById(R.id.follow_text).findViewById(R.id.tv_follow_text)).getText().toString();
    }
}

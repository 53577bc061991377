/*
 * Tests the subscriptions list, which mixes the user's own tags, a row of column tabs and the
 * current column's tags. Two tests use LocalServer with a canned /app/getsubscribe answer and
 * keepSignedIn. Two use an AppServer with signIn as alice and log out in finally. Rows are found
 * either by position in the HeaderViewListAdapter, offset by its header count, or by rowOf, which
 * searches only the rows currently attached. Each asynchronous step is followed by idleUntil on a
 * request count, an adapter count, a toast or a row becoming visible.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.model.TagModel;
import com.baidu.image.nav.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;

/** All subscriptions: the user's tags and a column's tags from the server, subscribed to from their rows. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {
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
    public void tagsLoadPerColumnAndARowSubscribesOrSearches() throws Exception {
        LoginActivityTest.keepSignedIn("me1");
        // The canned data holds one own tag, two columns with hot current, and two tags in that
        // column. Subscribing answers code 0.
        server.answer("/app/getsubscribe", "{\"code\":0,\"data\":{\"mySubscribeList\":[{\"tagName\":\"mine\",\"isSubscribed\":1}],"
                + "\"subscribeTagInfo\":{\"columnList\":[\"hot\",\"new\"],\"curColumn\":\"hot\","
                + "\"subscribeTagList\":[{\"tagName\":\"cats\"},{\"tagName\":\"dogs\"}]}}}")
                .answer("/app/subscribe", "{\"code\":0}");
        final SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        final HeaderViewListAdapter list = (HeaderViewListAdapter) activity.subscribeListView.getAdapter();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // Four wrapped rows means the load is done: mine, the tab row, cats and dogs.
                return list.getWrappedAdapter().getCount() == 4;
            }
        });
        assertEquals("me1", server.params("/app/getsubscribe").get(0).get("uid"));
        // Positions in the wrapper start after the headers, so every row position below adds this
        // count.
        int header = list.getHeadersCount();
        // Rows: the user's tag, the column tabs, then the column's tags.
        View dogs = list.getView(header + 3, null, activity.subscribeListView);
        assertEquals("dogs", ((TextView) dogs.findViewById(R.id.subscribe_pic_tagname)).getText().toString());

        ViewGroup tabs = (ViewGroup) list.getView(header + 1, null, activity.subscribeListView).findViewById(R.id.center_frame_layout);
        ((TextView) tabs.getChildAt(2)).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // At least two requests are required, so the initial load alone does not end the
                // wait.
                return server.requests("/app/getsubscribe").size() >= 2;
            }
        });
        assertEquals("new", server.params("/app/getsubscribe").get(1).get("column"));

        // The dogs row view came from getView, and its subscribe button must send tagname dogs,
        // flag 1 and the user's uid.
        dogs.findViewById(R.id.subscribe).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/subscribe").size() >= 1;
            }
        });
        Map<String, String> sent = server.params("/app/subscribe").get(0);
        assertEquals("dogs", sent.get("tagname"));
        assertEquals("1", sent.get("flag"));
        assertEquals("me1", sent.get("uid"));

        // An item click on the dogs row opens the search results, and the first tag in the extra
        // list is dogs.
        activity.subscribeListView.performItemClick(dogs, header + 3, header + 3);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        List<TagModel> tags = search.getParcelableArrayListExtra("extraSearchTag");
        assertEquals("dogs", tags.get(0).getWord());
    }

    /** On the server's replacement, the column tabs show the columns it answers, the tag most pictures carry first. */
    @Test
    public void theColumnTabsShowTheServersColumns() throws Exception {
        AppServer app = AppServer.start();
        // LocalServer is pointed at the replacement, so the screen loads what the AppServer
        // answers.
        LocalServer.pointAt(app.url());
        try {
            // alice is signed in through signIn here, not keepSignedIn, and finally logs her out
            // again after the replacement stops.
            LoginActivityTest.signIn("alice");
            final SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
            final HeaderViewListAdapter list = (HeaderViewListAdapter) activity.subscribeListView.getAdapter();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    // More than one wrapped row means tags have arrived beyond the tab row.
                    return list.getWrappedAdapter().getCount() > 1;
                }
            });
            // alice subscribes to nothing: the tabs head the list
            ViewGroup tabs = (ViewGroup) list.getView(list.getHeadersCount(), null, activity.subscribeListView)
                    .findViewById(R.id.center_frame_layout);
            // The first tab's text must be Travel.
            assertEquals("Travel", ((TextView) tabs.getChildAt(0)).getText().toString());
        } finally {
            app.stop();
            UserManager.getInstance().logout();
        }
    }

    /** A column's tag subscribed from its row still reads Subscribed once the list is scrolled away and back. */
    @Test
    public void aSubscribedRowStaysSubscribedAfterScrolling() throws Exception {
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        try {
            LoginActivityTest.signIn("alice");
            final SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
            final ListView listView = activity.subscribeListView;
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    // rowOf looks only at attached children, so the wait ends once the Travel row
                    // is on screen.
                    return rowOf(listView, "Travel") != null;
                }
            });
            rowOf(listView, "Travel").findViewById(R.id.subscribe).performClick();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    // The success toast marks that the subscribe call has returned.
                    return LocalServer.toastShown(activity.getString(R.string.subscribe_success));
                }
            });
            // Five seconds of main-looper time let work posted after the toast run before
            // scrolling.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

            // scrolled to the end, Travel's row leaves the screen, then comes back
            listView.scrollListBy(listView.getHeight() * 2);
            assertEquals(null, rowOf(listView, "Travel"));
            listView.scrollListBy(-listView.getHeight() * 2);
            // After rebinding, the follow text must still read subscribed, so the state is kept
            // outside the recycled view.
            assertEquals(activity.getString(R.string.subscribed),
                    ((TextView) rowOf(listView, "Travel").findViewById(R.id.tv_follow_text)).getText().toString());
        } finally {
            app.stop();
            UserManager.getInstance().logout();
        }
    }

    /** A server that offers a single column shows its one tab above the column's tags. */
    @Test
    public void aSingleColumnShowsItsTab() throws Exception {
        LoginActivityTest.keepSignedIn("me1");
        server.answer("/app/getsubscribe", "{\"code\":0,\"data\":{\"mySubscribeList\":[],"
                + "\"subscribeTagInfo\":{\"columnList\":[\"hot\"],\"curColumn\":\"hot\","
                + "\"subscribeTagList\":[{\"tagName\":\"cats\"}]}}}");
        // The canned answer offers the single column hot, with one tag, cats.
        final ListView listView = Robolectric.buildActivity(SubscribeActivity.class).setup().get().subscribeListView;
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return rowOf(listView, "cats") != null;
            }
        });
        // findViewById on the list returns the first attached tab frame, which here is the only
        // one.
        ViewGroup tabs = (ViewGroup) listView.findViewById(R.id.center_frame_layout);
        assertEquals("hot", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    /**
     * Scans only the children currently attached to the list and returns the first whose tag-name
     * text equals tag. Rows without a tag-name view are skipped by the null check. An off-screen
     * row gives null, which the scrolling test relies on.
     */
    private static View rowOf(ListView listView, String tag) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            TextView name = (TextView) listView.getChildAt(i).findViewById(R.id.subscribe_pic_tagname);
            if (name != null && tag.contentEquals(name.getText())) {
                return listView.getChildAt(i);
            }
        }
        return null;
    }
}

/*
 * Drives MainActivity's follow tab against a scripted LocalServer or the AppServer replacement.
 * Each test scripts answers or points requests at a server, starts the app as a guest with
 * startApp and opens the tab with openFollowTab. It then uses LocalServer.idleUntil to run the
 * looper until the fragment's adapter or loader reaches the expected state, and only then asserts.
 * The tests check row types, the first request's page, comment-count clicks that start
 * ImageDetailActivity with the picture's id, refreshing, and unfollowing. The stub server starts
 * before each test and stops after it; tests that start an AppServer stop it in a finally block.
 */
package com.baidu.image.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.baidu.image.LocalServer;
import com.baidu.image.MainActivityStartTest;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.nav.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/** The follow tab lists the albums of the people followed, from the server's follow feed; a comment count opens the comments. */
@RunWith(RobolectricTestRunner.class)
public class FollowFeedTest {
    /**
     * A new stub for each test, started in startServer and stopped in stopServer.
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
    public void followTabShowsTheFollowedAlbumsAndOpensOnesComments() throws Exception {
        // Its three %d slots fill albumId, picId and desc in that order, so format(album, 1, 1, 1)
        // gives album a1 with picture p1 described "album 1".
        String album = "{\"albumId\":\"a%d\",\"setNum\":1,\"setCommentNum\":1,\"userInfo\":{\"uid\":\"u1\",\"userName\":\"ann\"},"
                + "\"objList\":[{\"picId\":\"p%d\",\"desc\":\"album %d\",\"width\":100,\"height\":100}]}";
        server.answer("/app/followdata", "{\"code\":0,\"data\":{\"lasttime\":\"5\",\"picList\":["
                + String.format(album, 1, 1, 1) + "," + String.format(album, 2, 2, 2) + "]}}");
        MainActivity activity = startApp();
        final HomeFollowListFragment follow = openFollowTab(activity);
        // The feed loads off the main thread, so the rows are only there once the looper has run
        // the answer through; the assertions below need both rows.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return follow.adapter != null && follow.adapter.getCount() == 2;
            }
        });
        // album rows (type 1), not the suggested-people rows shown to those who follow nobody
        assertEquals(1, follow.adapter.getItemViewType(1));
        // The first feed request asks for page "0".
        assertEquals("0", server.params("/app/followdata").get(0).get("pn"));

        // An album's comment count opens its detail, which scrolls to the comments once they are in.
        View row = follow.adapter.getView(1, null, new FrameLayout(activity));
        row.findViewById(R.id.comment_num).performClick();
        // getNextStartedActivity takes the intent off the queue, so the later tests see only the
        // starts that come after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), intent.getComponent().getClassName());
        // /app/detail is answered before the detail screen is built from the captured intent, so
        // that screen's fetch gets this one-comment answer.
        server.answer("/app/detail", "{\"code\":0,\"data\":{\"commentTotalNum\":1,\"commentList\":"
                + "[{\"commentId\":\"c1\",\"content\":\"nice\",\"userInfo\":{\"uid\":\"u2\"}}]}}");
        final ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // Running the main looper inside the condition lets the detail's posted work
                // happen. The wait ends once its data is loaded and the list has been
                // smooth-scrolled past position 0.
                ShadowLooper.idleMainLooper();
                return detail.getPicDetailData() != null
                        && shadowOf((ListView) detail.getCurrentFragment().getView().findViewById(R.id.lv_listview))
                                .getSmoothScrolledPosition() > 0;
            }
        });
    }

    /** A feed of seventeen albums and no friends to place among them shows each album once, the last one too. */
    @Test
    public void aLongFeedWithoutFriendsShowsItsLastAlbum() throws Exception {
        // This template has no desc, so two slots fill albumId and picId.
        String album = "{\"albumId\":\"a%d\",\"setNum\":1,\"setCommentNum\":1,\"userInfo\":{\"uid\":\"u1\",\"userName\":\"ann\"},"
                + "\"objList\":[{\"picId\":\"p%d\",\"width\":100,\"height\":100}]}";
        StringBuilder albums = new StringBuilder();
        // Joins seventeen albums, a1/p1 through a17/p17, with a comma before every one but the
        // first.
        for (int i = 1; i <= 17; i++) {
            albums.append(i == 1 ? "" : ",").append(String.format(album, i, i));
        }
        server.answer("/app/followdata", "{\"code\":0,\"data\":{\"lasttime\":\"5\",\"picList\":[" + albums + "]}}");
        MainActivity activity = startApp();
        final HomeFollowListFragment follow = openFollowTab(activity);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return follow.adapter != null && follow.adapter.getCount() == 17;
            }
        });
        // Position 16 is the seventeenth row, so with one row per album its click must carry p17.
        follow.adapter.getView(16, null, new FrameLayout(activity)).findViewById(R.id.comment_num).performClick();
        assertEquals("p17", shadowOf(activity).getNextStartedActivity().getStringExtra("currentPID"));
    }

    /** After a comment count has opened the comments, the row shown again opens them again. */
    @Test
    public void aCommentCountOpensTheCommentsAgainOnceTheRowIsShownAgain() throws Exception {
        server.answer("/app/followdata", "{\"code\":0,\"data\":{\"lasttime\":\"5\",\"picList\":[{\"albumId\":\"a1\",\"setNum\":1,"
                + "\"setCommentNum\":1,\"userInfo\":{\"uid\":\"u1\",\"userName\":\"ann\"},\"objList\":[{\"picId\":\"p1\",\"width\":100,\"height\":100}]}]}}");
        MainActivity activity = startApp();
        final HomeFollowListFragment follow = openFollowTab(activity);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return follow.adapter != null && follow.adapter.getCount() == 1;
            }
        });
        // One parent is kept for both getView calls so that the second call can be given the first
        // row back as convertView.
        FrameLayout parent = new FrameLayout(activity);
        View row = follow.adapter.getView(0, null, parent);
        row.findViewById(R.id.comment_num).performClick();
        assertEquals("p1", shadowOf(activity).getNextStartedActivity().getStringExtra("currentPID"));

        // Passing the shown row back as convertView binds the recycled view again; its comment
        // count must start another activity for p1.
        follow.adapter.getView(0, row, parent).findViewById(R.id.comment_num).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        // The null check comes first, so a missing intent fails the assertion instead of throwing.
        assertTrue(again != null && "p1".equals(again.getStringExtra("currentPID")));
    }

    /** Someone who follows nobody is shown suggested people, and a refresh of the tab keeps them. */
    @Test
    public void aRefreshKeepsTheSuggestedPeopleOfSomeoneWhoFollowsNobody() throws Exception {
        // The replacement server; pointAt sends the app's requests to it.
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        try {
            final HomeFollowListFragment follow = openFollowTab(startApp());
            // Used for the first load and again after the refresh: done once one page is loaded
            // and nothing is loading.
            LocalServer.Condition loaded = new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return follow.loader != null && follow.loader.pageCount == 1 && !follow.loader.isLoading;
                }
            };
            LocalServer.idleUntil(loaded);
            // Type 0 is the suggested-people row.
            assertEquals(0, follow.adapter.getItemViewType(0));

            // Calls the refresh handler directly, as a pull to refresh would.
            follow.onRefresh();
            LocalServer.idleUntil(loaded);
            assertTrue(follow.adapter.getCount() > 0);
            assertEquals(0, follow.adapter.getItemViewType(0));
        } finally {
            app.stop();
        }
    }

    /** A signed-in user unfollows the owner of a feed row from the row's follow button. */
    @Test
    public void aFeedRowsFollowButtonUnfollowsItsOwner() throws Exception {
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        // the seed's Sam, who follows Yuki
        LoginActivityTest.keepSignedIn("1004");
        try {
            MainActivity activity = startApp();
            final HomeFollowListFragment follow = openFollowTab(activity);
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    // Waits for an album row (type 1), since that row's view holds the owner's
                    // follow button.
                    return follow.adapter != null && follow.adapter.getCount() > 0 && follow.adapter.getItemViewType(0) == 1;
                }
            });
            View row = follow.adapter.getView(0, null, new FrameLayout(activity));
            // The follow button inside the row's user-info block; the toast confirms that the
            // server took the unfollow.
            row.findViewById(R.id.user_infomation_layout).findViewById(R.id.ftv_follow).performClick();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return LocalServer.toastShown("Follow canceled");
                }
            });
        } finally {
            // The sign-in lives in the UserManager singleton, so logging out here keeps it out of
            // later tests even when an assertion fails.
            UserManager.getInstance().logout();
            app.stop();
        }
    }

    /** The launcher, past its splash, as a guest. */
    static MainActivity startApp() {
        // Skipping login starts the app as a guest; binding the main service comes before the
        // activity is built.
        AppPrefs.setLoginSkip(true);
        MainActivityStartTest.bindMainService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Skips the splash, then runs the looper so the main screen's posted work is done before
        // the caller clicks anything.
        activity.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Clicks the bottom tab button and runs the looper so the fragment transaction commits, then
     * looks the fragment up by its tag.
     */
    static HomeFollowListFragment openFollowTab(MainActivity activity) {
        activity.findViewById(R.id.main_follow_button_view).performClick();
        ShadowLooper.idleMainLooper();
        return (HomeFollowListFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFollowListFragment");
    }
}

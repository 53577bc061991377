/*
 * Drives the home screen's hot tab against a local server that answers canned JSON per path and
 * records request params; one test uses an AppServer instead. openHome starts MainActivity as a
 * guest and finds the HotFragment. The tests then trigger refresh, paging, retry, item clicks and
 * commenting, waiting through waitFor or idleUntil until the presenter stops loading. page builds
 * the /app/hot answers, and shows is also used by the follow and fans list test to look for
 * visible text.
 */
package com.baidu.image.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.videocache.VideoCacheManager;
import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.activity.ActiveActivity;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAbsListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import appserver.AppServer;

/** The home tab's hot list loads its pages from the app's server and shows their pictures. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    LocalServer server;
    /**
     * Set by openHome once it is found among the home fragment's children; every test reaches the
     * list, presenter and views through it.
     */
    HotFragment hot;

    @Before
    public void startServer() throws Exception {
        // The tag list holds one tag named with the hot tab's own text, and openHome then looks
        // for a HotFragment among the home's child fragments. The comment test answers this path
        // again with style 1.
        server = LocalServer.start()
                .answer("/app/taglist", "{\"code\":0,\"data\":{\"tagList\":[{\"tagName\":\""
                        + RuntimeEnvironment.getApplication().getString(R.string.tab_indicator_hot_txt)
                        + "\",\"querySign\":\"1\",\"type\":0}]}}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds a /app/hot answer. For example, page(20, 1, "p1", "p2") gives offset 20, isNeedNext 1
     * and two 100 by 100 pictures p1 and p2 with descs "desc p1" and "desc p2", both by uid u1. A
     * comma goes before each entry except the first.
     */
    private static String page(int offset, int isNeedNext, String... picIds) {
        StringBuilder pics = new StringBuilder();
        for (String picId : picIds) {
            pics.append(pics.length() == 0 ? "" : ",").append("{\"picId\":\"").append(picId)
                    .append("\",\"desc\":\"desc ").append(picId)
                    .append("\",\"width\":100,\"height\":100,\"userInfo\":{\"uid\":\"u1\",\"userName\":\"a\"}}");
        }
        return "{\"code\":0,\"data\":{\"offset\":" + offset + ",\"isNeedNext\":" + isNeedNext
                + ",\"picList\":[" + pics + "]}}";
    }

    /** Starts the app as a guest, as the launcher does, and waits for the hot tab's first answer. */
    private void openHome() throws Exception {
        AppPrefs.setLoginSkip(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the splash's skip button and idling the main looper lets the home fragment be
        // added before it is looked up by tag.
        activity.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        final Fragment home = activity.getSupportFragmentManager().findFragmentByTag("HomeMainFragment");
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The child fragments are searched again on every poll, since the HotFragment may
                // not exist yet. The condition also waits for its presenter to exist and stop
                // loading, so the first answer has been applied.
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    if (f instanceof HotFragment) {
                        hot = (HotFragment) f;
                    }
                }
                return hot != null && hot.mPresenter != null && !hot.mPresenter.isLoading();
            }
        });
    }

    private void waitFor(final int items) throws Exception {
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // Requires both the exact item count and an idle presenter, so a load still in
                // flight is not taken for its end.
                return hot.mAdapter.getItems().size() == items && !hot.mPresenter.isLoading();
            }
        });
    }

    /** The pictures by the user uid that the home's hot tab lists. */
    public static List<PicProtocol> hotPicturesOf(MainActivity activity, String uid) {
        List<PicProtocol> pictures = new ArrayList<PicProtocol>();
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("HomeMainFragment");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof HotFragment && ((HotFragment) f).mAdapter != null) {
                for (PicProtocol pic : ((HotFragment) f).mAdapter.getItems()) {
                    // a picture taken from elsewhere has no user
                    if (pic.getUserInfo() != null && uid.equals(pic.getUserInfo().getUid())) {
                        pictures.add(pic);
                    }
                }
            }
        }
        return pictures;
    }

    /** Whether a shown text view under view reads text. */
    public static boolean shows(View view, String text) {
        // A matching TextView returns its own isShown, so a hidden match gives false and the
        // caller goes on to the next sibling. A view that is neither a matching TextView nor a
        // ViewGroup gives false.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void hotListShowsFirstPageThenRefreshesAndPages() throws Exception {
        server.answer("/app/hot", page(20, 1, "p1", "p2"));
        openHome();
        assertEquals(2, hot.mAdapter.getItems().size());
        assertTrue(shows(hot.mGridView, "desc p1"));
        // The first load asks from offset 0.
        assertEquals("0", server.params("/app/hot").get(0).get("offset"));

        // Pulling the list down asks for the newest pictures from the current offset; they replace the list.
        server.answer("/app/hot", page(40, 1, "p3", "p4", "p5"));
        hot.mGridView.triggerRefresh();
        // The refresh's answer replaces the two pictures, so the count is 3, not 5, and p3 comes
        // first.
        waitFor(3);
        Map<String, String> refresh = server.params("/app/hot").get(1);
        assertEquals("1", refresh.get("isTopRefresh"));
        // The refresh sends offset 20, taken from the first page's answer.
        assertEquals("20", refresh.get("offset"));
        assertEquals("p3", hot.mAdapter.getItems().get(0).getPicId());

        // The list let go near its top hides the return-top button; at its end it asks for the next page, which
        // starts at the server's offset and is appended; a last page stops paging.
        server.answer("/app/hot", page(60, 0, "p6"));
        hot.mReturnTopView.setViewShow(false);
        // (The test's window gives the grid no height; it gets a screen's.)
        hot.mGridView.layout(0, 0, 480, 800);
        // A touch scroll followed by an idle state is the scroll state change after which the grid
        // asks for the next page.
        hot.mGridView.onScrollStateChanged(hot.mGridView, PlaAbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        hot.mGridView.onScrollStateChanged(hot.mGridView, PlaAbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse(hot.mReturnTopView.shouldShow());
        waitFor(4);
        List<Map<String, String>> sent = server.params("/app/hot");
        // The third request starts at 40, the refresh answer's offset, and is not a top refresh.
        // Its picture is appended after p3, p4 and p5 as the fourth item.
        assertEquals("40", sent.get(2).get("offset"));
        assertEquals("0", sent.get(2).get("isTopRefresh"));
        assertEquals("p6", hot.mAdapter.getItems().get(3).getPicId());
        // The answer's isNeedNext 0 leaves no more data, so loadNextPage sends nothing and the
        // request count stays at 3.
        assertTrue(hot.mPresenter.isNoMoreData());
        hot.mPresenter.loadNextPage();
        assertEquals(3, server.params("/app/hot").size());

        // Tapping a picture opens its detail page on it, with the loaded pictures to swipe through.
        int header = hot.mGridView.getHeaderViewsCount();
        // Positions include the grid's header views, so header + 1 is the second item of p3, p4,
        // p5, p6, which is p4.
        hot.mGridView.performItemClick(null, header + 1, header + 1);
        Intent detail = shadowOf(hot.getActivity()).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p4", detail.getStringExtra("currentPID"));
        // dataIterator is also the key FrameworkStoreTest uses to hand a Bundle over through
        // DataCache.
        assertTrue(detail.hasCategory("dataIterator"));
    }

    /**
     * Against the server's replacement: pulling the list down gets the newest ranking from its top,
     * and the campaign heading it opens the campaign.
     */
    @Test
    public void refreshGetsTheNewestRankingAndTheCampaignOpens() throws Exception {
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        try {
            openHome();
            List<PicProtocol> items = hot.mAdapter.getItems();
            // The last listed picture is the lowest in the ranking before the like.
            final String oldest = items.get(items.size() - 1).getPicId();
            // Another user likes the oldest picture, which the ranking then puts first.
            HttpURLConnection like = (HttpURLConnection) new URL(app.url() + "app/putups").openConnection();
            like.setDoOutput(true);
            like.getOutputStream().write(("uid=1002&freq=1&picId=" + oldest).getBytes("UTF-8"));
            assertEquals(200, like.getResponseCode());
            hot.mGridView.triggerRefresh();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    // Waits until the refreshed list starts with that picture, not just until
                    // loading ends.
                    return !hot.mPresenter.isLoading() && hot.mAdapter.getItems().get(0).getPicId().equals(oldest);
                }
            });

            int header = hot.mGridView.getHeaderViewsCount();
            // The item at the first position after the headers is the campaign entry, and its
            // intent carries activeId "1".
            hot.mGridView.performItemClick(null, header, header);
            Intent campaign = shadowOf(hot.getActivity()).getNextStartedActivity();
            assertEquals(ActiveActivity.class.getName(), campaign.getComponent().getClassName());
            assertEquals("1", campaign.getStringExtra("activeId"));
        } finally {
            app.stop();
        }
    }

    /** A short video in the list is given to the preloader, which waits while the video cache is not set up. */
    @Test
    public void aShortVideoShowsWhileTheVideoCacheIsNotReady() throws Exception {
        // The cache's static instance is cleared through reflection so the preloader finds it
        // unset. The previous value is put back in finally so later tests get it.
        Field cache = VideoCacheManager.class.getDeclaredField("instance");
        cache.setAccessible(true);
        Object ready = cache.get(null);
        cache.set(null, null);
        try {
            // A single picture of type 1 with a video block and isNeedNext 0; the test only checks
            // that its desc is shown.
            server.answer("/app/hot", "{\"code\":0,\"data\":{\"offset\":20,\"isNeedNext\":0,\"picList\":[{\"picId\":\"v1\","
                    + "\"type\":1,\"desc\":\"desc v1\",\"width\":100,\"height\":100,"
                    + "\"video\":{\"videoUrl\":\"http://video.example/v1.mp4\",\"duration\":10}}]}}");
            openHome();
            waitFor(1);
            assertTrue(shows(hot.mGridView, "desc v1"));
        } finally {
            cache.set(null, ready);
        }
    }

    /** A failed pull-down keeps the list, and the next page after it is appended, not put in its place. */
    @Test
    public void nextPageAfterAFailedRefreshIsAppended() throws Exception {
        server.answer("/app/hot", page(20, 1, "p1", "p2"));
        openHome();
        server.answer("/app/hot", "{\"code\":1}");
        hot.mGridView.triggerRefresh();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // Waits for the second request and an idle presenter, since a failed refresh does
                // not change the item count.
                return server.requests("/app/hot").size() == 2 && !hot.mPresenter.isLoading();
            }
        });
        assertEquals(2, hot.mAdapter.getItems().size());

        server.answer("/app/hot", page(40, 1, "p3"));
        // Three items with p1 still first means p3 was added after the kept pictures.
        hot.mPresenter.loadNextPage();
        waitFor(3);
        assertEquals("p1", hot.mAdapter.getItems().get(0).getPicId());
    }

    @Test
    public void failedFirstPageShowsRetryThatReloads() throws Exception {
        server.answer("/app/hot", "{\"code\":1}");
        openHome();
        // The failed first answer leaves the list empty, and the empty view shows the retry text.
        assertEquals(0, hot.mAdapter.getItems().size());
        assertTrue(shows(hot.mEmptyView, hot.getString(R.string.warn_load_error_button_click_again)));

        server.answer("/app/hot", page(20, 1, "p1"));
        // Clicking the empty view sends a second request, whose answer fills the grid.
        hot.mEmptyView.performClick();
        waitFor(1);
        assertEquals(2, server.params("/app/hot").size());
        assertTrue(shows(hot.mGridView, "desc p1"));
    }

    /** A signed-in user comments on a picture from the single-row feed; the comment reaches the server. */
    @Test
    public void commentFromTheFeedReachesTheServerAndCounts() throws Exception {
        LoginActivityTest.keepSignedIn("me1");
        // Style 1 on the tag makes the hot tab use HomeFeedAdapter, the single-row feed, as
        // asserted below.
        server.answer("/app/taglist", "{\"code\":0,\"data\":{\"tagList\":[{\"tagName\":\""
                        + RuntimeEnvironment.getApplication().getString(R.string.tab_indicator_hot_txt)
                        + "\",\"querySign\":\"1\",\"type\":0,\"style\":1}]}}")
                .answer("/app/hot", page(20, 1, "p1"))
                .answer("/app/comment", "{\"code\":0}");
        openHome();
        assertTrue(hot.mAdapter instanceof HomeFeedAdapter);
        // With one picture, the first comment_num in the grid is that picture's. Before any
        // comment it reads the str_comment text.
        ViewGroup comment = (ViewGroup) hot.mGridView.findViewById(R.id.comment_num);
        assertTrue(shows(comment, hot.getString(R.string.str_comment)));

        comment.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_add_comment)).setText("nice");
        dialog.findViewById(R.id.tv_send).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/comment").size() == 1;
            }
        });
        Map<String, String> sent = server.params("/app/comment").get(0);
        assertEquals("nice", sent.get("text"));
        assertEquals("p1", sent.get("picId"));
        assertEquals("me1", sent.get("uid"));
        // guid is the picture owner's uid u1 from page(), while uid is the signed-in user. After
        // the server's success answer, the row's count reads 1.
        assertEquals("u1", sent.get("guid"));
        assertTrue(shows(comment, "1"));
    }
}

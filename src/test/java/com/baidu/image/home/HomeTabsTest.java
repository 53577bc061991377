/*
 * Drives MainActivity against a LocalServer that answers the tag-list, hot and tag-data endpoints,
 * then checks the home screen's tab strip, its pager and the requests the app sends. Each test
 * starts the activity as a guest, taps past the splash, and waits through LocalServer.idleUntil on
 * request counts or view state, because loading finishes off the test's own steps. The fixture
 * server is started before and stopped after every test, and its answers can be swapped mid-test
 * before the app's next request. The Nearby test instead points the app at an AppServer, which it
 * stops in a finally block.
 */
package com.baidu.image.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.MainActivityStartTest;
import com.baidu.image.R;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.home.cache.HotCacheEntry;
import com.baidu.image.protocol.home.BrowserHomeHotResponse;
import com.baidu.image.widget.TabLayout;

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

/** The home tab's row of tag tabs, from the server's tag list, and the home button tapped twice. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Fresh for every test; a test may replace an endpoint's answer with answer() before the
     * request it should affect.
     */
    LocalServer server;
    /**
     * Set by openHome, or by a test that builds the activity itself.
     */
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // Two tags are listed: one named with the app's own hot-tab string (querySign 1, type 0)
        // and "cats" (querySign 7, type 2). Every picture list is empty, so these tests check tabs
        // and requests rather than grid contents.
        server = LocalServer.start()
                .answer("/app/taglist", "{\"code\":0,\"data\":{\"tagList\":[{\"tagName\":\""
                        + RuntimeEnvironment.getApplication().getString(R.string.tab_indicator_hot_txt)
                        + "\",\"querySign\":\"1\",\"type\":0},{\"tagName\":\"cats\",\"querySign\":\"7\",\"type\":2}]}}")
                .answer("/app/hot", "{\"code\":0,\"data\":{\"offset\":20,\"isNeedNext\":1,\"picList\":[]}}")
                .answer("/app/tagdata", "{\"code\":0,\"data\":{\"picList\":[]}}");
    }

    @After
    public void stopServer() {
        // JUnit calls this after every test, including failed ones, so no test leaves the fixture
        // server running.
        server.stop();
    }

    /** Starts the app as a guest and waits for the hot tab's first page. */
    private void openHome() throws Exception {
        // Both are set before the activity is built, so its setup already sees the skip flag and
        // the bound service.
        AppPrefs.setLoginSkip(true);
        MainActivityStartTest.bindMainService();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping skip leaves the splash; idling the main looper then runs the work that the tap
        // posted.
        activity.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        // Exactly one hot request marks the first page; the double-tap test counts a second
        // request from here.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/hot").size() == 1;
            }
        });
    }

    @Test
    public void tappingATagTabShowsItsPictures() throws Exception {
        openHome();
        // Two tabs match the two server tags, with cats at index 1.
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabindicator);
        assertEquals(2, tabs.getTabCount());
        TabView cats = (TabView) tabs.getTabAt(1).getCustomView();
        assertEquals("cats", cats.getText().toString());

        ((View) cats.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        // The pager has moved once the looper idles, before any tag data has arrived.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.home_pager)).getCurrentItem());
        // The tag-data request is sent without blocking the test, so poll until the server has
        // seen it.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return !server.requests("/app/tagdata").isEmpty();
            }
        });
        // The request carries the tapped tag's name and querySign exactly as the tag list gave
        // them.
        assertEquals("cats", server.params("/app/tagdata").get(0).get("tagName"));
        assertEquals("7", server.params("/app/tagdata").get(0).get("querySign"));

        // A tag the server has taken offline loses its tab, and the tab before it shows.
        server.answer("/app/tagdata", "{\"code\":0,\"data\":{\"isTagOffline\":1,\"picList\":[]}}");
        // Finds the cats tab's fragment among the home fragment's child fragments and refreshes
        // it, so the next tag-data request gets the offline answer.
        for (Fragment f : activity.getSupportFragmentManager().findFragmentByTag("HomeMainFragment")
                .getChildFragmentManager().getFragments()) {
            if (f instanceof TagFragment) {
                // a refresh while the first page is still loading is ignored
                final TagFragment tag = (TagFragment) f;
                // Waiting for the first load to finish keeps the refresh from being ignored.
                LocalServer.idleUntil(() -> !tag.mPresenter.isLoading());
                tag.mGridView.triggerRefresh();
            }
        }
        // A final copy for the anonymous condition below.
        final TabLayout shown = tabs;
        // The tab is removed only after the offline answer has been handled, so poll until one tab
        // is left.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return shown.getTabCount() == 1;
            }
        });
        // Page 0, the hot tab, is shown once cats is gone.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.home_pager)).getCurrentItem());
    }

    /** A tab the user went back to is remembered; when the server then lists only two tags, both still show. */
    @Test
    public void aRememberedTabShowsWhenTheServerListsOnlyTwoTags() throws Exception {
        // Stores "cats" under shared_prefs_forward before the app starts, so the home screen reads
        // it on its first load.
        BaiduImageApplication.getInstance().getPreferences().putString("shared_prefs_forward", "cats");
        openHome();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabindicator);
        // Still two tabs, with cats at index 1: the stored name adds no third tab.
        assertEquals(2, tabs.getTabCount());
        assertEquals("cats", ((TabView) tabs.getTabAt(1).getCustomView()).getText().toString());
    }

    /** The Nearby tab (a city tab) lists the newest pictures the server's replacement answers. */
    @Test
    public void theNearbyTabListsTheNewestPictures() throws Exception {
        // The app's requests now go to the AppServer and its data, not to the fixture answers.
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        try {
            AppPrefs.setLoginSkip(true);
            MainActivityStartTest.bindMainService();
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.findViewById(R.id.splash_skip_bitton).performClick();
            // A one-element array lets the anonymous condition hand the found tab back to the
            // test.
            final TabView[] nearby = new TabView[1];
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    // The tab strip can be null before the home screen is shown; the loop's null
                    // check covers that.
                    TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabindicator);
                    for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
                        TabView tab = (TabView) tabs.getTabAt(i).getCustomView();
                        // Tabs are matched by their label; if several carry it, the last one wins.
                        if ("Nearby".equals(tab.getText().toString())) {
                            nearby[0] = tab;
                        }
                    }
                    return nearby[0] != null;
                }
            });
            ((View) nearby[0].getParent()).performClick();
            // Done once any CityFragment among the home fragment's children holds at least one
            // item.
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    for (Fragment f : activity.getSupportFragmentManager().findFragmentByTag("HomeMainFragment")
                            .getChildFragmentManager().getFragments()) {
                        if (f instanceof CityFragment && !((CityFragment) f).mAdapter.getItems().isEmpty()) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        } finally {
            // Runs even when a wait or an assertion fails.
            app.stop();
        }
    }

    /** A newest-pictures city tab that has been closed no longer takes cached pages. */
    @Test
    public void aClosedNewestTabTakesNoCachedPage() throws Exception {
        // Replaces the tag list before the activity starts: the second tab is the newest-pictures
        // tag, with querySign 9 and type 1.
        server.answer("/app/taglist", "{\"code\":0,\"data\":{\"tagList\":[{\"tagName\":\""
                + RuntimeEnvironment.getApplication().getString(R.string.tab_indicator_hot_txt)
                + "\",\"querySign\":\"1\",\"type\":0},{\"tagName\":\""
                + RuntimeEnvironment.getApplication().getString(R.string.tag_newest)
                + "\",\"querySign\":\"9\",\"type\":1}]}}");
        AppPrefs.setLoginSkip(true);
        MainActivityStartTest.bindMainService();
        // The controller is kept so that the activity can later be driven through pause, stop and
        // destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabindicator);
        // The tabs appear once the tag list has been handled, so poll for two.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return tabs.getTabCount() == 2;
            }
        });
        ((View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        // Takes the CityFragment among the home fragment's children; if there are several, the
        // last one wins.
        CityFragment city = null;
        for (Fragment f : activity.getSupportFragmentManager().findFragmentByTag("HomeMainFragment")
                .getChildFragmentManager().getFragments()) {
            if (f instanceof CityFragment) {
                city = (CityFragment) f;
            }
        }
        final CityFragment shown = city;
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // mPresenter may still be null right after the tap, hence the null check before
                // isLoading.
                return shown.mPresenter != null && !shown.mPresenter.isLoading();
            }
        });
        // Empty after the first load, so any item found later could only have come from the
        // broadcast.
        assertTrue(city.mAdapter.getItems().isEmpty());

        // Tearing the activity down is what closes the tab.
        controller.pause().stop().destroy();
        // The entry matches the tab's querySign 9 and holds one picture, so a tab still taking
        // cached pages would show an item.
        HotCacheEntry entry = new HotCacheEntry();
        entry.querySign = "9";
        entry.response = GsonUtil.fromJson("{\"code\":0,\"data\":{\"picList\":[{}]}}",
                BrowserHomeHotResponse.class);
        // The entry is broadcast through the framework settings; idling the main looper lets any
        // listener handle it before the check.
        FrameworkManager.getInstance().getSettings().broadcast(entry);
        ShadowLooper.idleMainLooper();
        // Still empty: the closed tab did not take the page.
        assertTrue(city.mAdapter.getItems().isEmpty());
    }

    @Test
    public void homeButtonTappedTwiceRefreshesTheHotList() throws Exception {
        openHome();
        View home = activity.findViewById(R.id.main_home_button_view);
        // Two taps count as one double tap within 230 ms of the wall clock; a slow run taps again.
        for (int i = 0; i < 5 && server.requests("/app/hot").size() < 2; i++) {
            home.performClick();
            ShadowLooper.idleMainLooper();
            home.performClick();
            ShadowLooper.idleMainLooper();
            Thread.sleep(300);
        }
        // The refresh request may still be in flight after the loop, so poll for it.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/hot").size() >= 2;
            }
        });
        // The second hot request, index 1, is the refresh, and it carries isTopRefresh=1.
        assertEquals("1", server.params("/app/hot").get(1).get("isTopRefresh"));
    }
}

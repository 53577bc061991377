/*
 * Tests for the search flow against a per-test LocalServer, and for some tests the seeded
 * AppServer as well. The static openSearch and searchFor helpers drive the app from MainActivity
 * to the search page and then to the results page. Both return what they build, and
 * SearchResultActivityTest reuses them. Robolectric records started activities rather than
 * launching them, so each helper takes the recorded intent and builds the next screen itself.
 * Tests then poll with LocalServer.idleUntil until the asynchronous server answers reach the
 * views.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.MainActivityStartTest;
import com.baidu.image.R;
import com.baidu.image.activity.foundsubsidiary.HotSearchActivity;
import com.baidu.image.activity.foundsubsidiary.HotSearchActivityTest;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.detail.ImageDetailActivityTest;
import com.baidu.image.fragment.search.SearchResultRankFragment;
import com.baidu.image.activity.yy.OperateWebActivity;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.model.ActiveModel;
import com.baidu.image.model.TagModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.ArrayList;

import appserver.AppServer;

/** The search page, opened from the found tab's search bar: suggestions, user search and the results it opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Set up anew before each test and stopped after it, so answers and recorded requests never
     * carry over between tests.
     */
    LocalServer server;
    /**
     * Stays null unless a test calls useAppServer, which is why stopServer checks it before
     * stopping.
     */
    AppServer appServer;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Only some tests start the app server, so this skips the stop when none was started.
        if (appServer != null) {
            appServer.stop();
        }
    }

    /** Points the app at the server's replacement instead. */
    void useAppServer() throws Exception {
        // The LocalServer keeps running after the redirect and is still stopped by stopServer.
        appServer = AppServer.start();
        LocalServer.pointAt(appServer.url());
    }

    /** Starts the app, opens the found tab and taps its search bar. */
    static SearchActivity openSearch() {
        // The main service binding is prepared before MainActivity is built, because the
        // activity's setup runs during buildActivity(...).setup().
        MainActivityStartTest.bindMainService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.splash_skip_bitton).performClick();
        // Idling the main looper runs the work posted by the splash click, so the found tab's
        // button is there to click next.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.main_found_button_view).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.top_search_bar).performClick();
        // Robolectric only records the launch, so the recorded intent is replayed into a
        // SearchActivity built here, with the extras the search bar put on it.
        Intent search = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, search).setup().get();
    }

    /** Types words into the search page and taps its search button; returns the results screen it opens. */
    static ActivityController<SearchResultActivity> searchFor(String words) {
        // This is set on every path through searchFor, so the tests that sign in first still have
        // it set.
        AppPrefs.setLoginSkip(true);
        SearchActivity search = openSearch();
        // The title bar is reached through the activity's field; the test sits in the same
        // package, so it can see it.
        search.mSearchTitleBar.getSearchEditor().setText(words);
        search.findViewById(R.id.search_title_right_button).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        // The controller is returned rather than the activity, so a caller can drive the rest of
        // the lifecycle, as keywordSearchSendsTheQueryAndShowsPicturesAndUsers does with pause,
        // stop and destroy.
        return Robolectric.buildActivity(SearchResultActivity.class, results).setup();
    }

    /**
     * Waits for an exact count, so a list that grows past it, or never gets an adapter, never
     * satisfies the condition.
     */
    private static void waitForItems(final ListView list, final int count) throws InterruptedException {
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    @Test
    public void typedWordsGetTheServersSuggestions() throws Exception {
        // The answer is a JSONP-style call whose "s" array holds two suggestions, which is why the
        // list is awaited at two items.
        server.answer("/su/", "window.baidu.sug({\"q\":\"cat\",\"s\":[\"cat toy\",\"cat food\"]});");
        AppPrefs.setLoginSkip(true);
        SearchActivity search = openSearch();

        search.mSearchTitleBar.getSearchEditor().setText("cat");
        // The suggestion list belongs to the picture-search fragment of the pager, the tab the
        // page shows when it opens here.
        ListView sug = (ListView) search.pagerAdapter.getPicSearchFragment().getView().findViewById(R.id.sug);
        waitForItems(sug, 2);
        // Checks only the start of the first recorded request, so the typed word and the image
        // product come first and any later parameters are free.
        assertTrue(server.requests("/su/").get(0).startsWith("wd=cat&prod=image"));
        // Item 1 is the second entry of the answer's "s" array.
        assertEquals("cat food", sug.getAdapter().getItem(1));
    }

    @Test
    public void userTabSuggestsNamesAndFindsUsers() throws Exception {
        // No canned answer is used; the suggestions and users come from the app server's seed.
        useAppServer();
        AppPrefs.setLoginSkip(true);
        SearchActivity search = openSearch();
        // Switching to the user tab first makes the typed text go to the user-search fragment,
        // whose sug and query_users lists are read below.
        search.findViewById(R.id.search_user).performClick();
        View users = search.pagerAdapter.getUserSearchFragment().getView();

        // the seed's Yuki
        search.mSearchTitleBar.getSearchEditor().setText("Yu");
        ListView sug = (ListView) users.findViewById(R.id.sug);
        waitForItems(sug, 1);
        assertEquals("Yuki", sug.getAdapter().getItem(0));

        // On the user tab the search button fills the query_users list in place; this test starts
        // no results screen.
        search.findViewById(R.id.search_title_right_button).performClick();
        ListView found = (ListView) users.findViewById(R.id.query_users);
        waitForItems(found, 1);
        assertEquals("Yuki", ((UserInfoProtocol) found.getAdapter().getItem(0)).getUserName());
    }

    /** A word searched once counts once in the hot searches, though its results page asks for it again. */
    @Test
    public void aSearchCountsOnceInTheHotSearches() throws Exception {
        useAppServer();
        final SearchResultActivity results = searchFor("Morning").get();
        // Waiting for the picture's title means the results page has finished loading, including
        // its repeated request, before the hot list is read.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return results.normalFragment != null && results.normalFragment.getView() != null
                        && HomeFeedTest.shows(results.normalFragment.getView(), "Morning at the sea");
            }
        });

        // The hot searches page is built directly with no intent, so it loads its list on its own.
        HotSearchActivity hot = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        final PLAPullToRefreshGridView words = (PLAPullToRefreshGridView) hot.findViewById(R.id.main_list);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The row index from rowOf serves as a found marker here; any negative value means
                // the word is not listed yet.
                return HotSearchActivityTest.rowOf(words.getAdapter(), "Morning") >= 0;
            }
        });
        // Passing a null convertView makes the adapter inflate and bind a fresh row for the
        // assertions.
        View row = words.getAdapter().getView(HotSearchActivityTest.rowOf(words.getAdapter(), "Morning"), null, words);
        // Both the rank and the count read 1, even though two search requests for "Morning" were
        // made.
        assertEquals("1", ((TextView) row.findViewById(R.id.top_num)).getText().toString());
        assertEquals("1" + hot.getString(R.string.hot_search_num_end), ((TextView) row.findViewById(R.id.search_num_text)).getText().toString());
    }

    /** The replacement's promo campaign, found by its name, opens its web page. */
    @Test
    public void aPromoCampaignFoundOpensItsPage() throws Exception {
        useAppServer();
        final SearchResultActivity results = searchFor("Summer").get();
        // A one-element array lets the anonymous Condition write the index found, since it can
        // only capture final locals.
        final int[] at = {-1};
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                GridView grid = results.normalFragment == null || results.normalFragment.getView() == null ? null
                        : (GridView) results.normalFragment.getView().findViewById(R.id.grid_view);
                // The loop runs only once the fragment view, grid and adapter all exist; until
                // then at[0] stays -1 and the wait goes on.
                for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                    // Each ActiveModel seen overwrites the index, so after the loop at[0] holds
                    // the last campaign's position in the grid.
                    at[0] = grid.getAdapter().getItem(i) instanceof ActiveModel ? i : at[0];
                }
                return at[0] >= 0;
            }
        });
        ((GridView) results.normalFragment.getView().findViewById(R.id.grid_view)).performItemClick(null, at[0], at[0]);
        Intent page = shadowOf(results).getNextStartedActivity();
        assertEquals(OperateWebActivity.class.getName(), page.getComponent().getClassName());
        // The campaign's id and template extras come from the app server's seeded campaign for
        // "Summer".
        assertEquals("1", page.getStringExtra("actid"));
        assertEquals("summer", page.getStringExtra("tplid"));
    }

    /** A tag whose people ranking comes with the results shows the special results page. */
    @Test
    public void aTagWithItsPeopleRankingShowsTheRanking() throws Exception {
        // This answer has a subscribeInfo block with a tag and two ranked users, which leads the
        // results page to create specialFragment rather than normalFragment.
        server.answer("/app/search", "{\"code\":0,\"data\":{\"picList\":[{\"picId\":\"p1\",\"width\":100,\"height\":100}],"
                + "\"subscribeInfo\":{\"subscribeTagInfo\":{\"tagName\":\"cat\"},"
                + "\"subscribeGroupList\":[{\"uid\":\"u1\",\"userName\":\"ann\"},{\"uid\":\"u2\",\"userName\":\"ben\"}]}}}");
        final SearchResultActivity results = searchFor("cat").get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return results.specialFragment != null && results.specialFragment.getView() != null;
            }
        });
        // Once the view exists, one more idle runs any posted UI work, so isShown reflects the
        // final visibility.
        ShadowLooper.idleMainLooper();
        assertTrue(results.specialFragment.getView().findViewById(R.id.top_user_container).isShown());
    }

    /** A tag's people ranking, from the replacement: who took the tag, ranked, and the signed-in user's place after them. */
    @Test
    public void aTagsPeopleRankingShowsThemAndTheUsersPlace() throws Exception {
        useAppServer();
        // the seed's Lina takes the tag
        new URL(appServer.url() + "app/subscribe?uid=1001&tagname=Cats&flag=1").openStream().close();
        // UserManager is a singleton, so the sign-in is undone in the finally block and does not
        // leak into later tests.
        LoginActivityTest.signIn("rita");
        try {
            final SearchResultActivity results = searchFor("Cats").get();
            final View[] lina = new View[1];
            final View[] mine = new View[1];
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    // Before specialFragment exists, an empty list is iterated, so the condition
                    // just returns false.
                    for (Fragment f : results.specialFragment == null ? new ArrayList<Fragment>()
                            : results.specialFragment.getChildFragmentManager().getFragments()) {
                        // Only SearchResultRankFragment children whose view exists are read; the
                        // other child fragments give a null grid and are skipped.
                        PLAPullToRefreshGridView grid = f instanceof SearchResultRankFragment && f.getView() != null
                                ? (PLAPullToRefreshGridView) f.getView().findViewById(R.id.grid_view) : null;
                        for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                            View row = grid.getAdapter().getView(i, null, grid);
                            // Every row is rebuilt through getView and searched for the names. The
                            // last row holding each name wins.
                            lina[0] = ImageDetailActivityTest.find(row, "Lina") != null ? row : lina[0];
                            mine[0] = ImageDetailActivityTest.find(row, "rita") != null ? row : mine[0];
                        }
                    }
                    return lina[0] != null && mine[0] != null;
                }
            });
            // The seeded subscriber comes first in the ranking.
            assertEquals("1", ((TextView) lina[0].findViewById(R.id.top_num_text_view1)).getText().toString());
            // The signed-in user's own place is shown in a separate field, after the one ranked
            // subscriber.
            assertEquals("2", ((TextView) mine[0].findViewById(R.id.my_rankValue)).getText().toString());
        } finally {
            UserManager.getInstance().logout();
        }
    }

    @Test
    public void signedInUserPostsIntoTheSearchedTag() throws Exception {
        // The termList entry is what the results page later hands to the upload screen as its
        // preset tag.
        server.answer("/app/search", "{\"code\":0,\"data\":{\"termList\":[{\"word\":\"cat\"}],"
                + "\"picList\":[{\"picId\":\"p1\",\"width\":100,\"height\":100}]}}");
        // The upload button is tested with a signed-in user.
        LoginActivityTest.keepSignedIn("me1");
        final SearchResultActivity results = searchFor("cat").get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return results.normalFragment != null && results.normalFragment.getView() != null;
            }
        });

        results.normalFragment.getView().findViewById(R.id.ablum_btn).performClick();
        Intent upload = shadowOf(results).getNextStartedActivity();
        assertEquals(PictureUploadAcitvity.class.getName(), upload.getComponent().getClassName());
        // The preset tags travel as a parcelable list under this extra key, and the first one is
        // the searched word from termList.
        ArrayList<TagModel> tags = upload.getParcelableArrayListExtra("extra_pre_tag_list");
        assertEquals("cat", tags.get(0).getWord());
    }
}

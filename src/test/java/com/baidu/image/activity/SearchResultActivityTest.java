/*
 * Tests for the search results screen. It is reached through SearchActivityTest.searchFor, and the
 * server gives canned answers, or the seeded AppServer answers in the campaign test. The
 * shownItems and grid helpers read normalFragment's grid, and tests poll them with
 * LocalServer.idleUntil until the answers are shown. Assertions then check the query parameters
 * recorded by the server and what the grid's adapter holds.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.model.ActiveModel;
import com.baidu.image.model.VipModel;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.widget.walterfall.StaggeredGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A keyword search: the result screen sends the query and lists the pictures and users found. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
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
    public void keywordSearchSendsTheQueryAndShowsPicturesAndUsers() throws Exception {
        // Two pictures and one vip user, so the grid is expected to hold both picture ids and the
        // user's name.
        server.answer("/app/search", "{\"code\":0,\"msg\":\"ok\",\"data\":{"
                + "\"picList\":[{\"picId\":\"p1\",\"width\":100,\"height\":200},"
                + "{\"picId\":\"p2\",\"width\":100,\"height\":100}],"
                + "\"vipList\":[{\"uid\":\"u1\",\"userName\":\"alice\"}]}}");

        // The typed words have spaces around them, and each request below is expected to send them
        // trimmed to "cat".
        ActivityController<SearchResultActivity> controller = SearchActivityTest.searchFor(" cat ");
        final SearchResultActivity activity = controller.get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // shownItems returns an empty list until normalFragment's view exists, so it
                // serves as the wait condition without null checks.
                return !shownItems(activity).isEmpty();
            }
        });

        // The result screen searches, then its recommend tab searches the same words again.
        List<Map<String, String>> sent = server.params("/app/search");
        assertFalse(sent.isEmpty());
        // Every recorded search request is checked, because more than one is made for the same
        // words; each asks for the first page.
        for (Map<String, String> params : sent) {
            assertEquals("cat", params.get("query"));
            assertEquals("0", params.get("pn"));
        }

        List<String> shown = shownItems(activity);
        assertTrue(shown.toString(), shown.contains("p1"));
        assertTrue(shown.toString(), shown.contains("p2"));
        assertTrue(shown.toString(), shown.contains("alice"));
        // Runs the rest of the activity lifecycle, so teardown code also runs while the server is
        // still up.
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailedSearchShowsTheLoadErrorAndItsRetrySearchesAgain() throws Exception {
        // No answer yet: the server fails the search.
        final SearchResultActivity activity = SearchActivityTest.searchFor("cat").get();
        final String loadError = activity.getString(R.string.warn_load_error_message);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The empty view's message text is compared, not its visibility, so the wait ends
                // only once the load error itself is shown.
                return loadError.equals(((TextView) activity.mEmptyView.findViewById(R.id.message))
                        .getText().toString());
            }
        });
        // On failure the results screen does not create its normal result fragment.
        assertTrue(activity.normalFragment == null);

        // The answer is registered before the retry, so the second search succeeds with picture
        // p1.
        server.answer("/app/search", "{\"code\":0,\"msg\":\"ok\",\"data\":{"
                + "\"picList\":[{\"picId\":\"p1\",\"width\":100,\"height\":200}]}}");
        // Tapping the empty view is the retry, and it sends a new search request.
        activity.mEmptyView.performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return shownItems(activity).contains("p1");
            }
        });
        List<Map<String, String>> sent = server.params("/app/search");
        // The last recorded request is the retry's, and it repeats the original words.
        assertEquals("cat", sent.get(sent.size() - 1).get("query"));
    }

    /** A subscribed tag's results; a related search tapped in their recommended tab searches its words. */
    @Test
    public void relatedSearchTappedInATagsResultsSearchesIt() throws Exception {
        // With subscribeInfo present, the results come up as a tag's results, and rsList supplies
        // the related search "kitten".
        server.answer("/app/search", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"subscribeInfo\":{\"subscribeTagInfo\":"
                + "{\"tagName\":\"cat\"}},\"picList\":[{\"picId\":\"p1\",\"width\":100,\"height\":200}],"
                + "\"rsList\":[{\"word\":\"kitten\"}]}}");
        final SearchResultActivity activity = SearchActivityTest.searchFor("cat").get();
        final View[] tag = new View[1];
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The whole window is searched for the text, because the related-search view sits
                // inside fragments the test does not reference.
                tag[0] = com.baidu.image.detail.ImageDetailActivityTest.find(activity.getWindow().getDecorView(), "kitten");
                return tag[0] != null;
            }
        });
        tag[0].performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // Any request with "kitten" is accepted, because this results layout also sends
                // other search requests.
                for (Map<String, String> sent : server.params("/app/search")) {
                    if ("kitten".equals(sent.get("query"))) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** A related search tapped among a keyword's results searches its words in the same list. */
    @Test
    public void relatedSearchTappedInKeywordResultsSearchesIt() throws Exception {
        // Without subscribeInfo, the results come up in normalFragment, which the assertion below
        // relies on.
        server.answer("/app/search", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"picList\":"
                + "[{\"picId\":\"p1\",\"width\":100,\"height\":200}],\"rsList\":[{\"word\":\"kitten\"}]}}");
        final SearchResultActivity activity = SearchActivityTest.searchFor("cat").get();
        final View[] tag = new View[1];
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                tag[0] = com.baidu.image.detail.ImageDetailActivityTest.find(activity.getWindow().getDecorView(), "kitten");
                return tag[0] != null;
            }
        });
        assertTrue(activity.normalFragment != null);
        tag[0].performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                List<Map<String, String>> sent = server.params("/app/search");
                // Only the most recent request is checked, so the wait ends once the tapped word
                // is the last one searched.
                return "kitten".equals(sent.get(sent.size() - 1).get("query"));
            }
        });
    }

    /** A search that finds a campaign shows it as a row of the results, with its join count on its picture. */
    @Test
    public void aSearchFindingACampaignShowsItsRow() throws Exception {
        // The seeded app server answers the search here. The LocalServer set up by startServer is
        // still stopped in stopServer.
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        try {
            final SearchResultActivity activity = SearchActivityTest.searchFor("Cat").get();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return activity.normalFragment != null && activity.normalFragment.getView() != null
                            && grid(activity).getAdapter() != null && grid(activity).getAdapter().getCount() > 0;
                }
            });
            // the seed's "Cat week"
            ListAdapter adapter = grid(activity).getAdapter();
            // The first grid item is the campaign; its picture and join count show on the row
            // checked below.
            assertTrue(adapter.getItem(0) instanceof ActiveModel);
            View row = adapter.getView(0, null, grid(activity));
            // Only a non-empty join count is checked, not its value.
            assertTrue(((TextView) row.findViewById(R.id.join_num_txt)).getText().length() > 0);
        } finally {
            app.stop();
        }
    }

    /**
     * Assumes normalFragment and its view exist; callers check both first.
     */
    private static StaggeredGridView grid(SearchResultActivity activity) {
        return (StaggeredGridView) activity.normalFragment.getView().findViewById(R.id.grid_view);
    }

    /** Picture ids and user names in the result grid, in order. */
    private static List<String> shownItems(SearchResultActivity activity) {
        List<String> shown = new ArrayList<String>();
        if (activity.normalFragment == null || activity.normalFragment.getView() == null) {
            return shown;
        }
        StaggeredGridView grid = (StaggeredGridView) activity.normalFragment.getView().findViewById(R.id.grid_view);
        ListAdapter adapter = grid.getAdapter();
        // A null adapter ends the loop at once, giving an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof PicProtocol) {
                shown.add(((PicProtocol) item).getPicId());
            } else if (item instanceof VipModel) {
                for (UserInfoProtocol user : ((VipModel) item).getList()) {
                    shown.add(user.getUserName());
                }
            }
        }
        return shown;
    }
}

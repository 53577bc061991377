/*
 * Tests the hot-search screen against a LocalServer that is started before each test and stopped
 * after it. The first list answer fails, so the empty view shows the load-error text, and a tap on
 * that view asks the server again. The second answer fills the list: each row shows its rank and
 * search count, and a tap on a row opens a search for its word. rowOf finds a row by its word, so
 * the waits and lookups don't depend on where that row sits in the adapter.
 */
package com.baidu.image.activity.foundsubsidiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.model.TagModel;
import com.baidu.image.protocol.HotSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The hot search list opened from the found tab's search row: the server's words, each opening its search. */
@RunWith(RobolectricTestRunner.class)
public class HotSearchActivityTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Position in the grid's adapter of the row showing word, or -1. */
    public static int rowOf(ListAdapter adapter, String word) {
        // The null check sits in the loop condition, so a list that has no adapter yet returns -1
        // and the wait at the call site keeps polling.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only HotSearch items are compared; any other item in the adapter is passed over.
            if (adapter.getItem(i) instanceof HotSearch && word.equals(((HotSearch) adapter.getItem(i)).getWord())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void failedListOffersRetryThenShowsWordsThatOpenTheirSearch() throws Exception {
        // An answer with code 1 makes the load fail, which is what puts the error text in the
        // empty view.
        server.answer("/app/gettoplist", "{\"code\":1}");
        final HotSearchActivity activity = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(activity.mEmptyView, activity.getString(R.string.warn_load_error_message));
            }
        });
        // The first request, the failed one, already carries toplisttype 3.
        assertEquals("3", server.params("/app/gettoplist").get(0).get("toplisttype"));

        // This answer replaces the failing one for the same path, with sea at 40 searches and sky
        // at 30.
        server.answer("/app/gettoplist", "{\"code\":0,\"data\":{\"hotsearchListInfo\":{\"hotsearchList\":["
                + "{\"word\":\"sea\",\"searchNum\":40},{\"word\":\"sky\",\"searchNum\":30}]}}}");
        activity.mEmptyView.performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return rowOf(activity.mMainList.getAdapter(), "sky") >= 0;
            }
        });
        // Two requests: the failed first load and the retry made by the tap on the empty view.
        assertEquals(2, server.requests("/app/gettoplist").size());
        View row = activity.mMainList.getAdapter().getView(rowOf(activity.mMainList.getAdapter(), "sky"), null, activity.mMainList);
        // sky is second in the answer's list, so its rank reads 2 whatever its position in the
        // adapter.
        assertEquals("2", ((TextView) row.findViewById(R.id.top_num)).getText().toString());
        // startsWith, because the count text may carry more after the number 30.
        assertTrue(((TextView) row.findViewById(R.id.search_num_text)).getText().toString().startsWith("30"));

        row.performClick();
        // getNextStartedActivity takes the intent that the row's click recorded.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        List<TagModel> tags = search.getParcelableArrayListExtra("extraSearchTag");
        assertEquals("sky", tags.get(0).getWord());
    }
}

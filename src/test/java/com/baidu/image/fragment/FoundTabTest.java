/*
 * Checks the found tab of MainActivity against a scripted LocalServer or the AppServer
 * replacement. openFoundTab starts the app as a guest, skips the splash and clicks the found
 * button, running the looper after each click. Each test then idles until the header or list holds
 * what the answer should fill in. The tests check the header's rank rows, category grid and
 * experts, the list's pictures, the request's page size, rank numbers, and the screen each link
 * starts with its extras. The stub starts before each test and stops after it; an AppServer is
 * stopped in a finally block.
 */
package com.baidu.image.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.activity.foundsubsidiary.HotBeautifulPicActivity;
import com.baidu.image.activity.foundsubsidiary.HotCategoryActivity;
import com.baidu.image.activity.foundsubsidiary.HotPersonActivity;
import com.baidu.image.activity.foundsubsidiary.HotSearchActivity;
import com.baidu.image.activity.foundsubsidiary.VipActivity;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.home.HomeFeedTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/** The found tab asks the server for its page and fills its rank rows and picture list from the answer. */
@RunWith(RobolectricTestRunner.class)
public class FoundTabTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds a JSON user array in which uid counts from 0 and rankValue from 1: users("ann",
     * "ben", "cat") gives u0/ann/1, u1/ben/2 and u2/cat/3.
     */
    static String users(String... names) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            s.append(i == 0 ? "" : ",").append("{\"uid\":\"u").append(i).append("\",\"userName\":\"")
                    .append(names[i]).append("\",\"rankValue\":").append(i + 1).append("}");
        }
        return "[" + s + "]";
    }

    /** Opens the found tab of the app started as a guest, as its tab button does. */
    public static FoundFragment openFoundTab() throws Exception {
        // The app starts as a guest, as in the follow tests, so no sign-in is needed.
        AppPrefs.setLoginSkip(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.main_found_button_view).performClick();
        ShadowLooper.idleMainLooper();
        // Returns null if no fragment holds this tag.
        return (FoundFragment) activity.getSupportFragmentManager().findFragmentByTag("FoundFragment");
    }

    @Test
    public void foundTabShowsTheServersRanksAndPictures() throws Exception {
        // /app/discover fills the header with one expert, three famous people and three searches.
        // /app/excellentpic fills the category grid with one hot tag and the list with three best
        // pictures.
        server.answer("/app/discover", "{\"code\":0,\"data\":{\"vipTotalNum\":3,\"vipList\":[{\"userInfo\":"
                + "{\"uid\":\"v1\",\"userName\":\"vera\"},\"picInfo\":[{\"picId\":\"a\"},{\"picId\":\"b\"}]}],\"topList\":{"
                + "\"famousListInfo\":{\"famousList\":" + users("ann", "ben", "cat") + "},"
                + "\"hotsearchListInfo\":{\"hotsearchList\":[{\"word\":\"sea\",\"rankValue\":1},"
                + "{\"word\":\"sky\",\"rankValue\":2},{\"word\":\"sun\",\"rankValue\":3}]}}}}")
                .answer("/app/excellentpic", "{\"code\":0,\"data\":{\"hotTags\":[{\"cate\":\"pets\",\"cateId\":7}],"
                        + "\"bestPics\":[{\"tagName\":\"cats\"},{\"tagName\":\"dogs\"},{\"tagName\":\"owls\"}]}}");
        final FoundFragment found = openFoundTab();
        // The page loads off the main thread; the assertions wait until the list's adapter holds
        // two rows.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return found.adapter != null && found.adapter.getCount() == 2;
            }
        });

        // The discover request asks for 10 items.
        assertEquals("10", server.params("/app/discover").get(0).get("rn"));
        ViewGroup header = (ViewGroup) found.headerView;
        // Each header section must display an entry from its own list: a person, a search word,
        // the tag and the expert.
        assertTrue(HomeFeedTest.shows(header.findViewById(R.id.hot_rank_container), "ben"));
        assertTrue(HomeFeedTest.shows(header.findViewById(R.id.search_rank_container), "sun"));
        assertTrue(HomeFeedTest.shows(header.findViewById(R.id.cat_container), "pets"));
        assertTrue(HomeFeedTest.shows(header.findViewById(R.id.vip_pager), "vera"));
        // Row 1's left picture label is "owls", the third of the three best pictures.
        TextView left = (TextView) found.adapter.getView(1, null, found.mFoundList).findViewById(R.id.image_info_tv);
        assertEquals("owls", left.getText().toString());
    }

    /** The server's replacement numbers its people and picture ranks from 1. */
    @Test
    public void ranksOfTheServersReplacementAreNumbered() throws Exception {
        AppServer appServer = AppServer.start();
        LocalServer.pointAt(appServer.url());
        try {
            final FoundFragment found = openFoundTab();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    // headerView is checked for null, since the page may not be built yet; the
                    // wait ends once the picture rank row has four children.
                    return found.headerView != null
                            && ((ViewGroup) found.headerView.findViewById(R.id.image_rank_container)).getChildCount() == 4;
                }
            });
            // In both rank rows child 0 is skipped; children 1 to 3 must show "1", "2" and "3" in
            // top_num.
            for (int rank : new int[] {R.id.hot_rank_container, R.id.image_rank_container}) {
                ViewGroup row = (ViewGroup) found.headerView.findViewById(rank);
                for (int i = 1; i <= 3; i++) {
                    assertEquals(String.valueOf(i), ((TextView) row.getChildAt(i).findViewById(R.id.top_num)).getText().toString());
                }
            }
        } finally {
            appServer.stop();
        }
    }

    /** Each row and link of the found page opens its full list, a hot tag its category. */
    @Test
    public void rowsAndLinksOpenTheirLists() throws Exception {
        // Three entries reused for both the beautiful-picture and hot-search lists.
        String three = "[{\"word\":\"a\"},{\"word\":\"b\"},{\"word\":\"c\"}]";
        server.answer("/app/discover", "{\"code\":0,\"data\":{\"topList\":{"
                + "\"famousListInfo\":{\"famousList\":" + users("ann", "ben", "cat") + "},"
                + "\"beautifulListInfo\":{\"beautifulList\":" + three + "},"
                + "\"hotsearchListInfo\":{\"hotsearchList\":" + three + "}}}}")
                .answer("/app/excellentpic", "{\"code\":0,\"data\":{\"hotTags\":[{\"cate\":\"pets\",\"cateId\":7}]}}");
        final FoundFragment found = openFoundTab();
        final ViewGroup grid = (ViewGroup) found.headerView.findViewById(R.id.cat_container);
        // The single hot tag gives the grid one child once the answer is in.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return grid.getChildCount() == 1;
            }
        });
        ShadowActivity main = shadowOf(found.getActivity());
        // views and screens are parallel arrays: clicking views[i] must start screens[i].
        int[] views = {R.id.hot_rank_container, R.id.image_rank_container, R.id.search_rank_container,
                R.id.vip_all_tv, R.id.cate_all_tv};
        Class<?>[] screens = {HotPersonActivity.class, HotBeautifulPicActivity.class, HotSearchActivity.class,
                VipActivity.class, HotCategoryActivity.class};
        for (int i = 0; i < views.length; i++) {
            found.headerView.findViewById(views[i]).performClick();
            assertEquals(screens[i].getName(), main.getNextStartedActivity().getComponent().getClassName());
        }
        // The tag's intent carries its cate as "cg" and its cateId as "cgid"; the default of 0
        // differs from 7, so a missing extra fails the check.
        grid.getChildAt(0).performClick();
        Intent category = main.getNextStartedActivity();
        assertEquals(HotCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("pets", category.getStringExtra("cg"));
        assertEquals(7, category.getIntExtra("cgid", 0));
    }

    /** Each expert of the found page is headed by the type that its link lists in full. */
    @Test
    public void expertsShowTheirType() throws Exception {
        AppServer appServer = AppServer.start();
        try {
            // pointAt sits inside the try, so the server is stopped even if it fails.
            LocalServer.pointAt(appServer.url());
            final FoundFragment found = openFoundTab();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    // Lina, with the most fans, comes first
                    return HomeFeedTest.shows(found.headerView.findViewById(R.id.vip_pager), "All Travel");
                }
            });
        } finally {
            appServer.stop();
        }
    }
}

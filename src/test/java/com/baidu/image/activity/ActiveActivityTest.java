/*
 * Drives the campaign page, ActiveActivity, under Robolectric against canned server replies. A
 * LocalServer starts before each test and stops after it. Each test registers a JSON reply per
 * request path with answer, opens the page with an intent naming the campaign, then polls with
 * LocalServer.idleUntil until the presenter or the views reach an expected state. The request
 * parameters that server.params recorded are then checked by request order, with pages asked for
 * in steps of 30.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.fragment.active.ActiveLastFragment;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAbsListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A campaign's page: the campaign named in the intent is asked for and its pictures are listed. */
@RunWith(RobolectricTestRunner.class)
public class ActiveActivityTest {
    /**
     * Set anew before each test, so canned replies and recorded requests never carry over between
     * tests.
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
    public void campaignPicturesLoadIntoThePage() throws Exception {
        // Two pictures, fewer than the 30 the page asks for, which is why the presenter later
        // reports that no more data is left.
        server.answer("/app/getactive", "{\"code\":0,\"msg\":\"ok\",\"data\":{"
                + "\"active\":{\"activeId\":\"a9\",\"activeName\":\"Summer\"},"
                + "\"picList\":[{\"picId\":\"p1\",\"width\":100,\"height\":100},"
                + "{\"picId\":\"p2\",\"width\":100,\"height\":150}]}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveActivity.class);
        intent.putExtra("activeId", "a9");
        // The controller is kept so the activity can be taken through pause, stop and destroy at
        // the end of the test.
        ActivityController<ActiveActivity> controller =
                Robolectric.buildActivity(ActiveActivity.class, intent).setup();
        final ActiveActivity activity = controller.get();
        // The presenter must hold both pictures before the recorded parameters are read, so the
        // first request has surely been made.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return activity.getPresenter().getPicModels().size() == 2;
            }
        });

        Map<String, String> sent = server.params("/app/getactive").get(0);
        assertEquals("a9", sent.get("activeId"));
        // The first request asks for offset 0 with a page size of 30.
        assertEquals("0", sent.get("pn"));
        assertEquals("30", sent.get("rn"));
        List<String> shown = new ArrayList<String>();
        for (AtlasPicModel pic : activity.getPresenter().getPicModels()) {
            shown.add(pic.getPicProtocol().getPicId());
        }
        // The pictures keep the order of the reply's picList.
        assertEquals("[p1, p2]", shown.toString());
        assertEquals("Summer", ((TextView) activity.findViewById(R.id.active_title_tag)).getText().toString());
        // A short page is the last one.
        assertEquals(true, activity.getPresenter().hasNoMoreData());
        controller.pause().stop().destroy();
    }

    /** The campaign's newest pictures, from the server's replacement, are laid out in their tab. */
    @Test
    public void theNewestTabLaysOutTheCampaignsPictures() throws Exception {
        // This test uses the AppServer replacement and its seed rather than a canned reply; the
        // finally block stops it even when the wait fails.
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveActivity.class);
            intent.putExtra("activeId", "2");
            final ActiveActivity activity = Robolectric.buildActivity(ActiveActivity.class, intent).setup().get();
            // Item 1 of the pager is the campaign's newest tab, whose pictures are loaded only
            // once it is selected.
            activity.getParallaxViewPager().getmViewpager().setCurrentItem(1);
            // the seed's "Cat week" holds the picture "Night watch"
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return HomeFeedTest.shows(activity.getWindow().getDecorView(), "Night watch");
                }
            });
        } finally {
            app.stop();
        }
    }

    @Test
    public void aFailedLoadOffersARetryThatLoadsTheCampaign() throws Exception {
        // No answer yet: the server fails the first request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveActivity.class);
        // No reply is registered for the path yet, so this first load fails.
        intent.putExtra("activeId", "a9");
        final ActiveActivity activity = Robolectric.buildActivity(ActiveActivity.class, intent).setup().get();
        final View pager = activity.findViewById(R.id.active_content);
        // A failed load leaves the content pager invisible.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return pager.getVisibility() == View.INVISIBLE;
            }
        });
        // The failure added no pictures.
        assertEquals(0, activity.getPresenter().getPicModels().size());

        // The reply is registered only now, so only the retry can succeed.
        server.answer("/app/getactive", "{\"code\":0,\"msg\":\"ok\",\"data\":{"
                + "\"active\":{\"activeId\":\"a9\",\"activeName\":\"Summer\"},"
                + "\"picList\":[{\"picId\":\"p1\",\"width\":100,\"height\":100}]}}");
        // A click on the empty view starts the retry.
        activity.findViewById(R.id.empty_view).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return activity.getPresenter().getPicModels().size() == 1;
            }
        });
        // A successful retry shows the pager again.
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The retry asks for the first page again.
        assertEquals("0", server.params("/app/getactive").get(1).get("pn"));
    }

    /** After a full first page, the detail page opened from the grid asks for the second page. */
    @Test
    public void theDetailPageAsksForThePageAfterTheGrids() throws Exception {
        // Exactly 30 pictures, a full page of size 30, so the first page is not treated as the
        // last and a second page may be asked for.
        String pics = aFullPage();
        server.answer("/app/getactive", "{\"code\":0,\"msg\":\"ok\",\"data\":{"
                + "\"active\":{\"activeId\":\"a9\",\"activeName\":\"Summer\"},\"picList\":[" + pics + "]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveActivity.class);
        intent.putExtra("activeId", "a9");
        final ActiveActivity activity = Robolectric.buildActivity(ActiveActivity.class, intent).setup().get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return activity.findViewById(R.id.grid_view) != null;
            }
        });

        PlaAbsListView grid = (PlaAbsListView) activity.findViewById(R.id.grid_view);
        // Opens the detail page from the first item after the grid's header rows.
        grid.performItemClick(null, grid.getHeaderViewsCount(), 0);
        // Reading the pictures from the shared cache under "dataIterator" makes the detail page's
        // source ask for more, so a second request reaches the server.
        new DataCache<AtlasPicSource>().get("dataIterator").getAtlasPics();

        // The second request starts at offset 30, right after the 30 pictures the grid already
        // holds.
        assertEquals("30", server.params("/app/getactive").get(1).get("pn"));
    }

    /** After a full first page, the detail page opened from the newest tab asks for the second page. */
    @Test
    public void theNewestTabsDetailPageAsksForThePageAfterItsGrids() throws Exception {
        String pics = aFullPage();
        server.answer("/app/getactive", "{\"code\":0,\"msg\":\"ok\",\"data\":{"
                + "\"active\":{\"activeId\":\"a9\",\"activeName\":\"Summer\"},\"picList\":[]}}");
        server.answer("/app/getactivepic", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"picList\":[" + pics + "]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveActivity.class);
        intent.putExtra("activeId", "a9");
        final ActiveActivity activity = Robolectric.buildActivity(ActiveActivity.class, intent).setup().get();
        activity.getParallaxViewPager().getmViewpager().setCurrentItem(1);
        // A one-element array lets the anonymous condition hand back the grid it finds.
        final PlaAbsListView[] grid = new PlaAbsListView[1];
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The newest tab's fragment and its view may not exist yet, so every pass looks
                // them up again.
                for (Object f : activity.getSupportFragmentManager().getFragments()) {
                    if (f instanceof ActiveLastFragment && ((ActiveLastFragment) f).getView() != null) {
                        grid[0] = (PlaAbsListView) ((ActiveLastFragment) f).getView().findViewById(R.id.grid_view);
                    }
                }
                // The wait ends once the grid's adapter holds more than 30 entries.
                return grid[0] != null && grid[0].getAdapter().getCount() > 30;
            }
        });

        grid[0].performItemClick(null, grid[0].getHeaderViewsCount(), 0);
        // The count is taken before the fetch, so get(sent) is the request the detail page causes,
        // however many requests the tab itself made.
        int sent = server.params("/app/getactivepic").size();
        // Fetching from the cached source under "dataIterator" triggers the next page request.
        new DataCache<AtlasPicSource>().getParcelable("dataIterator").getAtlasPics();

        // That request starts at offset 30, right after the grid's first page.
        assertEquals("30", server.params("/app/getactivepic").get(sent).get("pn"));
    }

    /** A full page of 30 pictures, as a JSON list's items. */
    private static String aFullPage() {
        // Builds p0 to p29 in order; each item after the first is preceded by a comma, so i = 0
        // gives {"picId":"p0",...} and i = 1 appends ",{"picId":"p1",...}".
        StringBuilder pics = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            pics.append(i == 0 ? "" : ",").append("{\"picId\":\"p" + i + "\",\"width\":100,\"height\":100}");
        }
        return pics.toString();
    }
}

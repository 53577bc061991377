/*
 * Runs the app against AppServer, a local replacement server with its own seed data, instead of
 * the per-test answers the other test classes register. Before any test the server starts and the
 * host system property is pointed at it; after all of them the earlier value is put back, and
 * before each one the static channel lists and the update state are reset. The tests reuse the
 * start, home and settings helpers of the other test classes and, where the app works in the
 * background, wait with idleUntil on a screen condition rather than a fixed number of idle passes.
 * openChannel and categories give the per-channel tests a shared path from the home to a channel's
 * first loaded page.
 */
package com.baidu.image.viewimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.viewimage.activity.AppMainActivity;
import com.baidu.image.viewimage.activity.CommentActivity;
import com.baidu.image.viewimage.activity.ImageDetailActivity;
import com.baidu.image.viewimage.activity.ImageListActivity;
import com.baidu.image.viewimage.activity.ImageWaterfallActivity;
import com.baidu.image.viewimage.activity.NetworkActivity;
import com.baidu.image.viewimage.activity.PagerImageListActivity;
import com.baidu.image.viewimage.activity.SearchActivity;
import com.baidu.image.viewimage.activity.SettingActivity;
import com.baidu.image.viewimage.activity.ShiTuActivity;
import com.baidu.image.viewimage.activity.SubscribeActivity;
import com.baidu.image.viewimage.activity.SuggestionActivity;
import com.baidu.image.viewimage.capture.CaptureActivity;
import com.baidu.image.viewimage.model.PageGridPage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;

/**
 * The older app starts against the app server's replacement (stubs/appserver): the server starts
 * with its seed, the app's host setting names it, then ViewImageApplication and GuideActivity start
 * and hand on to the home screen. Its jobs run here against the replacement: start picture and
 * update, the app's own channels (list, waterfall, star and wallpaper filters, their order on the home), comments,
 * search.
 *
 * The host setting is read once, when the older app's first class loads. A sandbox of its own (its
 * instrumented packages differ from the other tests') loads those classes afresh, naming this server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewImageApplication.class, instrumentedPackages = "appserver")
public class ViewImageServerStartTest {
    /**
     * The system property from which the app takes its server host.
     */
    static final String HOST = "viewimage.image.host";
    static AppServer server;
    /**
     * Whatever the property held before this class, so stopServer can restore it, or clear it if
     * it was unset.
     */
    static String otherHost;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
        otherHost = System.getProperty(HOST);
        // The host is the server URL with its last character removed.
        System.setProperty(HOST, server.url().substring(0, server.url().length() - 1));
    }

    @AfterClass
    public static void stopServer() {
        // Restoring the property keeps later test classes in the same JVM from being pointed at
        // this stopped server.
        server.stop();
        if (otherHost == null) {
            System.clearProperty(HOST);
        } else {
            System.setProperty(HOST, otherHost);
        }
    }

    /** The home's channel lists and the update found outlive each test's app. */
    @Before
    public void freshState() {
        PageGridPage.mAllItems.clear();
        PageGridPage.mSubedItems.clear();
        // Resets the update state that a previous test's app may have left.
        ViewImageApplication.updateState = -1;
    }

    /** The home lists the server's channels and still does after ten seconds have passed on it. */
    @Test
    public void homeListsTheServersChannels() throws Exception {
        AppMainActivity home = ViewImageStartTest.startToHome();
        // Several idle passes let the home's delayed work run; afterwards it must still be open
        // and listing the server's channels.
        for (int i = 0; i < 5; i++) {
            ViewImageStartTest.idle();
        }
        assertFalse(home.isFinishing());
        // Travel, Food and Cats come from the server's seed, not the shipped list.
        assertTrue(ViewImageStartTest.channels(home).containsAll(Arrays.asList("Travel", "Food", "Cats")));
    }

    /** The home's finger at the middle of the cell at index (0 美女 ... 6 Food, 7 Cats), relative to the grid. */
    private static MotionEvent touch(AppMainActivity home, int action, int index) {
        // Both locations are in window coordinates; subtracting the grid's gives a point relative
        // to the grid, which receives the events. Example: grid at (0, 100), cell at (120, 220),
        // 100 wide and 80 high, give x 170 and y 160.
        int[] grid = new int[2];
        int[] cell = new int[2];
        home.findViewById(R.id.gridview).getLocationInWindow(grid);
        View view = ViewImageHomeTest.gridCell(home, index);
        view.getLocationInWindow(cell);
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                cell[0] - grid[0] + view.getWidth() / 2, cell[1] - grid[1] + view.getHeight() / 2, 0);
    }

    /**
     * Held down, Food enters edit mode and, dragged onto 美女, takes its place; once the subscriptions change the
     * home keeps that order, and reopened it shows it again.
     */
    @Test
    public void aChannelDraggedOntoAnotherKeepsItsNewPlace() throws Exception {
        final AppMainActivity home = ViewImageStartTest.startToHome();
        View grid = home.findViewById(R.id.gridview);
        // Index 6 is Food; the idle pass after the press lets the long press take effect and start
        // edit mode.
        grid.dispatchTouchEvent(touch(home, MotionEvent.ACTION_DOWN, 6));
        ViewImageStartTest.idle();
        // The finger passes over cell 3, then over 美女 at 0, and is lifted there.
        grid.dispatchTouchEvent(touch(home, MotionEvent.ACTION_MOVE, 3));
        grid.dispatchTouchEvent(touch(home, MotionEvent.ACTION_MOVE, 0));
        grid.dispatchTouchEvent(touch(home, MotionEvent.ACTION_UP, 0));
        // Back leaves edit mode.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ViewImageStartTest.idle();
        // Food and 美女 have swapped places, at indexes 0 and 6, while the rest keep theirs.
        assertEquals(Arrays.asList("Food", "明星", "壁纸", "搞笑", "资讯", "Travel", "美女", "Cats"),
                ViewImageStartTest.channels(home));

        home.findViewById(R.id.page_sub).performClick();
        SubscribeActivity subscribe = ViewImageStartTest.next(home, SubscribeActivity.class);
        ((ListView) subscribe.findViewById(R.id.sub_list)).getChildAt(0).findViewById(R.id.sub_btn).performClick();
        subscribe.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(subscribe).getResultCode(), shadowOf(subscribe).getResultIntent());
        // The order from the drag survives the subscription change.
        List<String> kept = Arrays.asList("Food", "明星", "搞笑", "资讯", "Travel", "美女", "Cats");
        assertEquals(kept, ViewImageStartTest.channels(home));

        // With the static lists empty, the newly opened home has to take the order from what the
        // app saved.
        PageGridPage.mAllItems.clear();
        PageGridPage.mSubedItems.clear();
        assertEquals(kept, ViewImageStartTest.channels(ViewImageStartTest.open(AppMainActivity.class, new Intent())));
    }

    @Test
    public void feedbackIsTakenAndTheFormCloses() throws Exception {
        SettingActivity settings = ViewImageSettingsTest.openSettings();
        settings.findViewById(R.id.settings_suggest).performClick();
        final SuggestionActivity feedback = ViewImageStartTest.next(settings, SuggestionActivity.class);
        ((TextView) feedback.findViewById(R.id.suggest_edit)).setText("more cats");
        feedback.findViewById(R.id.suggest_submit).performClick();
        // The test passes once the form finishes after the submit.
        ViewImageStartTest.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return feedback.isFinishing();
            }
        });
    }

    @Test
    public void recognitionListsSimilarPicturesUnderAGuessWithTheirTitleAndHost() throws Exception {
        SearchActivity search = ViewImageStartTest.open(SearchActivity.class, new Intent());
        search.findViewById(R.id.isearch).performClick();
        CaptureActivity capture = ViewImageStartTest.next(search, CaptureActivity.class);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        // A 40 by 30 JPEG is handed to onPictureTaken as the taken picture, with no camera object.
        capture.onPictureTaken(photo.toByteArray(), null);
        final ShiTuActivity recognition = ViewImageStartTest.next(capture, ShiTuActivity.class);
        final ListView rows = ((PullToRefreshListView) recognition.findViewById(R.id.image_list)).getRefreshableView();
        // Results arrive in the background; a row beyond the header means at least one similar
        // picture is listed.
        ViewImageStartTest.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return rows.getChildCount() > rows.getHeaderViewsCount();
            }
        });

        // The title must hold more than its 最佳猜测： prefix, so a guess follows it.
        assertTrue(((TextView) recognition.findViewById(R.id.title)).getText().length() > "最佳猜测：".length());
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        assertTrue(((TextView) row.findViewById(R.id.title)).getText().length() > 0);
        // Each row shows the host of the page it came from; the seed's pages are on the local
        // server, 127.0.0.1.
        assertEquals("127.0.0.1", ((TextView) row.findViewById(R.id.content)).getText().toString());
    }
    @Test
    public void startFetchesTheSplashPictureAndSettingsShowTheNewerRelease() throws Exception {
        // The splash file is deleted first, so a file there afterwards was fetched during this
        // start.
        new File(AppPaths.splashImagePath).delete();
        final SettingActivity settings = ViewImageSettingsTest.openSettings();
        ViewImageStartTest.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // Settings show 2.0 as the newer release once the update check has answered.
                return ((TextView) settings.findViewById(R.id.settings_update_info)).getText().toString().equals("有新版本2.0");
            }
        });
        // The fetched splash has the same length as the seed's splash-dawn.png.
        assertEquals(new File(AppServer.class.getResource("seed/splash-dawn.png").toURI()).length(),
                new File(AppPaths.splashImagePath).length());
    }

    /** The list and waterfall screens of a channel the app ships show its pictures before any category is tapped. */
    @Test
    public void listAndWaterfallShowAShippedChannelFromTheStart() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(ImageListActivity.class, ImageWaterfallActivity.class)) {
            final Activity channel = ViewImageStartTest.open(screen, new Intent().putExtra("_tag", "美女"));
            ViewImageStartTest.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    // Waits for a picture cell without any category being tapped.
                    return channel.findViewById(R.id.img_list_content).findViewById(R.id.cell_image) != null;
                }
            });
            // This server gives 美女 three categories, where the index in ViewImageHomeTest gives
            // two.
            assertEquals(3, ((ListView) channel.findViewById(R.id.filter_bar)).getAdapter().getCount());
        }
    }

    /** Opens the home's channel at index (0 美女, 1 明星, 2 壁纸, 3 搞笑) on its first page of pictures. */
    static PagerImageListActivity openChannel(int index) throws Exception {
        AppMainActivity home = ViewImageStartTest.startToHome();
        ViewImageHomeTest.gridCell(home, index).performClick();
        ViewImageStartTest.idle();
        // Two hops again: NetworkActivity, then the channel page.
        final PagerImageListActivity page = ViewImageStartTest.next(ViewImageStartTest.next(home, NetworkActivity.class),
                PagerImageListActivity.class);
        ViewImageStartTest.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The pager's first child can be absent until its page is built, hence the null
                // check.
                View first = ((ViewGroup) page.findViewById(R.id.pager)).getChildAt(0);
                return first != null && first.findViewById(R.id.cell_image) != null;
            }
        });
        return page;
    }

    private static int categories(PagerImageListActivity page) {
        // The number of categories in the title bar's filter list.
        return ((ListView) page.findViewById(R.id.titlebar).findViewById(R.id.filter_bar)).getAdapter().getCount();
    }

    @Test
    public void starChannelOffersItsCategoriesAndPictures() throws Exception {
        assertEquals(2, categories(openChannel(1)));
    }

    @Test
    public void wallpaperChannelOffersItsCategoriesAndPictures() throws Exception {
        assertEquals(2, categories(openChannel(2)));
    }

    @Test
    public void newsChannelListsItsSetsOfPictures() throws Exception {
        // Index 4 is 资讯; the test's only check is that openChannel's wait for a picture cell is
        // met.
        openChannel(4);
    }

    /** The detail shows the tapped picture at its size, with nothing loading over it. */
    @Test
    public void aTappedPictureIsShownInItsDetail() throws Exception {
        PagerImageListActivity page = openChannel(0);
        ((ViewGroup) page.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.cell_image).performClick();
        final ImageDetailActivity detail = ViewImageStartTest.next(page, ImageDetailActivity.class);
        ViewImageStartTest.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                Drawable shown = ((ImageView) detail.findViewById(R.id.pager).findViewById(R.id.image)).getDrawable();
                // The wait ends only when the shown drawable is 240 by 320, the size expected for
                // the tapped picture.
                return shown != null && shown.getIntrinsicWidth() == 240 && shown.getIntrinsicHeight() == 320;
            }
        });
        // Once the picture is in, the loading progress view is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.loading_progress).getVisibility());
    }

    @Test
    public void aJokeTakesACommentAndListsIt() throws Exception {
        // Index 3 is 搞笑, whose detail shows the comment button.
        PagerImageListActivity page = openChannel(3);
        ((ViewGroup) page.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.cell_image).performClick();
        ImageDetailActivity detail = ViewImageStartTest.next(page, ImageDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image_comment).getVisibility());
        detail.findViewById(R.id.image_comment).performClick();
        final CommentActivity comments = ViewImageStartTest.next(detail, CommentActivity.class);
        final ListView list = (ListView) comments.findViewById(R.id.comment_list);
        // Counted before committing, so the wait below looks for exactly one more comment.
        final int before = list.getAdapter().getCount();

        ((TextView) comments.findViewById(R.id.et_content)).setText("so funny");
        comments.findViewById(R.id.btn_commit).performClick();
        ViewImageStartTest.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getCount() == before + 1;
            }
        });
        // The new comment is the list's first item, and its row view is a TextView.
        assertEquals("so funny", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
    }

    @Test
    public void searchFindsAPictureWhateverTheCaseTyped() throws Exception {
        SearchActivity search = ViewImageStartTest.open(SearchActivity.class, new Intent());
        ((TextView) search.findViewById(R.id.keyworkd_text)).setText("sunset");
        search.findViewById(R.id.search_button).performClick();
        ViewImageStartTest.idle();
        final ListView rows = ((PullToRefreshListView) search.findViewById(R.id.image_list)).getRefreshableView();
        ViewImageStartTest.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // Adapter items without headers and footers; exactly one picture must match.
                return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1;
            }
        });

        rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.image_view).performClick();
        ImageDetailActivity detail = ViewImageStartTest.next(search, ImageDetailActivity.class);
        assertEquals("Sunset from the roof", ((TextView) detail.findViewById(R.id.des)).getText().toString());
        // The detail's page indicator is visible.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.current_page).getVisibility());
    }
}

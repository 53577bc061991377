package com.baidu.image.viewimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.viewimage.activity.AppMainActivity;
import com.baidu.image.viewimage.activity.SearchActivity;
import com.baidu.image.viewimage.activity.SettingActivity;
import com.baidu.image.viewimage.activity.ShiTuActivity;
import com.baidu.image.viewimage.activity.SuggestionActivity;
import com.baidu.image.viewimage.capture.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import appserver.AppServer;

/**
 * The older app starts against the app server's replacement (stubs/appserver): the server starts
 * with its seed, the app's host setting names it, then ViewImageApplication and GuideActivity start
 * and hand on to the home screen.
 *
 * The host setting is read once, when the older app's first class loads. A sandbox of its own (its
 * instrumented packages differ from the other tests') loads those classes afresh, naming this server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewImageApplication.class, instrumentedPackages = "appserver")
public class ViewImageServerStartTest {
    static final String HOST = "viewimage.image.host";
    static AppServer server;
    static String otherHost;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
        otherHost = System.getProperty(HOST);
        System.setProperty(HOST, server.url().substring(0, server.url().length() - 1));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        if (otherHost == null) {
            System.clearProperty(HOST);
        } else {
            System.setProperty(HOST, otherHost);
        }
    }

    /** The home lists the server's channels and still does after ten seconds have passed on it. */
    @Test
    public void homeListsTheServersChannels() throws Exception {
        AppMainActivity home = ViewImageStartTest.startToHome();
        for (int i = 0; i < 5; i++) {
            ViewImageStartTest.idle();
        }
        assertFalse(home.isFinishing());
        assertTrue(ViewImageStartTest.channels(home).containsAll(Arrays.asList("Travel", "Food", "Cats")));
    }

    @Test
    public void feedbackIsTakenAndTheFormCloses() throws Exception {
        SettingActivity settings = ViewImageSettingsTest.openSettings();
        settings.findViewById(R.id.settings_suggest).performClick();
        final SuggestionActivity feedback = ViewImageStartTest.next(settings, SuggestionActivity.class);
        ((TextView) feedback.findViewById(R.id.suggest_edit)).setText("more cats");
        feedback.findViewById(R.id.suggest_submit).performClick();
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
        capture.onPictureTaken(photo.toByteArray(), null);
        final ShiTuActivity recognition = ViewImageStartTest.next(capture, ShiTuActivity.class);
        final ListView rows = ((PullToRefreshListView) recognition.findViewById(R.id.image_list)).getRefreshableView();
        ViewImageStartTest.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return rows.getChildCount() > rows.getHeaderViewsCount();
            }
        });

        assertTrue(((TextView) recognition.findViewById(R.id.title)).getText().length() > "最佳猜测：".length());
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        assertTrue(((TextView) row.findViewById(R.id.title)).getText().length() > 0);
        assertEquals("127.0.0.1", ((TextView) row.findViewById(R.id.content)).getText().toString());
    }
}

/*
 * Drives the settings screen end to end under Robolectric. Every test walks the app from its first
 * start to the home screen with ViewImageStartTest's helpers, opens settings and taps one row. It
 * then checks the screen, the activity or service the shadows recorded, or the parameters the
 * local server received. Static app state is reset before each test, and the update check gets the
 * same answer every time, so each settings screen is offered version 2.0.
 */
package com.baidu.image.viewimage;

import static com.baidu.image.viewimage.ViewImageStartTest.next;
import static com.baidu.image.viewimage.ViewImageStartTest.startToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.viewimage.activity.AboutActivity;
import com.baidu.image.viewimage.activity.AppMainActivity;
import com.baidu.image.viewimage.activity.SettingActivity;
import com.baidu.image.viewimage.activity.SuggestionActivity;
import com.baidu.image.viewimage.model.PageGridPage;
import com.baidu.image.viewimage.service.UpdateService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** Settings opened from the home screen: cache, version and update, about and rating, feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewImageApplication.class)
public class ViewImageSettingsTest {
    /**
     * Set once for the whole class; tests add answers for the paths they need.
     */
    static LocalServer server;

    @BeforeClass
    public static void pointAtServer() throws Exception {
        server = LocalServer.forViewImage();
    }

    @Before
    public void freshState() {
        // These channel lists and updateState are static, so they outlive each test's app.
        // Clearing them and putting the update state back to -1 keeps one test's home screen and
        // update check from reaching the next.
        PageGridPage.mAllItems.clear();
        PageGridPage.mSubedItems.clear();
        ViewImageApplication.updateState = -1;
        // The version name "2.0" here is what the update test waits to see in the settings label.
        server.answer("/wise/update", "{\"status\":0,\"update\":1,\"version_name\":\"2.0\"}");
    }

    /**
     * The click only records the start of SettingActivity; next checks that intent and builds the
     * screen from it.
     */
    static SettingActivity openSettings() throws Exception {
        AppMainActivity home = startToHome();
        home.findViewById(R.id.page_setting).performClick();
        return next(home, SettingActivity.class);
    }

    @Test
    public void clearingTheCacheEmptiesTheDownloadFolder() throws Exception {
        // A 2000-byte file in the download folder gives the cache size a known non-zero value
        // before settings opens.
        File saved = new File(Constants.DOWNLOAD_DIR, "a.jpg");
        saved.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(saved);
        out.write(new byte[2000]);
        out.close();
        SettingActivity settings = openSettings();
        TextView size = (TextView) settings.findViewById(R.id.total_size);
        // Only the leading digit is checked, so the test holds whatever unit or rounding the label
        // uses.
        assertTrue(size.getText().toString().startsWith("2"));

        settings.findViewById(R.id.settings_clear_cache).performClick();
        // The looper is run before the file and label are checked, so the clearing started by the
        // click can finish; afterwards the label is empty rather than zero.
        ViewImageStartTest.idle();
        assertFalse(saved.exists());
        assertEquals("", size.getText().toString());
    }

    @Test
    public void newVersionIsShownAndItsRowStartsTheUpdate() throws Exception {
        final SettingActivity settings = openSettings();
        // The update answer arrives asynchronously, so this polls in two-second steps until the
        // label shows the served version.
        ViewImageStartTest.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return ((TextView) settings.findViewById(R.id.settings_update_info)).getText().toString().equals("有新版本2.0");
            }
        });

        settings.findViewById(R.id.settings_update_version).performClick();
        // Started services are queued on the shadow application, not on the activity.
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
    }

    @Test
    public void aboutOffersRatingInTheMarket() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.settings_about).performClick();
        AboutActivity about = next(settings, AboutActivity.class);
        about.findViewById(R.id.about_score).performClick();
        Intent market = shadowOf(about).getNextStartedActivity();
        // The rating link is the market details URI built from the app's own package name.
        assertEquals("market://details?id=" + about.getPackageName(), market.getDataString());
    }

    @Test
    public void feedbackIsSentAndTheFormCloses() throws Exception {
        server.answer("/wise/suggest", "0");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.settings_suggest).performClick();
        final SuggestionActivity feedback = next(settings, SuggestionActivity.class);
        // Submit starts out disabled while both fields are empty.
        assertFalse(feedback.findViewById(R.id.suggest_submit).isEnabled());

        ((TextView) feedback.findViewById(R.id.suggest_edit)).setText("more cats");
        ((TextView) feedback.findViewById(R.id.suggest_contact)).setText("me@example.com");
        feedback.findViewById(R.id.suggest_submit).performClick();
        // Waiting for the form to finish gives the request time to reach the server before its
        // parameters are read.
        ViewImageStartTest.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return feedback.isFinishing();
            }
        });
        assertEquals("more cats", server.params("/wise/suggest").get(0).get("content"));
        assertEquals("me@example.com", server.params("/wise/suggest").get(0).get("contact"));
        // appname is never typed, so the app adds it to the feedback request itself.
        assertEquals("viewimage", server.params("/wise/suggest").get(0).get("appname"));
    }
}

/*
 * Exercises the settings page under Robolectric: logout, the update check and install hand-off,
 * the plain rows, the server picker and cache clearing. Each test opens the page through one
 * helper that signs in as me1 before the activity is built. A LocalServer is started before and
 * stopped after every test. The update and picker tests also start an AppServer and point
 * LocalServer at its URL, so the app's calls reach that replacement. Wherever the app works
 * asynchronously, the test waits with idleUntil on a visible condition rather than asserting
 * straight away.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.activity.login.LoginActivity;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.nav.UserManager;
import com.baidu.image.receiver.UpdateInstallRecerver;
import com.baidu.image.utils.ApkDownloader;
import com.baidu.image.widget.BIConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Map;

import appserver.AppServer;

/** The settings page opened from the personal tab: its rows, the update check and the server picker. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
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
     * The user is signed in before the activity is built, so setup already sees a signed-in user.
     */
    private static SettingsActivity signInAndOpenSettings() {
        LoginActivityTest.keepSignedIn("me1");
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void logoutSignsTheUserOutAndTheAppReturnsToLogin() {
        SettingsActivity settings = signInAndOpenSettings();
        View logout = settings.findViewById(R.id.settings_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        // Logout only happens after the confirm button in the newest dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(BaiduImageApplication.getInstance().getUserManager().isVipUser());
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flag is masked out, so other flags on the intent don't affect the check; only
        // CLEAR_TASK must be set.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The main activity is rebuilt from the very intent logout started, and the splash is
        // skipped. Idling the main looper lets the posted navigation run before the test asks
        // where it went.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        restarted.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
    }

    /** Against the server's replacement, where a newer version has been published. */
    @Test
    public void aNewVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // The shadow reports external storage as mounted before the update check starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppServer appServer = AppServer.start();
        LocalServer.pointAt(appServer.url());
        // A release is published on the replacement, so the update check has something newer to
        // offer.
        appServer.publish(99, "faster", false, new byte[] {'P', 'K'});
        SettingsActivity settings = signInAndOpenSettings();
        settings.findViewById(R.id.settings_update).performClick();
        // The test waits until the newest dialog is a BIConfirmDialog and is showing. A dialog of
        // another type, or a dismissed one, does not satisfy the wait.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return ShadowDialog.getLatestDialog() instanceof BIConfirmDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        Application app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The downloader singleton keeps the id of the request it queued, and the shadow
        // DownloadManager is looked up by that id.
        long id = ApkDownloader.getInstance(app).getDownloadId();
        // The queued URI must point under the replacement's file/ path, so the download comes from
        // the server that published the release.
        assertTrue(shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString().startsWith(appServer.url() + "file/"));
        // Nothing is actually fetched. The shadow request is marked successful by hand, and the
        // completion broadcast is delivered straight to the receiver.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        new UpdateInstallRecerver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The install intent is read from the application's shadow, because the receiver was given
        // the application context, not the activity.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(2, ApkDownloader.getInstance(app).getStatus());
        appServer.stop();
    }

    @Test
    public void rowsOpenNoticeSettingsAndAboutAndShowTheDownloadPath() {
        SettingsActivity settings = signInAndOpenSettings();
        // With no other choice made, the download path row shows the phone-storage string.
        assertEquals(settings.getString(R.string.download_path_phone),
                ((TextView) settings.findViewById(R.id.settings_download_path_text)).getText().toString());
        // Each row click is checked against the next started activity, which is taken in order
        // from the shadow's queue.
        settings.findViewById(R.id.settings_notice).performClick();
        assertEquals(SetNoticeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.settings_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServerPickerListsTheConfiguredHostsAndSwitchesToTheChosenOne() throws Exception {
        AppServer appServer = AppServer.start();
        LocalServer.pointAt(appServer.url());
        try {
            SettingsActivity settings = signInAndOpenSettings();
            final ListView servers = (ListView) settings.findViewById(R.id.server_list);
            // The picker's adapter is not set straight away, so the test waits until it is
            // non-null before reading entries.
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return servers.getAdapter() != null;
                }
            });
            // the replacement names itself
            int last = servers.getAdapter().getCount() - 1;
            assertEquals(appServer.url(), ((Map<?, ?>) servers.getAdapter().getItem(last)).get("server_url"));
            // The item click is sent with no view, and the position doubles as the id.
            servers.performItemClick(null, last, last);
            // Choosing the entry must change the application's configured server URL and the hint
            // text below the list.
            assertEquals(appServer.url(), BaiduImageApplication.getInstance().getConfig().getServerUrl());
            assertTrue(((TextView) settings.findViewById(R.id.server_hint)).getText().toString().endsWith(appServer.url()));
        } finally {
            appServer.stop();
        }
    }

    @Test
    public void clearCacheKeepsOnlyTheImageLoadersFolder() throws Exception {
        File cache = FileDirUtils.getImageCacheDirectory();
        final File old = new File(cache, "old.tmp");
        File loader = new File(cache, "imageLoader");
        // Creating the stray file and the imageLoader folder must both succeed, and a folder that
        // already exists counts as success.
        assertTrue(old.createNewFile() && (loader.isDirectory() || loader.mkdirs()));
        SettingsActivity settings = signInAndOpenSettings();

        settings.findViewById(R.id.settings_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Clearing runs off the click, so the test waits until old.tmp has been removed.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return !old.exists();
            }
        });
        // The imageLoader folder must survive the clear.
        assertTrue(loader.isDirectory());
        final TextView size = (TextView) settings.findViewById(R.id.settings_cache_size);
        // The size label is compared with a fresh computation of the cache size, so the wait ends
        // once the displayed size has caught up with the cleared folder.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return size.getText().toString().equals(FileDirUtils.getImageCacheSize());
            }
        });
    }
}

package com.baidu.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.activity.MainActivity;
import com.baidu.image.activity.PersonalInfoActivity;
import com.baidu.image.activity.PersonalInfoActivityTest;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.nav.SplashController;
import com.baidu.image.utils.AppUpdateDownloader;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.image.widget.BIConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;

/**
 * The main app starts against its server's replacement (stubs/appserver): the server starts with
 * its seed, the app's server address setting points at it, then a guest starts the launcher, and the
 * host does what the device would: it binds the app's services, draws the window's first frame and
 * lets ten seconds pass, in which the splash ends by itself and the set-up after it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAppServerStartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
        LocalServer.pointAt(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(MainActivityStartTest.BIND_REAL_SERVICES);
    }

    /** After the start the DNS proxy takes its switches from the server, has the app's host resolved to this machine and checked. */
    @Test
    public void dnsProxyResolvesTheAppsHostToThisMachine() throws Exception {
        final com.baidu.image.dnsproxy.DnsProxyManager proxy = com.baidu.image.dnsproxy.DnsProxyManager.getInstance();
        try {
            // the proxy's cache keeps the file of the app it first started with
            org.robolectric.util.ReflectionHelpers.setStaticField(com.baidu.image.dnsproxy.DnsCache.class, "cacheFile",
                    new java.io.File(BaiduImageApplication.getInstance().getCacheDir() + "dns-proxy.srl"));
            AppPrefs.setLoginSkip(true);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // its first frame: the app sets itself up under the splash
            activity.getWindow().getDecorView().draw(new android.graphics.Canvas(
                    android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));

            final String machine = "http://" + new java.net.URL(server.url()).getHost() + "/pic";
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return machine.equals(proxy.mapImgappHost("http://api.gallery.example/pic"));
                }
            });
        } finally {
            proxy.setImgappEnabled(false);
            proxy.setHiphotosEnabled(false);
            proxy.setBosEnabled(false);
            com.baidu.image.imageloader.ImageLoaderFacade.setHostReplacements(new java.util.HashMap<String, String>());
        }
    }

    @Test
    public void homeTabListsTheServersPictures() throws Exception {
        MainActivity activity = MainActivityStartTest.startAndLetTenSecondsPass();
        assertTrue(MainActivityStartTest.envInitialized());
        final View window = activity.getWindow().getDecorView();

        // the newest picture of the seed heads the hot tab
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(window, "West Lake");
            }
        });
    }

    /** A splash picture set on the server is fetched at the start, and is the one the next start shows. */
    @Test
    public void theServersSplashIsTakenForTheNextStart() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        server.splash(AppServer.class.getResourceAsStream("seed/lake-teal.png").readAllBytes(), "By the lake", now - 60, now + 3600);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app's hidden cache folder, which the splash picture's folder is made in, stands on the device
        new File(FileOperationUtils.getImageCachePath()).getParentFile().mkdirs();
        AppPrefs.setLoginSkip(true);
        MainActivityStartTest.bindMainService();
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.splash_skip_bitton).performClick();
        // The home asks for the configuration two seconds after it shows.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return SplashController.loadSplashContent().image != null;
            }
        });
        assertEquals("By the lake", SplashController.loadSplashContent().configs.getText());
    }

    @Test
    public void aNewFanShowsOnTheFollowTabsBadge() throws Exception {
        // Sam follows Lina, who then starts the app signed in
        new URL(server.url() + "app/follow?uid=1004&guid=1001&follow=1").openStream().close();
        LoginActivityTest.keepSignedIn("1001");
        MainActivityStartTest.bindMainService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        final TextView badge = (TextView) activity.findViewById(R.id.main_news_num_text);

        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return badge.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1", badge.getText().toString());
    }

    /** The user deletes on their own page a picture the hot tab lists; back on the home tab, the hot tab no longer lists it. */
    @Test
    public void aPictureDeletedOnMyPageLeavesTheHotTab() throws Exception {
        final String me = LoginActivityTest.signIn("alice");
        PersonalInfoActivityTest.publishPictures(folder, "a.png");
        MainActivityStartTest.bindMainService();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return !HomeFeedTest.hotPicturesOf(activity, me).isEmpty();
            }
        });

        activity.findViewById(R.id.main_personal_button_view).performClick();
        activity.findViewById(R.id.my_publish).performClick();
        PersonalInfoActivity mine = Robolectric.buildActivity(PersonalInfoActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.listview);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        // back from my page to the home tab, where nothing is reloaded
        mine.finish();
        activity.findViewById(R.id.main_home_button_view).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(HomeFeedTest.hotPicturesOf(activity, me).isEmpty());
    }

    /**
     * A forced update published on the server is offered at the start in a dialog that back does
     * not put aside; taking it downloads the package, which is handed to the installer.
     */
    @Test
    public void aForcedUpdateIsOfferedAtTheStartAndDownloaded() throws Exception {
        server.publish(99, "faster", true, new byte[] {'P', 'K'});
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            MainActivityStartTest.startAndLetTenSecondsPass();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return ShadowDialog.getLatestDialog() instanceof BIConfirmDialog && ShadowDialog.getLatestDialog().isShowing();
                }
            });
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("faster", ((TextView) offer.findViewById(R.id.content)).getText().toString());
            offer.onBackPressed();
            assertTrue(offer.isShowing());

            offer.findViewById(R.id.confirm).performClick();
            final Intent[] install = new Intent[1];
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                        if ("application/vnd.android.package-archive".equals(next.getType())) {
                            install[0] = next;
                        }
                    }
                    // and the download's end closes its progress dialog
                    return install[0] != null && !ShadowDialog.getLatestDialog().isShowing();
                }
            });
            assertArrayEquals(new byte[] {'P', 'K'}, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
        } finally {
            // the downloader outlives this test's app; its next download may start
            AppUpdateDownloader.getInstance(RuntimeEnvironment.getApplication()).setStatus(0);
        }
    }
}

package com.baidu.image;

import android.view.View;

import com.baidu.image.activity.MainActivity;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.home.HomeFeedTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * The main app starts against its server's replacement (stubs/appserver): the server starts with
 * its seed, the app's server address setting points at it, then the launcher starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAppServerStartTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
        LocalServer.pointAt(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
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
            com.baidu.image.imageloader.ImageLoader2.setHostReplacements(new java.util.HashMap<String, String>());
        }
    }

    @Test
    public void homeTabListsTheServersPictures() throws Exception {
        AppPrefs.setLoginSkip(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        final View window = activity.getWindow().getDecorView();

        // the newest picture of the seed heads the hot tab
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(window, "West Lake");
            }
        });
    }
}

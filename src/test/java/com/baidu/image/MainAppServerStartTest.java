package com.baidu.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.image.activity.MainActivity;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.dnsproxy.DnsCache;
import com.baidu.image.dnsproxy.DnsProxyManager;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.imageloader.ImageLoader2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.util.HashMap;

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
        DnsProxyManager.getInstance().setImgappEnabled(false);
        DnsProxyManager.getInstance().setHiphotosEnabled(false);
        DnsProxyManager.getInstance().setBosEnabled(false);
        ImageLoader2.setHostReplacements(new HashMap<String, String>());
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

    /** After the start the DNS proxy takes its switches from the server, has the app's host resolved to this machine and checked. */
    @Test
    public void dnsProxyResolvesTheAppsHostToThisMachine() throws Exception {
        // the proxy's cache keeps the file of the app it first started with
        ReflectionHelpers.setStaticField(DnsCache.class, "cacheFile",
                new File(RuntimeEnvironment.getApplication().getCacheDir() + "dns-proxy.srl"));
        AppPrefs.setLoginSkip(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // its first frame: the app sets itself up under the splash
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        final String machine = "http://" + new URL(server.url()).getHost() + "/pic";
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return machine.equals(DnsProxyManager.getInstance().mapImgappHost("http://api.gallery.example/pic"));
            }
        });
    }
}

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

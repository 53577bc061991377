package com.baidu.image;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.image.activity.MainActivity;
import com.baidu.image.home.HomeFeedTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * The main app starts against its server's replacement (stubs/appserver): the server starts with
 * its seed, the app's server address setting points at it, then a guest starts the launcher, and the
 * host does what the device would: it binds the app's services, draws the window's first frame and
 * lets ten seconds pass, in which the splash ends by itself and the set-up after it runs.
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
        System.clearProperty(MainActivityStartTest.BIND_REAL_SERVICES);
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
}

package com.baidu.image.viewimage;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

    @Test
    public void homeListsTheServersChannels() throws Exception {
        assertTrue(ViewImageStartTest.channels(ViewImageStartTest.startToHome())
                .containsAll(Arrays.asList("Travel", "Food", "Cats")));
    }
}

/*
 * Checks FavPicImageView with no page around it. A signed-in user clicks a picture that is not yet
 * a favourite, and the view sends one request to /app/collect on the LocalServer, which answers
 * code 0. After that the view must report the picture as favoured. The server is started before
 * each test and stopped after it.
 */
package com.baidu.image.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.image.LocalServer;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.protocol.PicProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The favourite toggle on its own, with no listener set by a page. */
@RunWith(RobolectricTestRunner.class)
public class FavPicImageViewTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start().answer("/app/collect", "{\"code\":0}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aClickFavouritesThePicture() throws Exception {
        // Sign-in is set up before the view is built and clicked.
        LoginActivityTest.keepSignedIn("me1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FavPicImageView view = new FavPicImageView(activity);
        PicProtocol pic = new PicProtocol();
        pic.setPicId("p1");
        view.setData(pic);
        assertFalse(view.isFav());

        view.performClick();
        // The request runs asynchronously, so the test idles until the server has seen exactly one
        // collect request before it checks isFav.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/collect").size() == 1;
            }
        });
        assertTrue(view.isFav());
    }
}

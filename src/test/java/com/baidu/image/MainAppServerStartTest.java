package com.baidu.image;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.baidu.image.activity.MainActivity;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.model.UserModel;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.concurrent.TimeUnit;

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

    @Test
    public void aNewFanShowsOnTheFollowTabsBadge() throws Exception {
        // Sam follows Lina, who then starts the app signed in
        new URL(server.url() + "app/follow?uid=1004&guid=1001&follow=1").openStream().close();
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("1001");
        me.setUserType(1);
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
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
}

package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

/** A user's page: the shown user's info is asked of the server and fills the page's header. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void shownUsersInfoLoadsIntoTheHeader() throws Exception {
        server.answer("/app/getuserinfo", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":\"u7\","
                + "\"userName\":\"alice\",\"summary\":\"hello there\",\"fansNum\":12}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        intent.putExtra("userId", "u7");
        ActivityController<UserInfoActivity> controller =
                Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
        final UserInfoActivity activity = controller.get();
        final TextView name = (TextView) activity.findViewById(R.id.display_name);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return "alice".equals(name.getText().toString());
            }
        });

        List<Map<String, String>> sent = server.params("/app/getuserinfo");
        assertEquals("u7", sent.get(0).get("guid"));
        assertEquals("alice", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals("hello there", ((TextView) activity.findViewById(R.id.personal_sign)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void aReplyAboutAnotherUserLeavesTheShownUser() throws Exception {
        server.answer("/app/getuserinfo", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":\"u8\","
                + "\"userName\":\"bob\"}}");
        UserInfoProtocol user = new UserInfoProtocol();
        user.setUid("u7");
        user.setUserName("alice");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        intent.putExtra("user", user);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/getuserinfo").size() == 1;
            }
        });
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        assertEquals("alice", ((TextView) activity.findViewById(R.id.display_name)).getText().toString());
        assertEquals("alice", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
    }
}

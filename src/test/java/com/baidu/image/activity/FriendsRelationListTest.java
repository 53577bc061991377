package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.model.UserModel;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The Weibo friends list opened from the invitation page loads from the server; following a friend reaches it. */
@RunWith(RobolectricTestRunner.class)
public class FriendsRelationListTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("me1");
        me.setUserType(1);
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void weiboFriendsLoadAndFollowReachesTheServer() throws Exception {
        server.answer("/app/getdiscoverfriends", "{\"code\":0,\"data\":{\"totalNum\":1,\"friendNum\":1,"
                + "\"friendList\":[{\"userInfo\":{\"uid\":\"u3\",\"userName\":\"weibo pal\",\"myFollow\":0},"
                + "\"userSource\":{\"sourceId\":2,\"reason\":\"your Weibo friend\"}}]}}")
                .answer("/app/follow", "{\"code\":0,\"data\":{\"myfollow\":1}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsRelationActivity.class);
        intent.putExtra("page_type", 2);
        FriendsRelationActivity activity = Robolectric.buildActivity(FriendsRelationActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.ll_list_view);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(list, "weibo pal");
            }
        });
        Map<String, String> sent = server.params("/app/getdiscoverfriends").get(0);
        assertEquals("me1", sent.get("uid"));
        assertEquals("2", sent.get("sourceId"));
        assertEquals("0", sent.get("pn"));

        list.findViewById(R.id.ftv_follow).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/follow").size() >= 1;
            }
        });
        sent = server.params("/app/follow").get(0);
        assertEquals("me1", sent.get("uid"));
        assertEquals("u3", sent.get("guid"));
        assertEquals("1", sent.get("follow"));
    }
}

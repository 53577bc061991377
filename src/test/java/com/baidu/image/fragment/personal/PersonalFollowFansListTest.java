package com.baidu.image.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.PersonalInfoActivity;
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

/** The personal page's follow and fans entries list the signed-in user's follows and fans from the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFollowFansListTest {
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

    private static ListView open(int infoType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class);
        intent.putExtra("infoType", infoType);
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        return (ListView) activity.findViewById(R.id.listview);
    }

    private static final String USERS = "{\"code\":0,\"data\":{\"totalNum\":1,\"userList\":["
            + "{\"uid\":\"u5\",\"userName\":\"bob\",\"myFollow\":1}]}}";

    @Test
    public void followListLoadsAndUnfollowFromARowReachesTheServer() throws Exception {
        server.answer("/app/getfollows", USERS)
                .answer("/app/follow", "{\"code\":0,\"data\":{\"myfollow\":0}}");
        final ListView list = open(3);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(list, "bob");
            }
        });
        Map<String, String> sent = server.params("/app/getfollows").get(0);
        assertEquals("me1", sent.get("uid"));
        assertEquals("me1", sent.get("guid"));
        assertEquals("0", sent.get("pn"));

        View follow = list.findViewById(R.id.like_list_follow);
        assertTrue(HomeFeedTest.shows(follow, RuntimeEnvironment.getApplication().getString(R.string.str_followed)));
        follow.performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/follow").size() >= 1;
            }
        });
        sent = server.params("/app/follow").get(0);
        assertEquals("me1", sent.get("uid"));
        assertEquals("u5", sent.get("guid"));
        assertEquals("0", sent.get("follow"));
    }

    @Test
    public void fansListLoadsAndFollowingBackReachesTheServer() throws Exception {
        server.answer("/app/getfans", USERS.replace("\"myFollow\":1", "\"myFollow\":0"))
                .answer("/app/follow", "{\"code\":0,\"data\":{\"myfollow\":2}}");
        final ListView list = open(2);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(list, "bob");
            }
        });
        Map<String, String> sent = server.params("/app/getfans").get(0);
        assertEquals("me1", sent.get("uid"));
        assertEquals("0", sent.get("pn"));

        list.findViewById(R.id.like_list_follow).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/follow").size() >= 1;
            }
        });
        sent = server.params("/app/follow").get(0);
        assertEquals("u5", sent.get("guid"));
        assertEquals("1", sent.get("follow"));
    }
}

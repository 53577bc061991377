package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import appserver.AppServer;

/** The chat button on a user's page opens the chat; a sent text goes through the IM client and shows. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityFromProfileTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("me1");
        me.setUserName("me");
        me.setUserType(1);
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
        BaiduImageApplication.getInstance().getUserManager().setLoginState(1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void chatFromAUsersPageSendsAText() throws Exception {
        server.answer("/app/getuserinfo", "{\"code\":0,\"data\":{\"uid\":\"u7\",\"userName\":\"alice\"}}");
        UserInfoProtocol user = new UserInfoProtocol();
        user.setUid("u7");
        user.setUserName("alice");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        intent.putExtra("user", user);
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        page.findViewById(R.id.chat).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());

        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        EditText input = (EditText) chat.findViewById(R.id.et_send_message);
        input.setText("hi alice");
        assertEquals(View.VISIBLE, chat.sendButton.getVisibility());
        chat.sendButton.performClick();
        assertEquals("", input.getText().toString());
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(chat.findViewById(R.id.listview), "hi alice");
            }
        });
        assertTrue(chat.sendButton.getVisibility() != View.VISIBLE);
    }

    /** Opens the chat from the page of the user with this uid, as its chat button does. */
    private static ChatActivity chatFromPage(String uid) {
        UserInfoProtocol user = new UserInfoProtocol();
        user.setUid(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("user", user);
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        page.findViewById(R.id.chat).performClick();
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** The chat keeps the contact it fetched, and shows it from there once the server is out of reach. */
    @Test
    public void theChatsContactIsKeptWhereTheChatReadsIt() throws Exception {
        AppServer replacement = AppServer.start();
        try {
            LocalServer.pointAt(replacement.url());
            UserInfoProtocol me = new UserInfoProtocol();
            me.setUid("1001");
            me.setUserType(1);
            BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
            final TextView first = (TextView) chatFromPage("1002").findViewById(R.id.tv_title);
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return "Marco".equals(first.getText().toString());
                }
            });
        } finally {
            replacement.stop();
        }
        final TextView again = (TextView) chatFromPage("1002").findViewById(R.id.tv_title);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return "Marco".equals(again.getText().toString());
            }
        });
    }
}

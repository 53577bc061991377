/*
 * Robolectric tests of NoticeListActivity against a LocalServer that is started before each test
 * and stopped after it. Each test scripts the JSON answer for "/app/pullinfoex", signs a different
 * uid in, opens the comment notice group and waits with LocalServer.idleUntil until the page shows
 * what was answered. The parameters the server recorded are then checked. One test follows a reply
 * from a notice through CommentActivity to the "/app/comment" request.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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

import java.util.Map;

/** A notice group opened from the news tab loads its notices; a reply to a comment notice reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {
    /**
     * Fresh for each test. Its scripted answers and recorded requests are what the assertions
     * read.
     */
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    /** Signs uid in. */
    private static void signIn(String uid) {
        // Saves a UserInfoProtocol with this uid and user type 1 through the application's user
        // manager. The page's requests then carry that uid as "uid", which the tests assert.
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid(uid);
        me.setUserType(1);
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds one notice as JSON text. The id doubles as behiveTime and seeds the sender uid
     * "u"+id, name "n"+id and message "m"+id. destContent's text is itself escaped JSON naming
     * owner "owner" and picture "p"+id. For id "12" the reply test therefore expects picId p12,
     * commentId m12, ruid u12 and guid owner.
     */
    static String notice(String id, String text) {
        return "{\"id\":\"" + id + "\",\"behiveType\":\"1\",\"infoType\":\"2\",\"behiveTime\":\"" + id
                + "\",\"userInfo\":{\"uid\":\"u" + id + "\",\"userName\":\"n" + id + "\"},"
                + "\"srcContent\":{\"text\":\"" + text + "\",\"message\":\"m" + id + "\"},"
                + "\"destContent\":{\"text\":\"{\\\"userInfo\\\":{\\\"uid\\\":\\\"owner\\\"},"
                + "\\\"objList\\\":[{\\\"picId\\\":\\\"p" + id + "\\\"}]}\"}}";
    }

    private static NoticeListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class);
        // Group type 2 with its title opens the comment group. The first test expects the
        // request's infoType to be "2", matching this value.
        intent.putExtra("notice_group_type", 2);
        intent.putExtra("notice_title_name", "Comments");
        return Robolectric.buildActivity(NoticeListActivity.class, intent).setup().get();
    }

    @Test
    public void commentNoticesLoadAndAReplyReachesTheServer() throws Exception {
        server.answer("/app/pullinfoex", "{\"code\":0,\"data\":{\"info\":[" + notice("12", "nice pic")
                + "," + notice("11", "great") + "]}}");
        signIn("me1");
        final NoticeListActivity activity = open();
        final ListView list = (ListView) activity.findViewById(R.id.notice_list_view);
        // Notices arrive from a background request, so the test waits until the list shows their
        // text instead of sleeping a fixed time.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(list, "nice pic");
            }
        });
        // get(0) is the first request recorded for this path, the initial load.
        Map<String, String> sent = server.params("/app/pullinfoex").get(0);
        assertEquals("2", sent.get("infoType"));
        assertEquals("me1", sent.get("uid"));
        assertTrue(HomeFeedTest.shows(list, "great"));
        // the group's empty message is gone once its notices show
        assertFalse(activity.findViewById(R.id.empty_view).isShown());

        // Reply on the first notice: the comment page opens on the notice's comment, its text comes back.
        server.answer("/app/comment", "{\"code\":0}");
        // findViewById on the list returns the first reply view it meets, which belongs to the
        // first shown notice, "12". That notice supplies the ids checked below.
        list.findViewById(R.id.notice_reply_text).performClick();
        Intent input = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), input.getComponent().getClassName());
        // Robolectric only records started activities, so CommentActivity is built by hand from
        // the recorded intent to keep the notice's extras.
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, input).setup().get();
        ((EditText) comment.findViewById(R.id.et_add_comment)).setText("thanks");
        comment.findViewById(R.id.tv_send).performClick();
        // The comment page's result intent is handed back to the notice list as the system would
        // on RESULT_OK. The test then waits for the resulting comment request.
        shadowOf(activity).receiveResult(input, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/comment").size() >= 1;
            }
        });
        sent = server.params("/app/comment").get(0);
        assertEquals("thanks", sent.get("text"));
        assertEquals("p12", sent.get("picId"));
        assertEquals("m12", sent.get("commentId"));
        assertEquals("me1", sent.get("uid"));
        assertEquals("u12", sent.get("ruid"));
        assertEquals("owner", sent.get("guid"));
    }

    @Test
    public void tappingTheLoadMoreRowOpensNothing() throws Exception {
        // One notice, so the list holds a single notice row followed by the load-more row.
        server.answer("/app/pullinfoex", "{\"code\":0,\"data\":{\"info\":[" + notice("12", "nice pic") + "]}}");
        signIn("me2");
        NoticeListActivity activity = open();
        final ListView list = (ListView) activity.findViewById(R.id.notice_list_view);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(list, "nice pic");
            }
        });
        // The adapter's last position is taken as the load-more row. Clicking it must start no
        // activity, unlike a notice row.
        int footer = list.getAdapter().getCount() - 1;
        list.performItemClick(null, footer, footer);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyGroupShowsItsMessageWithTheHintBelow() throws Exception {
        server.answer("/app/pullinfoex", "{\"code\":0,\"data\":{\"info\":[]}}");
        signIn("me9");
        NoticeListActivity activity = open();
        final TextView message = (TextView) activity.findViewById(R.id.empty_view).findViewById(R.id.message);
        final TextView hint = (TextView) activity.findViewById(R.id.empty_view).findViewById(R.id.hint);
        // Waits until the hint becomes visible, which marks the empty answer as handled.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return hint.getVisibility() == View.VISIBLE;
            }
        });
        // An empty comment group shows the null_data_notice_zan_message text with the comment hint
        // beneath it. These exact string resources are what the assertions pin.
        assertEquals(activity.getString(R.string.null_data_notice_zan_message), message.getText().toString());
        assertEquals(activity.getString(R.string.null_data_notice_comment_message_hint), hint.getText().toString());
    }
}

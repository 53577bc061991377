/*
 * Tests that the notice settings page loads the signed-in user's notice kinds from the server, and
 * that turning off a switch saves it there. One canned notice kind is answered, and the test waits
 * for its row to show. It then turns the switch off and checks the parameters the update request
 * sent.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Notice settings: the server's list of notice kinds shows with switches, and a switch is saved there. */
@RunWith(RobolectricTestRunner.class)
public class SetNoticeActivityTest {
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
    public void serverNoticeKindsShowAndATurnedOffSwitchReachesTheServer() throws Exception {
        // The signed-in uid is what the settings request sends, as checked below.
        LoginActivityTest.keepSignedIn("me1");
        // answer returns the server, so the update endpoint's reply is registered in the same
        // chain. The one kind has type 2 and is switched on.
        server.answer("/app/getinfoconf", "{\"code\":0,\"data\":[{\"type\":2,\"text\":\"comments\","
                + "\"fixed\":0,\"switchState\":1}]}")
                .answer("/app/updateinfoconf", "{\"code\":0}");

        SetNoticeActivity activity = Robolectric.buildActivity(SetNoticeActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.set_notice_list);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // One notice kind gives two list children, and the kind's own row is at position
                // 1.
                return list.getChildCount() == 2;
            }
        });
        assertEquals("me1", server.params("/app/getinfoconf").get(0).get("uid"));
        TextView title = (TextView) list.getChildAt(1).findViewById(R.id.settings_notice_title);
        assertEquals("comments", title.getText().toString());
        CompoundButton on = (CompoundButton) list.getChildAt(1).findViewById(R.id.settings_notice_switch);
        // switchState 1 in the answer shows as a checked switch.
        assertTrue(on.isChecked());

        // Changing the checked state fires the switch's listener, which sends the update request
        // without any further tap.
        on.setChecked(false);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/updateinfoconf").size() >= 1;
            }
        });
        Map<String, String> sent = server.params("/app/updateinfoconf").get(0);
        // The update sends the kind's type from the list answer, and 0 for the switch now turned
        // off.
        assertEquals("2", sent.get("infoType"));
        assertEquals("0", sent.get("switchState"));
    }
}

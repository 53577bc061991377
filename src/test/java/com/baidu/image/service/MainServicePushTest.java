/*
 * Starts MainService with a bind intent that carries a push user id and a channel id, against a
 * LocalServer that answers /app/updatepush with code 0. The test waits until the channel id lands
 * in the app's TagIndicatorPrefs. It then checks the stored uid and the parameters of the first
 * updatepush request, where pushId must hold the user id and channelId the channel.
 */
package com.baidu.image.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.utils.TagIndicatorPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push service's bind: the push id and channel go to the server and are kept where logout clears them. */
@RunWith(RobolectricTestRunner.class)
public class MainServicePushTest {

    @Test
    public void boundPushIdAndChannelAreRegisteredAndKept() throws Exception {
        LocalServer server = LocalServer.start().answer("/app/updatepush", "{\"code\":0}");
        try {
            Intent bind = new Intent("intent.action.push.onbind")
                    .putExtra("intent.extra.push.onbind.userid", "u7")
                    .putExtra("intent.extra.push.onbind.channelid", "c9");
            // create followed by startCommand with flags 0 and start id 1 drives the service as a
            // single start request would.
            MainService service = Robolectric.buildService(MainService.class, bind).create().startCommand(0, 1).get();
            final TagIndicatorPrefs prefs = BaiduImageApplication.getInstance().getPreferences();
            // The work is asynchronous; the uid and request checks below rely on both being done
            // by the time the channel id is stored.
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return "c9".equals(prefs.getString("shared_prefs_push_channel_id"));
                }
            });
            assertEquals("u7", prefs.getString("shared_prefs_push_uid"));
            assertEquals("u7", server.params("/app/updatepush").get(0).get("pushId"));
            assertEquals("c9", server.params("/app/updatepush").get(0).get("channelId"));
            // onDestroy is called by hand, since the built service is not torn down here
            // otherwise.
            service.onDestroy();
        } finally {
            server.stop();
        }
    }
}

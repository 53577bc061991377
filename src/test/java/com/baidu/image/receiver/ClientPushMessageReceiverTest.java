/*
 * Drives the receiver's push callbacks in a bare Robolectric application. Each call is checked
 * through the shadow application's queue of started services, where it must leave an intent for
 * MainService that carries the call's arguments as extras. Both calls run in one test, so each
 * getNextStartedService is read right after its own call, because the queue returns intents in
 * start order.
 */
package com.baidu.image.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.baidu.image.service.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientPushMessageReceiverTest {

    @Test
    public void pushCallbacksAreForwardedToMainService() {
        Application app = RuntimeEnvironment.getApplication();
        ClientPushMessageReceiver receiver = new ClientPushMessageReceiver();

        // Six-argument call: of its string arguments, the test checks only the third, "channel9",
        // which must come back as the channel extra.
        receiver.a(app, 3, "appid", "user7", "channel9", "req");
        Intent bind = shadowOf(app).getNextStartedService();
        assertEquals("intent.action.push.onbind", bind.getAction());
        assertEquals(MainService.class.getName(), bind.getComponent().getClassName());
        assertEquals("channel9", bind.getStringExtra("intent.extra.push.onbind.channelid"));
        // The bind flag must still be unset after the bind callback; because the default is null,
        // any stored value, even an empty one, fails this check.
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("bind_flag", null));

        receiver.a(app, "hello", "{\"k\":1}");
        Intent message = shadowOf(app).getNextStartedService();
        assertEquals("intent.action.push.message", message.getAction());
        assertEquals("hello", message.getStringExtra("intent.extra.push.message.msg"));
        assertEquals("{\"k\":1}", message.getStringExtra("intent.extra.push.message.content"));
    }
}

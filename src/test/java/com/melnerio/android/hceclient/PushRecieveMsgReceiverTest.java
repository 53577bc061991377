package com.melnerio.android.hceclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The HCE push client's broadcasts reach the receivers the manifest declares. The card's push
 * registration is kept; this device has no HCE engine, so the push service is not started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRecieveMsgReceiverTest {

    private static void register(Context context, String source, String clientId) {
        Intent intent = new Intent("com.melnerio.android.intent.REGISTRATION");
        intent.putExtra("cpsClientLibraryPushNotification.source", source);
        intent.putExtra("cpsClientLibraryPushNotification.status", "ok");
        intent.putExtra("cpsClientLibraryPushNotification.body", clientId);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String storedId(Context context) {
        return context.getSharedPreferences("HcePreferences", Context.MODE_PRIVATE).getString("push_clientid", null);
    }

    @Test
    public void pushRegistrationOfThisAppKeepsTheFirstValidClientId() {
        Context context = RuntimeEnvironment.getApplication();
        register(context, "other.app", "C-1");
        register(context, context.getPackageName(), "X-2");
        assertFalse(PushRegistration.getInstance(context).isRegistered());

        register(context, context.getPackageName(), "C-12345");
        register(context, context.getPackageName(), "C-67890");
        assertTrue(PushRegistration.getInstance(context).isRegistered());
        assertEquals("C-12345", storedId(context));
        assertNull(shadowOf((Application) context).getNextStartedService());
    }
}

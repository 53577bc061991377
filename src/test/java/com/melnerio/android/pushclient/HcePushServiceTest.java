package com.melnerio.android.pushclient;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The push service as a client binds to it: the flag it is given turns push on or off, state 2
 * running the push cycle and state 1 skipping it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HcePushServiceTest {

    @Test
    public void disablingPushWritesTheStateInWhichThePushCycleIsSkipped() throws Exception {
        ServiceController<HcePushService> controller = Robolectric.buildService(HcePushService.class).create();
        Context context = controller.get().getApplicationContext();
        IRemoteService remote = IRemoteService.RemoteServiceStub.asInterface(controller.get().onBind(new Intent()));

        remote.setEnabled(true);
        assertEquals("2", HcePushService.getRegistrationState(context));
        remote.setEnabled(false);
        assertEquals("1", HcePushService.getRegistrationState(context));
        remote.setEnabled(true);
        assertEquals("2", HcePushService.getRegistrationState(context));
        controller.destroy();
    }
}

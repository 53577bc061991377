package com.baidu.image.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.baidu.image.R;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.activity.foundsubsidiary.VipActivity;
import com.baidu.image.b.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A tapped push notification opens the app, which opens the page the push names. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTapTest {

    @Test
    public void aTappedExpertsPushOpensTheExpertsPageForItsTag() {
        AppPrefs.setLoginSkip(true);
        Application app = RuntimeEnvironment.getApplication();
        new ClientPushMessageReceiver().a(app, "Experts", "new experts", "{\"behiveType\":\"14\",\"contentText\":\" cats \"}");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        main.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(main).getNextStartedActivity();
        while (page != null && !VipActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("cats", page.getStringExtra("queryTag"));
    }
}

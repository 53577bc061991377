package com.baidu.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.baidu.image.activity.MainActivity;
import com.baidu.image.activity.login.LoginActivity;
import com.baidu.image.b.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The main app starts: the Application from the manifest, then MainActivity's splash and home tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    /** Starts the launcher as the system does and taps the splash's skip button. */
    private static MainActivity startAndSkipSplash() {
        assertSame(RuntimeEnvironment.getApplication(), BaiduImageApplication.getInstance());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View splash = activity.findViewById(R.id.splash_view);
        assertEquals(View.VISIBLE, splash.getVisibility());
        activity.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, splash.getVisibility());
        return activity;
    }

    @Test
    public void guestSkipsSplashIntoTheHomeTabs() {
        AppPrefs.setLoginSkip(true);
        MainActivity activity = startAndSkipSplash();

        // initTabs selects the home tab, and onTabChanged marks its button
        assertTrue(activity.findViewById(R.id.main_home_button_image).isSelected());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("HomeMainFragment"));
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        MainActivity activity = startAndSkipSplash();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

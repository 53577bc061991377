package com.baidu.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.baidu.image.activity.MainActivity;
import com.baidu.image.activity.login.LoginActivity;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.service.MainService;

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
    public void tabButtonsSwitchTheShownFragment() {
        AppPrefs.setLoginSkip(true);
        // the system hands MainActivity its local service binder once initComponents binds it
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app,
                MainService.class), Robolectric.setupService(MainService.class).onBind(null));
        MainActivity activity = startAndSkipSplash();

        // ButterKnife drops a click until the previous one's frame has run
        for (int button : new int[] {R.id.main_follow_button_view, R.id.main_found_button_view,
                R.id.main_personal_button_view}) {
            activity.findViewById(button).performClick();
            ShadowLooper.idleMainLooper();
        }

        assertTrue(activity.findViewById(R.id.main_personal_button_image).isSelected());
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag("PersonalNewFragment").isVisible());
        assertTrue(fragments.findFragmentByTag("HomeFollowListFragment").isHidden());
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        MainActivity activity = startAndSkipSplash();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

package com.baidu.image.viewimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.viewimage.activity.AppMainActivity;
import com.baidu.image.viewimage.activity.GuideActivity;
import com.baidu.image.viewimage.activity.HelpActivity;
import com.baidu.image.viewimage.activity.SettingActivity;
import com.baidu.image.viewimage.model.PageGridPage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The older app starts as its own manifest would have it: ViewImageApplication, then GuideActivity's
 * splash and first-run guide, then its home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewImageApplication.class)
public class ViewImageStartTest {
    @BeforeClass
    public static void pointAtServer() throws Exception {
        LocalServer.forViewImage();
    }

    /** The home's channel lists outlive each test's app. */
    @Before
    public void forgetChannels() {
        PageGridPage.mAllItems.clear();
        PageGridPage.mSubedItems.clear();
    }

    /** An installed app is signed; the start reads the signature. */
    private static void signPackage() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[] { new Signature("3082") };
    }

    private static GuideActivity startAndWait() throws Exception {
        signPackage();
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity activity = controller.get();
        for (int i = 0; i < 100 && activity.findViewById(R.id.guide).getVisibility() != View.VISIBLE
                && shadowOf(activity).peekNextStartedActivity() == null && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return activity;
    }

    /** Turns the guide to its last page and taps it. */
    private static void tapLastGuidePage(GuideActivity guide) throws Exception {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Runs the main looper (and lets the app's request threads answer) for two seconds of its clock. The home
     * screen's endless 40 s animation would keep Robolectric's frame clock busy for ever, so the
     * frame clock is paused: frames are drawn only as the looper's clock is moved on.
     */
    public static void idle() throws Exception {
        ShadowChoreographer.setPaused(true);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the app, two seconds of its clock at a time, until condition is met (for at most a minute of its clock). */
    public static void idleUntil(LocalServer.Condition condition) throws Exception {
        for (int i = 0; i < 30 && !condition.met(); i++) {
            idle();
        }
        assertTrue(condition.met());
    }

    /** Starts the screen that from started last, as the system would, and shows it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Starts a screen by its intent and shows it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ShadowChoreographer.setPaused(true);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the app on its first run, passes the guide, and opens the home screen it hands on to. */
    static AppMainActivity startToHome() throws Exception {
        GuideActivity guide = startAndWait();
        tapLastGuidePage(guide);
        return next(guide, AppMainActivity.class);
    }

    /** The channel names on the home grid's first page, in order. */
    static List<String> channels(AppMainActivity home) {
        List<String> names = new ArrayList<String>();
        ViewGroup grid = (ViewGroup) ((ViewGroup) home.findViewById(R.id.gridview)).getChildAt(0);
        for (int row = 0; row < grid.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) grid.getChildAt(row);
            for (int i = 0; i < cells.getChildCount(); i++) {
                names.add(((TextView) cells.getChildAt(i).findViewById(R.id.page_grid_name)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void firstRunShowsTheGuideThenTheHomeChannels() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ViewImageApplication);
        GuideActivity guide = startAndWait();
        assertTrue(guide.findViewById(R.id.guide).getVisibility() == View.VISIBLE);
        assertEquals(5, ((ViewPager) guide.findViewById(R.id.pager)).getAdapter().getCount());
        assertFalse(guide.isFinishing());

        tapLastGuidePage(guide);
        assertTrue(guide.isFinishing());
        AppMainActivity home = next(guide, AppMainActivity.class);
        assertEquals("美女", channels(home).get(0));
    }

    @Test
    public void laterRunsGoStraightToTheMainPage() throws Exception {
        startAndWait().finish();
        shadowOf(Looper.getMainLooper()).idle();

        GuideActivity activity = startAndWait();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpInSettingsShowsTheGuideAgainAndGoesBack() throws Exception {
        AppMainActivity home = startToHome();
        home.findViewById(R.id.page_setting).performClick();
        SettingActivity settings = next(home, SettingActivity.class);
        settings.findViewById(R.id.settings_help).performClick();
        GuideActivity guide = next(next(settings, HelpActivity.class), GuideActivity.class);

        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide).getVisibility());
        tapLastGuidePage(guide);
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}

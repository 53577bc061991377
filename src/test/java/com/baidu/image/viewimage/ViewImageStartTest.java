package com.baidu.image.viewimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.viewimage.activity.AppMainActivity;
import com.baidu.image.viewimage.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The older app starts: ViewImageApplication, then GuideActivity's splash and its first-run guide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ViewImageApplication.class)
public class ViewImageStartTest {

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

    @Test
    public void firstRunShowsTheGuideAfterTheSplash() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ViewImageApplication);
        GuideActivity activity = startAndWait();

        assertTrue(activity.findViewById(R.id.guide).getVisibility() == View.VISIBLE);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertFalse(activity.isFinishing());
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
}

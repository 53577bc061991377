package com.baidu.image.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** The pull-to-refresh toast slides in, stays for a second and then hides itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshToastViewTest {

    /**
     * NineOldAndroids keeps its running animators in statics: one left mid-way by an earlier test
     * (a home list's refresh toast) would keep this test's animators from getting further frames.
     */
    @Before
    public void dropAnimatorsOfEarlierTests() {
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void showsThenHidesAfterDisplayDuration() {
        RefreshToastView toast = new RefreshToastView(RuntimeEnvironment.getApplication());
        toast.setContent("3 new pictures");
        toast.setVisibility(View.INVISIBLE);

        toast.show();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals("3 new pictures", ((TextView) toast.findViewById(R.id.content)).getText().toString());

        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, toast.getVisibility());
    }
}

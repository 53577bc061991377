/*
 * Runs the tag-choice screen under Robolectric against a LocalServer that answers the profile
 * update call. The test signs in as me1, builds the activity and checks that the tenth box carries
 * the tenth string of the tag array. It then checks that the background view is invalidated within
 * 100 ms of main-looper time, ticks that box, presses done and waits for the activity to finish. A
 * fresh server is started before each test and stopped after it, so canned answers and recorded
 * requests stay within one test.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.view.TagCheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Picking interest tags, on the screen the host starts by its intent. */
@RunWith(RobolectricTestRunner.class)
public class SettingChoiceTagsActivityTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theChosenTagsAreSavedToTheProfile() throws Exception {
        LoginActivityTest.keepSignedIn("me1");
        server.answer("/app/updateuserinfo", "{\"code\":0,\"data\":{\"uid\":\"me1\",\"userType\":1}}");
        final SettingChoiceTagsActivity activity = Robolectric.buildActivity(SettingChoiceTagsActivity.class).setup().get();
        String[] tags = activity.getResources().getStringArray(R.array.choice_tags);
        TagCheckBox last = (TagCheckBox) activity.findViewById(R.id.tag_ten);
        assertEquals(tags[9], last.getTag());
        // the rings behind the tags turn once the boxes fly in
        View rings = activity.findViewById(R.id.rotate_bg);
        // Clearing the flag first means the check below sees only invalidations from the 100 ms of
        // idling, not from the first layout.
        shadowOf(rings).clearWasInvalidated();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(rings).wasInvalidated());

        last.performClick();
        activity.findViewById(R.id.done).performClick();
        // The save goes through the server, so the test spins until the activity finishes instead
        // of asserting right after the click.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The first recorded update request must contain the ticked tag's text, which ties the
        // click on tag_ten to what was sent.
        assertTrue(server.requests("/app/updateuserinfo").get(0).contains(tags[9]));
    }
}

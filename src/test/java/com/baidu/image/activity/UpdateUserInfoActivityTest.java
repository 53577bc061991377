/*
 * Drives the profile-completion screen under Robolectric, first against a scripted local server
 * and then, in one test, against the fuller server replacement. Setup signs in through the account
 * web view, stores a user record named "neo" and sets the login state to 1, and teardown undoes
 * all three. Each test clicks submit, then waits with LocalServer.idleUntil for a field or the
 * finishing state that the background reply changes. Only then does it check the multipart bodies
 * the server recorded, read through part.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivity;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.model.UserModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import appserver.AppServer;

/**
 * Completing the profile at first sign-in, when the account's name is taken: the screen is
 * started by its intent, as nothing in the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoActivityTest {
    /**
     * Path of the update request. server.answer scripts its reply, and server.requests returns its
     * raw recorded bodies in the order they were sent.
     */
    static final String UPDATE = "/app/updateuserinfo";
    LocalServer server;

    /** Signed in, and the sign-in found the name taken. */
    @Before
    public void signInWithATakenName() throws Exception {
        server = LocalServer.start();
        // Signs in with fixed credentials. stopServer's logout undoes this so the next test does
        // not inherit the account.
        new SapiWebView(RuntimeEnvironment.getApplication()).login("neo", "secret");
        UserInfoProtocol me = new UserInfoProtocol();
        // The stored record uses the same uid, type and name as the scripted replies. The first
        // submit sends "neo" without any typing, which the first test checks.
        me.setUid("me1");
        me.setUserType(1);
        me.setUserName("neo");
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
        // stopServer resets this to 0; leaving it set would carry the signed-in state into the
        // next test.
        BaiduImageApplication.getInstance().getUserManager().setLoginState(1);
    }

    @After
    public void stopServer() {
        server.stop();
        BaiduImageApplication.getInstance().getUserManager().setLoginState(0);
        SapiAccountManager.getInstance().logout();
    }

    @Test
    public void aTakenNameShowsTheSuggestionsAndAFreeOneEndsTheScreen() throws Exception {
        // setup() runs create, start and resume, so the screen is live. It must not finish on its
        // own before any submit.
        final UpdateUserInfoActivity activity = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // Scripted before the click, so the first submit gets a reply with nameConflict 1 and two
        // suggested names.
        server.answer(UPDATE, "{\"code\":0,\"data\":{\"uid\":\"me1\",\"userType\":1,\"userName\":\"neo\","
                + "\"nameConflict\":1,\"suggestionName\":[\"neo1\",\"neo2\"]}}");
        activity.findViewById(R.id.submit_btn).performClick();
        // The reply is handled off the test thread. Polling until the popup field is set keeps the
        // asserts from running before it arrives.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return activity.nameRecommendPopup != null;
            }
        });
        // A taken name must also show the error text next to the popup.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_error_tv).getVisibility());

        // The popup's content is a LinearLayout with one child per suggestion: two here, neo1 and
        // neo2.
        LinearLayout names = (LinearLayout) activity.nameRecommendPopup.getContentView();
        assertEquals(2, names.getChildCount());
        // Clicking child index 1 must copy its name, neo2, into the nickname field.
        names.getChildAt(1).performClick();
        assertEquals("neo2", ((EditText) activity.findViewById(R.id.set_user_nick_hint)).getText().toString());
        // The second reply reports no conflict, so the next submit must end the screen.
        server.answer(UPDATE, "{\"code\":0,\"data\":{\"uid\":\"me1\",\"userType\":1,\"userName\":\"neo2\",\"nameConflict\":0}}");
        activity.findViewById(R.id.submit_btn).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return activity.isFinishing();
            }
        });
        // Both requests are multipart bodies. The first carries the original name and the second
        // the picked one, which shows that the click changed what was sent.
        assertEquals(Arrays.asList("neo", "neo2"), Arrays.asList(
                part(server.requests(UPDATE).get(0), "userName"), part(server.requests(UPDATE).get(1), "userName")));
        assertNull(BaiduImageApplication.getInstance().getAccountManager().getExtraKeys());
    }

    @Test
    public void leavingSignsOutToTheLoginScreen() {
        UpdateUserInfoActivity activity = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
        // The back press opens a confirm dialog rather than leaving. Only its confirm button signs
        // out and finishes the screen.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        assertTrue(activity.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
        // The screen started after signing out must be the login screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Against the server's replacement: signed in through the app's screens under a taken name,
     * the user picks a name the server offers, which the app then shows as the user's.
     */
    @Test
    public void theNamePickedAtFirstSignInIsTheOneTheAppShows() throws Exception {
        // Only this test points the app at the replacement. The finally block signs out and stops
        // the replacement even when a wait or assert throws.
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        try {
            // Clears the state that setup made, so the sign-in below goes through the login
            // screens and reaches the replacement.
            UserManager.getInstance().logout();
            LoginActivityTest.signIn("Lina");
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    // The screen is built only once the sign-in has set the extra keys. After a
                    // successful update the first test expects them to be null again.
                    return BaiduImageApplication.getInstance().getAccountManager().getExtraKeys() != null;
                }
            });
            // Here no submit click is made before waiting: the suggestions must appear from the
            // screen's own request.
            final UpdateUserInfoActivity activity = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return activity.nameRecommendPopup != null;
                }
            });
            ((LinearLayout) activity.nameRecommendPopup.getContentView()).getChildAt(0).performClick();
            // Picks the first suggestion and submits it. The wait then ends only when the screen
            // finishes.
            activity.findViewById(R.id.submit_btn).performClick();
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return activity.isFinishing();
                }
            });

            // A separate screen built afterwards must show the picked name as the user's.
            ShowQRActivity mine = Robolectric.buildActivity(ShowQRActivity.class).setup().get();
            assertEquals("Lina1", ((TextView) mine.findViewById(R.id.user_name)).getText().toString());
        } finally {
            UserManager.getInstance().logout();
            app.stop();
        }
    }

    /** The value of the multipart form field name. */
    private static String part(String request, String name) {
        // Finds the part's Content-Disposition name. The assert message is the whole request, so a
        // missing field shows what was actually sent.
        int start = request.indexOf("name=\"" + name + "\"");
        assertTrue(request, start >= 0);
        // The value starts 4 characters after the CRLF CRLF that ends the part's headers and runs
        // to the next CRLF. For example, name="userName" followed by CRLF CRLF neo CRLF yields
        // neo; a value spanning lines would be cut at its first line.
        start = request.indexOf("\r\n\r\n", start) + 4;
        return request.substring(start, request.indexOf("\r\n", start));
    }
}

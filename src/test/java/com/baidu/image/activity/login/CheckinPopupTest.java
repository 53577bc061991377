/*
 * Takes a guest from the main screen's profile tab through the sign-in dialog, the login screen
 * and the sign-in page, all against the AppServer replacement with check-ins open. After the
 * sign-in result comes back, the login screen is expected to start TransparentWebActivity with a
 * putcard address on that server. The After method logs the user out, so the signed-in state
 * doesn't carry into later tests.
 */
package com.baidu.image.activity.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.image.LocalServer;
import com.baidu.image.MainActivityStartTest;
import com.baidu.image.R;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.activity.TransparentWebActivity;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.nav.UserManager;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/** A guest signs in from the login dialog; the server's gift popup answer then opens the check-in page. */
@RunWith(RobolectricTestRunner.class)
public class CheckinPopupTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // The logout keeps alice, signed in here, from staying signed in for the tests that
        // follow.
        UserManager.getInstance().logout();
    }

    /** Against the server's replacement, whose check-in page is open. */
    @Test
    public void signingInFromTheLoginDialogOpensTheCheckinPage() throws Exception {
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        // With check-ins turned on, the server's answer after sign-in leads to the check-in page.
        app.checkins(true);
        // Login is skipped at startup, so the main screen opens for a guest.
        AppPrefs.setLoginSkip(true);
        // The main service is bound before MainActivity is built.
        MainActivityStartTest.bindMainService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.splash_skip_bitton).performClick();
        // Each idle lets the work posted by the previous click run before the next click.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.main_personal_button_view).performClick();
        ShadowLooper.idleMainLooper();

        // A guest's profile asks to sign in first; Baidu is picked in the dialog.
        main.findViewById(R.id.personal_info).performClick();
        // The latest dialog is the sign-in prompt opened by the guest's tap on personal info.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_login_baidu).performClick();
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup();
        LoginActivity login = controller.get();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        BaiduLoginActivity page = Robolectric.buildActivity(BaiduLoginActivity.class, signIn.intent).setup().get();
        ((SapiWebView) page.findViewById(R.id.sapi_webview)).login("alice", "secret");
        // Pausing, delivering the result and resuming follow the order in which Android hands a
        // result back to an activity that was covered.
        controller.pause();
        shadowOf(login).receiveResult(signIn.intent, shadowOf(page).getResultCode(), null);
        controller.resume();

        final ShadowActivity shadowLogin = shadowOf(login);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // peek leaves the intent in place, so getNextStartedActivity can still take it
                // once the wait ends.
                Intent next = shadowLogin.peekNextStartedActivity();
                return next != null && TransparentWebActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        String checkin = shadowLogin.getNextStartedActivity().getStringExtra("extra_url");
        // The URL is passed as the message, so a failure shows what was opened instead.
        assertTrue(checkin, checkin.startsWith(app.url() + "app/putcard?"));
        app.stop();
    }
}

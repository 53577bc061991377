/*
 * Opens the register page from the login screen's register link, then drives its SapiWebView with
 * a named account and with an empty one. In both cases the page closes; only the named account
 * leaves a session.
 */
package com.baidu.image.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.image.R;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Registering, opened from the login screen's register link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @After
    public void logout() {
        // The SAPI account manager is a single shared instance, so the session made by one test is
        // logged out before the next one runs.
        SapiAccountManager.getInstance().logout();
    }

    private static RegisterActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_user_register).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        // This checks that the register link starts RegisterActivity before that screen is built
        // from the intent.
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
    }

    @Test
    public void registeringSignsInAndClosesThePage() {
        RegisterActivity activity = openFromLogin();
        SapiWebView webView = (SapiWebView) activity.findViewById(R.id.sapi_webview);

        // No password is given; the register page signs in with the name alone.
        webView.login("new_user", null);

        assertTrue(activity.isFinishing());
        assertEquals("new_user", SapiAccountManager.getInstance().getSession().username);
    }

    @Test
    public void anEmptyAccountFailsAndStillClosesWithoutASession() {
        RegisterActivity activity = openFromLogin();
        SapiWebView webView = (SapiWebView) activity.findViewById(R.id.sapi_webview);

        // An empty account fails to sign in.
        webView.login("", null);

        assertTrue(activity.isFinishing());
        // isLogin stays false even though the page has closed.
        assertFalse(SapiAccountManager.getInstance().isLogin());
    }
}

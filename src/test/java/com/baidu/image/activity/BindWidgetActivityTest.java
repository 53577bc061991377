/*
 * Tests two screens that host SapiWebView. The first test points LocalServer at a separate
 * AppServer, signs in, and goes from the invitation page's find-friends item to
 * BindWidgetActivity. It then feeds a number into the web view and waits until the current user's
 * mobile matches that number. The second test needs no server: the web view's finish closes the
 * forgotten-password page. The LocalServer from the setup method is started and stopped around
 * both tests regardless.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.ForgetPwdActivity;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.nav.UserManager;
import com.baidu.image.view.InvitationLayout;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/** The account pages of the sign-in service: binding a mobile number and a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class BindWidgetActivityTest {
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
    public void bindingANumberFromFindFriendsSavesTheNumberBound() throws Exception {
        // A server of its own that answers the account calls; from here on LocalServer routes the
        // app's requests to its URL.
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        try {
            // Binding needs a signed-in current user, whose mobile is what the wait below checks.
            LoginActivityTest.signIn("alice");
            InvotationActivity invitation = Robolectric.buildActivity(InvotationActivity.class).setup().get();
            ((InvitationLayout) invitation.findViewById(R.id.il_invitation_layout)).findItemByType(1).performClick();
            // Item type 1 of the invitation layout must start the bind screen; the intent is
            // captured rather than run.
            Intent bind = shadowOf(invitation).getNextStartedActivity();
            assertEquals(BindWidgetActivity.class.getName(), bind.getComponent().getClassName());

            BindWidgetActivity page = Robolectric.buildActivity(BindWidgetActivity.class, bind).setup().get();
            // The number is typed into the service's page, which then ends. The screen waits
            // behind its progress dialog until the number comes back, and only then closes.
            ((SapiWebView) page.findViewById(R.id.sapi_webview)).bindMobile("13800000000");
            // The page must stay open and show its dialog until the bound number comes back from
            // the server.
            assertFalse(page.isFinishing());
            assertTrue(page.progressDialog.isShowing());
            LocalServer.idleUntil(new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return "13800000000".equals(BaiduImageApplication.getCurrentUser().getMobile());
                }
            });
            // The page finishes and the dialog closes only after the current user carries the new
            // number.
            assertTrue(page.isFinishing());
            assertFalse(page.progressDialog.isShowing());
        } finally {
            // Logging out and stopping the server in finally keeps a failed assertion from leaving
            // a signed-in user or a live server for later tests.
            UserManager.getInstance().logout();
            app.stop();
        }
    }

    @Test
    public void theForgottenPasswordPageClosesWhenTheServiceIsDone() {
        ForgetPwdActivity page = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((SapiWebView) page.findViewById(R.id.sapi_webview)).finish();
        assertTrue(page.isFinishing());
    }
}

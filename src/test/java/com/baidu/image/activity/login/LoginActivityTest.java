package com.baidu.image.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.framework.utils.DeviceInfoUtil;
import com.baidu.image.model.UserModel;
import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * Signing in with a Baidu account: the sign-in page makes the session, the login screen then asks
 * the app's server for the user and keeps it as the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    LocalServer server;

    /** Starts signed out, and leaves nobody signed in for the tests that follow. */
    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
        UserManager.getInstance().logout();
    }

    @After
    public void stopServer() {
        server.stop();
        UserManager.getInstance().logout();
    }

    @Test
    public void baiduSignInMakesTheServersUserTheSignedInUser() throws Exception {
        server.answer("/app/userinfo", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":\"u5\","
                + "\"userName\":\"alice\",\"portrait\":\"http://127.0.0.1/a.jpg\",\"userType\":1}}");
        assertEquals("", signedInUid());
        // a guest is the device id
        assertEquals(DeviceInfoUtil.getDeviceId(BaiduImageApplication.getInstance()),
                UserManager.getInstance().getUserInfo().getUid());

        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity login = controller.get();
        signInWithBaidu(controller, "alice");
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return login.isFinishing();
            }
        });

        assertEquals(1, server.requests("/app/userinfo").size());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("u5", signedInUid());
        assertEquals("u5", BaiduImageApplication.getInstance().getAccountManager().getCurrentUid());
        // requests that take the uid from the other user manager's info send the signed-in uid too
        assertEquals("u5", UserManager.getInstance().getUserInfo().getUid());
    }

    @Test
    public void withoutTheServersUserNobodyIsSignedInAndTheScreenStays() throws Exception {
        // No answer for /app/userinfo: the server fails the lookup.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        signInWithBaidu(controller, "alice");
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/userinfo").size() == 1;
            }
        });
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        assertFalse(login.isFinishing());
        assertEquals("", signedInUid());
    }

    /**
     * Against the server's replacement: the account signed in is a normal user, not a guest, and
     * signing in again under the same name is the same account.
     */
    @Test
    public void signingInAgainUnderTheSameNameIsTheSameNormalUser() throws Exception {
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        try {
            String alice = signIn("alice");
            assertTrue(UserManager.getInstance().isNormalUser());
            assertTrue(BaiduImageApplication.getInstance().getUserManager().isVipUser());
            UserManager.getInstance().logout();
            assertNotEquals(alice, signIn("bob"));
            UserManager.getInstance().logout();
            assertEquals(alice, signIn("alice"));
        } finally {
            app.stop();
        }
    }

    /**
     * Signs in as name through the login screen and the sign-in page, against the server the app
     * points at; answers the signed-in uid.
     */
    public static String signIn(String name) throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity login = controller.get();
        signInWithBaidu(controller, name);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return login.isFinishing();
            }
        });
        controller.pause().stop().destroy();
        return signedInUid();
    }

    /** Keeps the account of this uid, a normal user, as the one signed in, where the app's sign-in keeps it. */
    public static void keepSignedIn(String uid) {
        UserInfoProtocol user = new UserInfoProtocol();
        user.setUid(uid);
        user.setUserType(1);
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(user));
    }

    /** The stored uid that UserManager.isLoggedIn reads. */
    private static String signedInUid() {
        String uid = BaiduImageApplication.getInstance().getPreferences().getString("user.uid");
        return uid == null ? "" : uid;
    }

    /** Taps the Baidu sign-in, types an account into the sign-in page and comes back with its result. */
    private static void signInWithBaidu(ActivityController<LoginActivity> controller, String name) {
        LoginActivity login = controller.get();
        login.findViewById(R.id.iv_login_baidu).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(BaiduLoginActivity.class.getName(), signIn.intent.getComponent().getClassName());

        // The account is typed into the sign-in page.
        BaiduLoginActivity page = Robolectric.buildActivity(BaiduLoginActivity.class, signIn.intent).setup().get();
        ((SapiWebView) page.findViewById(R.id.sapi_webview)).login(name, "secret");
        assertTrue(page.isFinishing());
        assertEquals(1001, shadowOf(page).getResultCode());

        controller.pause();
        shadowOf(login).receiveResult(signIn.intent, 1001, null);
        controller.resume();
    }
}

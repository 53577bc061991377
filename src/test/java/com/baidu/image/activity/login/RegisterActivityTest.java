package com.baidu.image.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.image.R;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterActivityTest {

    @After
    public void logout() {
        SapiAccountManager.getInstance().logout();
    }

    @Test
    public void registeringSignsInAndClosesThePage() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        SapiWebView webView = (SapiWebView) activity.findViewById(R.id.sapi_webview);

        webView.login("new_user", null);

        assertTrue(activity.isFinishing());
        assertEquals("new_user", SapiAccountManager.getInstance().getSession().username);
    }

    @Test
    public void anEmptyAccountFailsAndStillClosesWithoutASession() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        SapiWebView webView = (SapiWebView) activity.findViewById(R.id.sapi_webview);

        webView.login("", null);

        assertTrue(activity.isFinishing());
        assertFalse(SapiAccountManager.getInstance().isLogin());
    }
}

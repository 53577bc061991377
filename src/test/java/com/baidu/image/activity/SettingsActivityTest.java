package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivity;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.model.UserModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The settings page opened from the personal tab: sign out and clear the cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static SettingsActivity signInAndOpenSettings() {
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("me1");
        me.setUserType(1);
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void logoutSignsTheUserOutAndTheAppReturnsToLogin() {
        SettingsActivity settings = signInAndOpenSettings();
        View logout = settings.findViewById(R.id.settings_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(BaiduImageApplication.getInstance().getUserManager().isVipUser());
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        restarted.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearCacheKeepsOnlyTheImageLoadersFolder() throws Exception {
        File cache = FileDirUtils.getImageCacheDirectory();
        final File old = new File(cache, "old.tmp");
        File loader = new File(cache, "imageLoader");
        assertTrue(old.createNewFile() && (loader.isDirectory() || loader.mkdirs()));
        SettingsActivity settings = signInAndOpenSettings();

        settings.findViewById(R.id.settings_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return !old.exists();
            }
        });
        assertTrue(loader.isDirectory());
    }
}

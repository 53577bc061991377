package com.baidu.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.activity.MainActivity;
import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.activity.login.LoginActivity;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.b.TokenProvider;
import com.baidu.image.model.TagModel;
import com.baidu.image.nav.SplashController;
import com.baidu.image.performance.SpeedCache;
import com.baidu.image.protocol.SplashConfigs;
import com.baidu.image.receiver.ClientPushMessageReceiver;
import com.baidu.image.service.MainService;
import com.baidu.image.videoutils.VideoUploadHelper;
import com.baidu.localserver.LocalServerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The main app starts: the Application from the manifest, then MainActivity's splash and home tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(BIND_REAL_SERVICES);
    }

    static final String BIND_REAL_SERVICES = "robolectric.bindRealServices";

    /**
     * The system's part in a start: each of the app's services that it binds (MainService,
     * UploadService) is made and answers with the binder its own onBind gives. Cleared after each test.
     */
    public static void bindServicesAsTheSystem() {
        System.setProperty(BIND_REAL_SERVICES, "true");
    }

    /** Whether BaiduImageApplication.initEnvWhenSplashing ran to its end. */
    public static boolean envInitialized() throws ReflectiveOperationException {
        Field done = BaiduImageApplication.class.getDeclaredField("envInitialized");
        done.setAccessible(true);
        return done.getBoolean(BaiduImageApplication.getInstance());
    }

    /** The system runs the service start the app asked for last: the service is made and hears it. */
    private static <T extends Service> ServiceController<T> runStartedService(Class<T> type) {
        Intent start = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                start = next;
            }
        }
        assertNotNull(start);
        return Robolectric.buildService(type, start).create().startCommand(0, 1);
    }

    /** A guest starts the launcher, taps nothing, and ten seconds pass. */
    public static MainActivity startAndLetTenSecondsPass() throws Exception {
        AppPrefs.setLoginSkip(true);
        bindServicesAsTheSystem();
        MainActivity activity = start();
        drawFirstFrame(activity);
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return activity;
    }

    /** The system hands MainActivity its local service binder once initComponents binds it. */
    public static void bindMainService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app,
                MainService.class), Robolectric.setupService(MainService.class).onBind(null));
    }

    /** Starts the launcher as the system does; the splash shows. */
    private static MainActivity start() {
        assertSame(RuntimeEnvironment.getApplication(), BaiduImageApplication.getInstance());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_view).getVisibility());
        return activity;
    }

    /**
     * Robolectric lays the window out but draws no frame; the screen's first frame is drawn here,
     * which is when the app sets itself up under the splash.
     */
    static void drawFirstFrame(Activity activity) {
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    /** Starts the launcher and taps the splash's skip button. */
    private static MainActivity startAndSkipSplash() {
        MainActivity activity = start();
        View splash = activity.findViewById(R.id.splash_view);
        activity.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, splash.getVisibility());
        return activity;
    }

    @Test
    public void splashEndsByItselfOnceTheAppIsSetUp() throws Exception {
        server.answer("/app/getquickcomments", "{\"code\":0,\"data\":{\"quickCommentList\":[\"nice\"]}}");
        AppPrefs.setLoginSkip(true);
        bindMainService();
        MainActivity activity = start();
        View splash = activity.findViewById(R.id.splash_view);
        drawFirstFrame(activity);

        // initEnvWhenSplashing ran under the splash: the DNS proxy it starts asks the server at once.
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return !server.requests("/app/dns/group_domains/resolve").isEmpty();
            }
        });
        assertEquals(View.VISIBLE, splash.getVisibility());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, splash.getVisibility());
        assertTrue(activity.findViewById(R.id.main_home_button_image).isSelected());

        // Two seconds after the home shows, the quick comments are fetched and kept.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                Set<String> kept = BaiduImageApplication.getInstance().getPreferences()
                        .getStringSet("shared_prefs_imagedetail_hotcoments_statment");
                return kept != null && kept.contains("nice");
            }
        });
        // and the push service was started in the background with the app's api key
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return TokenProvider.getToken().equals(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                        .getString("com.baidu.android.pushservice.PushManager.LONGIN_VALUE", null));
            }
        });
    }

    /**
     * Splash or not, the set-up under the first frame runs to its end (the video cache and preload,
     * the statistics upload), and the set-up 2 s after the home binds the app's services.
     */
    @Test
    public void setUpRunsWholeAndBindsTheAppsServices() throws Exception {
        MainActivity activity = startAndLetTenSecondsPass();

        assertTrue(envInitialized());
        assertTrue(activity.findViewById(R.id.main_home_button_image).isSelected());
        assertTrue(VideoUploadHelper.isServiceConnect());
    }

    /** The local HTTP server service that the set-up starts serves the app's files. */
    @Test
    public void localServerStartedBySetUpServesTheAppsFiles() throws Exception {
        startAndLetTenSecondsPass();
        FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "start.html"));
        out.write("<p>home</p>".getBytes("UTF-8"));
        out.close();

        ServiceController<LocalServerService> service = runStartedService(LocalServerService.class);
        try {
            assertEquals(200, ((HttpURLConnection) new URL("http://127.0.0.1:18877/start.html").openConnection()).getResponseCode());
        } finally {
            service.destroy();
        }
    }

    /** A push bind, as the push SDK delivers it, reaches the server within seconds; so does a push's arrival. */
    @Test
    public void pushBindAndArrivalReachTheServerWithinSeconds() throws Exception {
        server.answer("/app/updatepush", "{\"code\":0}");
        startAndLetTenSecondsPass();
        Application app = RuntimeEnvironment.getApplication();

        new ClientPushMessageReceiver().a(app, 0, "appid", "user7", "channel9", "req");
        runStartedService(MainService.class);
        withinSeconds(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return !server.params("/app/updatepush").isEmpty();
            }
        });
        assertEquals("user7", server.params("/app/updatepush").get(0).get("pushId"));
        assertEquals("channel9", server.params("/app/updatepush").get(0).get("channelId"));

        final int asked = server.requests("/app/getinfonum").size();
        new ClientPushMessageReceiver().b(app, "title", "text", "{\"behiveType\":\"3\"}");
        runStartedService(MainService.class);
        withinSeconds(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/getinfonum").size() > asked;
            }
        });
    }

    private static void withinSeconds(LocalServer.Condition condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.met(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.met());
    }

    @Test
    public void guestSkipsSplashIntoTheHomeTabs() {
        AppPrefs.setLoginSkip(true);
        MainActivity activity = startAndSkipSplash();

        // initTabs selects the home tab, and onTabChanged marks its button
        assertTrue(activity.findViewById(R.id.main_home_button_image).isSelected());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("HomeMainFragment"));
    }

    @Test
    public void tabButtonsSwitchTheShownFragment() {
        AppPrefs.setLoginSkip(true);
        bindMainService();
        MainActivity activity = startAndSkipSplash();

        // ButterKnife drops a click until the previous one's frame has run
        for (int button : new int[] {R.id.main_follow_button_view, R.id.main_found_button_view,
                R.id.main_personal_button_view}) {
            activity.findViewById(button).performClick();
            ShadowLooper.idleMainLooper();
        }

        assertTrue(activity.findViewById(R.id.main_personal_button_image).isSelected());
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag("PersonalNewFragment").isVisible());
        assertTrue(fragments.findFragmentByTag("HomeFollowListFragment").isHidden());
    }

    @Test
    public void signedOutUserGoesToLoginAndMaySkipItAsAGuest() {
        MainActivity activity = start();
        View splash = activity.findViewById(R.id.splash_view);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        loginActivity.findViewById(R.id.tv_skip).performClick();
        assertTrue(loginActivity.isFinishing());

        shadowOf(activity).receiveResult(login.intent, shadowOf(loginActivity).getResultCode(), null);
        assertEquals(View.GONE, splash.getVisibility());
        assertTrue(activity.findViewById(R.id.main_home_button_image).isSelected());
    }

    @Test
    public void signedInUserFindsTheHomeBuiltUnderTheSplash() {
        LoginActivityTest.keepSignedIn("me1");
        bindMainService();
        MainActivity activity = start();
        View splash = activity.findViewById(R.id.splash_view);

        drawFirstFrame(activity);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("HomeMainFragment"));
        assertTrue(splash.isShown());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, splash.getVisibility());
        assertTrue(activity.findViewById(R.id.main_home_button_image).isSelected());
    }

    /** Logging out, or a notification tapped while the app runs, starts MainActivity again in the same process. */
    @Test
    public void aSecondStartInTheSameProcessShowsItsOwnSplash() {
        AppPrefs.setLoginSkip(true);
        startAndSkipSplash();

        MainActivity again = startAndSkipSplash();
        assertTrue(again.findViewById(R.id.main_home_button_image).isSelected());
    }

    /** A splash picture whose text colour the app cannot read still shows, with its text. */
    @Test
    public void aSplashWithAnUnreadableTextColourShows() throws Exception {
        SplashController.SplashContent content = new SplashController.SplashContent();
        content.configs = new SplashConfigs();
        content.configs.setText("By the lake");
        content.configs.setTextColor("#FFF");
        content.image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // the splash the app loaded at its creation is set aside once loaded
        Field state = SpeedCache.class.getDeclaredField("configState");
        state.setAccessible(true);
        while (state.getInt(null) != 2) {
            Thread.sleep(10);
        }
        Field loaded = SpeedCache.class.getDeclaredField("configCallback");
        loaded.setAccessible(true);
        Object before = loaded.get(null);
        loaded.set(null, content);
        try {
            AppPrefs.setLoginSkip(true);
            MainActivity activity = start();
            assertEquals("By the lake", ((TextView) activity.findViewById(R.id.tv_bg_copyright)).getText().toString());
        } finally {
            loaded.set(null, before);
        }
    }

    @Test
    public void aLinkToTheAppOpensItsSearch() {
        AppPrefs.setLoginSkip(true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("baiduimagewisecall://open?behiveType=101&query=cat"));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        // the running app gets the link in onNewIntent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.activityInfo.launchMode);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();

        controller.newIntent(link);
        Intent search = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        ArrayList<TagModel> tags = search.getParcelableArrayListExtra("extraSearchTag");
        assertEquals("cat", tags.get(0).getName());
    }

    @Test
    public void backTwiceExits() {
        AppPrefs.setLoginSkip(true);
        MainActivity activity = startAndSkipSplash();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        activity.dispatchKeyEvent(back);
        assertFalse(activity.isFinishing());
        assertTrue(LocalServer.toastShown(activity.getString(R.string.double_click_exit_hint)));
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }
}

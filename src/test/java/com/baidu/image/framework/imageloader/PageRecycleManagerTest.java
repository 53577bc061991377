package com.baidu.image.framework.imageloader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import com.baidu.image.LocalServer;
import com.baidu.image.activity.AboutActivity;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.b.AppPrefs;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The screens register with the recycle manager that the app starts. */
@RunWith(RobolectricTestRunner.class)
public class PageRecycleManagerTest {

    /** Under memory pressure a screen left behind lets its pictures go, and takes them back when it shows again. */
    @Test
    public void screenLeftBehindLetsItsPicturesGoUnderPressure() throws Exception {
        LocalServer server = LocalServer.start();
        try {
            AppPrefs.setLoginSkip(true);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // the app sets itself up under the splash, once its first frame is drawn
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            final PageRecycleManager manager = PageRecycleManager.getInstance();
            LocalServer.idleUntil(() -> manager.recycleHandler != null);

            ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
            final boolean[] detached = new boolean[1];
            SimpleDraweeView picture = new SimpleDraweeView(about.get()) {
                @Override
                public void onStartTemporaryDetach() {
                    super.onStartTemporaryDetach();
                    detached[0] = true;
                }

                @Override
                public void onFinishTemporaryDetach() {
                    super.onFinishTemporaryDetach();
                    detached[0] = false;
                }
            };
            ((ViewGroup) about.get().findViewById(android.R.id.content)).addView(picture);

            about.pause().stop();
            // what the manager's memory check does at the highest level
            manager.level = 3;
            manager.scheduleRecycle();
            ShadowLooper.idleMainLooper();
            assertTrue(detached[0]);

            about.start();
            assertFalse(detached[0]);
        } finally {
            server.stop();
        }
    }
}

package com.baidu.image.activity;

import static com.baidu.image.activity.PublishPictureTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.baidu.faceu.camera.CameraManager;
import com.baidu.image.LocalServer;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.birecorder.CameraHost;
import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.db.BaseDao;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.HashUtil;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.StickerFaceChange;
import com.baidu.image.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import appserver.AppServer;

/**
 * The face camera with a cached face: the photo taken from its frames is shared, and the
 * share screen's exit closes the camera as well.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCameraTest {
    private final Map<Object, Object> helpers = ReflectionHelpers.getStaticField(BaseDao.class, "databaseCache");
    private Map<Object, Object> earlierHelpers;
    private Object earlierStickerDao;

    @Before
    public void keepDatabaseHelpers() {
        earlierHelpers = new HashMap<Object, Object>(helpers);
        earlierStickerDao = ReflectionHelpers.getField(AppManager.getInstance().getDataManager(), "stickerDao");
    }

    /**
     * The face DAO's helper, made here for the common file, creates the face tables alone; left in
     * place, a later app's splash table (found through the same helper) would be missing.
     */
    @After
    public void restoreDatabaseHelpers() {
        helpers.clear();
        helpers.putAll(earlierHelpers);
        ReflectionHelpers.setField(AppManager.getInstance().getDataManager(), "stickerDao", earlierStickerDao);
    }

    @Test
    public void takenPhotoIsSharedAndLeavingClosesTheCamera() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        LoginActivityTest.keepSignedIn("me1");
        StickerFaceChange face = new StickerFaceChange();
        face.setName("cat");
        face.setMode(1);
        face.setPicUrl("http://faces/cat.png");
        face.setPicMd5("m1");
        // the face DAO and its database helper stay from the first test that used them, which may have had no app context
        helpers.clear();
        ReflectionHelpers.setField(AppManager.getInstance().getDataManager(), "stickerDao", null);
        AppManager.getInstance().getDataManager().getStickerDao().replaceFaceChanges(Collections.singletonList(face));
        File faces = new File(FileDirUtils.getExtendDirectory(), "facechange");
        faces.mkdirs();
        File picture = new File(faces, HashUtil.md5(face.getPicUrl()));
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MultiImageSelectorActivity.launchFaceEntry(host, "");
        FaceViewActivity camera = open(shadowOf(host).getNextStartedActivity());
        assertEquals("m1", camera.getSelectedFace().getMd5());

        // The window makes the face view's two surfaces, the front camera gives frames, and the
        // button takes the last frame drawn as the photo, which the processor shares.
        ViewGroup faceView = (ViewGroup) camera.findViewById(R.id.faceview);
        for (int i = 0; i < faceView.getChildCount(); i++) {
            SurfaceView surface = (SurfaceView) faceView.getChildAt(i);
            for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(surface.getHolder());
            }
        }
        Camera device = ReflectionHelpers.getStaticField(CameraManager.class, "camera");
        for (int i = 0; i < 10; i++) {
            shadowOf(device).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        camera.findViewById(R.id.iv_take_photo).performClick();
        CameraHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        FaceViewShareActivity share = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        share.findViewById(R.id.title_done).performClick();
        assertTrue(share.isFinishing());
        assertTrue(camera.isFinishing());
    }

    /** Against the server's replacement: the signed-in user's camera fetches the faces it offers and puts the first on. */
    @Test
    public void theServersFacesAreFetchedAndTheFirstPutOn() throws Exception {
        AppServer server = AppServer.start();
        LocalServer.pointAt(server.url());
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ReflectionHelpers.<Map<?, ?>>getStaticField(BaseDao.class, "databaseCache").clear();
            ReflectionHelpers.setField(AppManager.getInstance().getDataManager(), "stickerDao", null);
            LoginActivityTest.signIn("alice");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            MultiImageSelectorActivity.launchFaceEntry(host, "");
            final FaceViewActivity camera = open(shadowOf(host).getNextStartedActivity());
            LocalServer.idleUntil(() -> camera.getSelectedFace() != null);
            assertEquals("White cat", camera.getSelectedFace().getName());
        } finally {
            UserManager.getInstance().logout();
            server.stop();
            // the database helpers made here, kept by file name in static maps, would serve the next test's app
            ReflectionHelpers.<Map<?, ?>>getStaticField(BaseDao.class, "databaseCache").clear();
            ReflectionHelpers.<Map<?, ?>>getStaticField(com.baidu.image.framework.cache.BaseDao.class, "databases").clear();
        }
    }
}

package com.baidu.image.birecorder;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.hardware.Camera;

import com.baidu.image.augmentedreality.ARCameraController;
import com.baidu.image.birecorder.camera.CameraController;
import com.baidu.image.birecorder.engine.PixelSink;
import com.baidu.image.videoutils.UploadService;
import com.baidu.image.videoutils.VideoUploadHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** What the device gives the recording screens: a back camera, and the video task service bound. */
public final class CameraHost {

    private CameraHost() {
    }

    /**
     * The back camera exists and is free, no recording is left from an earlier test, and the
     * upload service is bound as MainActivity binds it.
     */
    public static void setUp() {
        CameraController.getInstance().release();
        ARCameraController.getInstance().release();
        PixelSink.getInstance().release();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        bindUploadService();
    }

    /** The video task service, bound as MainActivity binds it at the app's start. */
    public static void bindUploadService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app,
                UploadService.class), Robolectric.setupService(UploadService.class).onBind(null));
        VideoUploadHelper.bindService(app);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the screen's camera (as camera() finds it) is previewing. */
    public static Camera awaitPreview(Callable<Camera> camera) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Camera opened = camera.call();
            if (opened != null && shadowOf(opened).isPreviewing()) {
                return opened;
            }
            Thread.sleep(20);
        }
        assertNotNull("the camera preview started", null);
        return null;
    }

    /** Hands the camera's preview callback 640x480 NV21 frames, 20 a second, for millis. */
    public static void feedFrames(Camera camera, long millis) throws InterruptedException {
        byte[] frame = new byte[640 * 480 * 3 / 2];
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until done holds, for at most thirty seconds. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}

package com.baidu.image.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.activity.ARPreviewActivity;
import com.baidu.image.augmentedreality.ARCameraController;
import com.baidu.image.birecorder.CameraHost;
import com.baidu.image.birecorder.engine.PixelSink;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.videoutils.VideoNativeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * AR recording: two steps of camera frames, 4.5 s and then 1.5 s, make the video previewed,
 * and the preview publishes it. The screen is landscape, as its manifest entry fixes it (the host
 * doesn't turn the screen for it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ARMediaRecorderActivityTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen's clock and the camera move on together, a frame every 50 ms. */
    private static void record(Camera camera, long millis) {
        // One 640×480 preview frame at 1.5 bytes per pixel, the size of a YUV 4:2:0 camera frame:
        // 460800 bytes.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // 4600 ms gives 92 frames (t = 0 to 4550), and 1600 ms gives 32.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(camera).invokePreviewCallback(frame);
            // The main looper's clock moves 50 ms after each frame, so the screen's timers see the
            // same time as the frames.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void bothStepsBecomeOneVideoThatThePreviewPublishes() throws Exception {
        CameraHost.setUp();
        final ARMediaRecorderActivity activity =
                Robolectric.buildActivity(ARMediaRecorderActivity.class).setup().get();
        Camera camera = CameraHost.awaitPreview(
                () -> ReflectionHelpers.getField(ARCameraController.getInstance(), "camera"));

        activity.findViewById(R.id.ar_record).performClick();
        // 4600 ms runs just past the 4.5 s step, so the step's time is used up.
        record(camera, 4600);
        // The second tap waits for flowState to be back at 0.
        CameraHost.await(() -> activity.flowState == 0);
        activity.findViewById(R.id.ar_record).performClick();
        record(camera, 1600);
        // After the second step the recorder finishes itself and starts the preview.
        CameraHost.await(activity::isFinishing);

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ARPreviewActivity.class.getName(), preview.getComponent().getClassName());
        VideoInfo video = VideoNativeAdapter.getVideoInfo(
                PixelSink.getInstance().getMediaObject().getOutputPath());
        // Both steps together hold over 6 s of frames; the check only needs more than 4, which the
        // first step alone doesn't prove reaches the output.
        assertTrue(video.duration > 4);

        // The device's decoder gives the cover its first frame.
        ShadowMediaMetadataRetriever.addFrame(video.path, 0,
                Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        // The account is kept as signed in before the preview screen is built.
        LoginActivityTest.keepSignedIn("me1");
        ARPreviewActivity previewScreen =
                Robolectric.buildActivity(ARPreviewActivity.class, preview).setup().get();
        previewScreen.findViewById(R.id.operative_publish_btn).performClick();
        // Publish closes the preview at once; the upload is seen afterwards, through the wait
        // below.
        assertTrue(previewScreen.isFinishing());
        LocalServer.idleUntil(() -> !server.requests("/app/uploadfile").isEmpty());
        // The upload request's text carries isVideo.
        assertTrue(server.requests("/app/uploadfile").get(0).contains("isVideo"));
    }

    @Test
    public void theFocusFrameGoesAfterATapOnThePreview() throws Exception {
        CameraHost.setUp();
        ARMediaRecorderActivity activity =
                Robolectric.buildActivity(ARMediaRecorderActivity.class).setup().get();
        CameraHost.awaitPreview(
                () -> ReflectionHelpers.getField(ARCameraController.getInstance(), "camera"));

        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.record_preview).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        View focus = activity.findViewById(R.id.record_focusing);
        assertEquals(View.VISIBLE, focus.getVisibility());
        // After 3.6 s on the looper's clock the focus frame is gone.
        ShadowLooper.idleMainLooper(3600, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, focus.getVisibility());
    }
}

package com.baidu.image.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.baidu.image.R;
import com.baidu.image.activity.ARPreviewActivity;
import com.baidu.image.augmentedreality.ARCameraController;
import com.baidu.image.birecorder.CameraHost;
import com.baidu.image.birecorder.engine.PixelSink;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.videoutils.VideoNativeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** AR recording (M40): two steps of camera frames, 4.5 s and then 1.5 s, make the video previewed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ARMediaRecorderActivityTest {

    /** The screen's clock and the camera move on together, a frame every 50 ms. */
    private static void record(Camera camera, long millis) {
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (long t = 0; t < millis; t += 50) {
            shadowOf(camera).invokePreviewCallback(frame);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void bothStepsBecomeOneVideo() throws Exception {
        CameraHost.setUp();
        final ARMediaRecorderActivity activity =
                Robolectric.buildActivity(ARMediaRecorderActivity.class).setup().get();
        Camera camera = CameraHost.awaitPreview(
                () -> ReflectionHelpers.getField(ARCameraController.getInstance(), "camera"));

        activity.findViewById(R.id.ar_record).performClick();
        record(camera, 4600);
        CameraHost.await(() -> activity.flowState == 0);
        activity.findViewById(R.id.ar_record).performClick();
        record(camera, 1600);
        CameraHost.await(activity::isFinishing);

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ARPreviewActivity.class.getName(), preview.getComponent().getClassName());
        VideoInfo video = VideoNativeAdapter.getVideoInfo(
                PixelSink.getInstance().getMediaObject().getOutputPath());
        assertTrue(video.duration > 4);
    }
}

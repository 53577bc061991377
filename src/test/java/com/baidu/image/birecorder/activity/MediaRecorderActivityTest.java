/*
 * Drives the video recording screen end to end. CameraHost prepares a free back camera and the
 * bound upload service, and the screen opens its preview. The test starts recording with one tap,
 * feeds about 1.3 seconds of camera frames, stops with a second tap and confirms. It then reads
 * the finished file back through VideoNativeAdapter to check its codec, frame size and length.
 */
package com.baidu.image.birecorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.baidu.image.R;
import com.baidu.image.birecorder.CameraHost;
import com.baidu.image.birecorder.camera.CameraController;
import com.baidu.image.birecorder.model.MediaOutputObject;
import com.baidu.image.birecorder.prefs.RecorderPrefs;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.videoutils.VideoNativeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Recording a video: the camera's 640x480 frames while the button is held become the result video. */
@RunWith(RobolectricTestRunner.class)
public class MediaRecorderActivityTest {

    @Test
    public void recordedFramesComeBackAsAVideo() throws Exception {
        CameraHost.setUp();
        // Stored before the activity is built, so the value is already in place when setup() runs
        // the screen's creation.
        RecorderPrefs.getInstance(RuntimeEnvironment.getApplication())
                .putBoolean("recorder_first_use", false);
        final MediaRecorderActivity activity =
                Robolectric.buildActivity(MediaRecorderActivity.class).setup().get();
        // The camera is read from the controller singleton's private field. CameraHost.setUp
        // released that singleton first, so only the preview this screen opens can end the wait.
        Camera camera = CameraHost.awaitPreview(
                () -> ReflectionHelpers.getField(CameraController.getInstance(), "camera"));

        activity.findViewById(R.id.record_controller).performClick();
        // At one frame every 50 ms, 1300 ms feeds about 26 frames, roughly 1.3 seconds of video,
        // which leaves room for the duration check below to clear 1.
        CameraHost.feedFrames(camera, 1300);
        activity.findViewById(R.id.record_controller).performClick();
        activity.findViewById(R.id.record_confirm).performClick();
        // The confirm tap hands the result back and finishes the screen; the wait gives that up to
        // thirty seconds before the result is read.
        CameraHost.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        MediaOutputObject media =
                shadowOf(activity).getResultIntent().getParcelableExtra("extra_back_media_result");
        // The result intent carries a MediaOutputObject, and its path is the file whose codec and
        // dimensions are checked.
        VideoInfo video = VideoNativeAdapter.getVideoInfo(media.getPath());
        assertEquals("h264", video.videoCodec);
        assertEquals(640, video.width);
        assertEquals(480, video.height);
        assertTrue(video.duration > 1);
    }
}

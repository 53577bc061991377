/*
 * Runs the trim, voice-over and cover screens on a real MP4 that the ffmpeg command-line tool
 * writes before each test, so ffmpeg must be on the PATH. makeVideo also mounts external storage,
 * binds the upload service and wakes the event buses. It then reads the file through
 * VideoNativeAdapter into the video field used by every test. The work these screens start
 * finishes asynchronously, so await polls a condition while idling the main looper. The tests then
 * check results read back from the files produced: sound length, audio codec, frame width and a
 * frame file's existence.
 */
package com.baidu.video.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.image.LocalServer;
import com.baidu.image.activity.VideoCoverEditActivity;
import com.baidu.image.birecorder.CameraHost;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.videoutils.VideoNativeAdapter;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.mosaic.VideoMosaicActivity;
import com.baidu.video.processing.util.CacheManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * Trim, voice-over and cover on a real video: the marked part's sound is cut, the
 * voice-over is an MP3, the cover frames are taken from the video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimAndCoverFfmpegTest {
    /**
     * A new temporary folder per test holds the generated video and any frame folders.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    VideoInfo video;

    /**
     * The app's video service is bound and its event buses readied after earlier tests; a 4 s, 10 fps
     * video with sound, read as the selector reads it.
     */
    @Before
    public void makeVideo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraHost.bindUploadService();
        LocalServer.wakeEventBuses();
        File file = new File(folder.getRoot(), "picked.mp4");
        // The lavfi inputs give a 160x120 test pattern at 10 fps for 4 s and a 4 s sine tone,
        // encoded as H.264 video with AAC audio; -shortest ends the file at the shorter stream.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10:duration=4", "-f", "lavfi", "-i", "sine=duration=4",
                "-c:v", "libx264", "-c:a", "aac", "-shortest", file.getPath()).start();
        // A non-zero exit fails the test here, before the video is read.
        assertEquals(0, ffmpeg.waitFor());
        // The same reader the selector uses fills path, duration and the other fields the tests
        // rely on.
        video = VideoNativeAdapter.getVideoInfo(file.getPath());
    }

    /**
     * Polls up to 1500 times with 20 ms sleeps, about 30 s. It returns quietly on timeout, so the
     * assertion that follows reports the failure. Idling the main looper on each pass lets
     * callbacks posted to the main thread run.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1500 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void trimCutsTheMarkedSecondsOut() throws Exception {
        ProcessingState.setVideoInfo(video);
        final VideoProcessingActivity trim =
                Robolectric.buildActivity(VideoProcessingActivity.class).setup().get();
        // the strip's ten cells, one cell in from the left, span the 4 s: the box is moved to 1 s .. 3 s
        int cell = ScreenUtils.getScreenWidth() / 12;
        ((VideoClipSeekBar) trim.findViewById(R.id.video_clip_seek_bar))
                .onClipRangeChanged(cell + 5 * cell / 2, cell + 15 * cell / 2);
        // Each of the ten cells covers 0.4 s, so edges 2.5 and 7.5 cells past the first cell fall
        // at 1.0 s and 3.0 s. Done then starts the cut.
        trim.findViewById(R.id.title_done).performClick();
        // the part's sound is cut, its frames are taken and the screen closes; the sound is the part's tag
        await(trim::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(trim).getResultCode());
        VideoPart part = VideoProcessManager.getVideoPart();
        // The part's tag holds the path of the cut sound, which should last about 2 s (3 s − 1 s),
        // within 0.2 s.
        double sound = VideoNativeAdapter.getVideoInfo(part.getTag()).duration;
        assertEquals(2, sound, 0.2);
    }

    @Test
    public void voiceOverIsRecordedAsMp3() throws Exception {
        // The part spans the whole video, 0 to 4000 ms.
        VideoPart part = new VideoPart();
        part.setVideoInfo(video);
        part.setSourcePath(video.path);
        part.setStartMs(0);
        part.setEndMs(4000);
        VideoProcessManager.setVideoPart(part);
        VideoMosaicActivity editor = Robolectric.buildActivity(VideoMosaicActivity.class).setup().get();
        RecyclerView music = (RecyclerView) editor.findViewById(R.id.mosaic_music_list);
        // The list is made visible and laid out at 480x96 so that it creates child views to click.
        music.setVisibility(View.VISIBLE);
        music.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        music.layout(0, 0, 480, 96);
        // The second item in the music list opens the voice-over popup.
        music.getChildAt(1).performClick();
        // The popup's content view holds the record and confirm buttons.
        View voice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        voice.findViewById(R.id.audio_record).performClick();
        // Records for about 600 ms before confirming.
        Thread.sleep(600);
        voice.findViewById(R.id.audio_confirm).performClick();
        final File mp3 = new File(CacheManager.getInstance().getRecordPath(part));
        // Waits until the file has bytes and can be read as media, so the codec check does not see
        // a half-written file.
        await(() -> mp3.length() > 0 && VideoNativeAdapter.getVideoInfo(mp3.getPath()) != null);

        assertEquals("mp3", VideoNativeAdapter.getVideoInfo(mp3.getPath()).audioCodec);
    }

    @Test
    public void coverFramesComeFromTheVideo() throws Exception {
        VideoPart part = new VideoPart();
        part.setVideoInfo(video);
        part.setSourcePath(video.path);
        part.setStartMs(0);
        part.setEndMs(4000);
        VideoProcessManager.setVideoPart(part);
        Activity upload = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCoverEditActivity.startForResult(upload, 0);
        Intent started = shadowOf(upload).getNextStartedActivityForResult().intent;
        VideoCoverEditActivity cover =
                Robolectric.buildActivity(VideoCoverEditActivity.class, started).setup().get();
        // Waits until the part's last frame exists, so every frame index is ready.
        await(() -> part.hasFrame(part.getFrameCount() - 1));

        // The source is 160 pixels wide, but frames are written 480 wide.
        assertEquals(480, ImageIO.read(new File(part.getFramePath(20))).getWidth());
        RecyclerView frames = (RecyclerView) cover.findViewById(R.id.video_frame_list);
        frames.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        frames.layout(0, 0, 480, 96);
        // The third cell is tapped, then the main looper is idled so the selection is handled
        // before done is pressed.
        frames.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        cover.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
    }

    /** On a phone whose language writes decimals with a comma, the frames are still taken. */
    @Test
    public void framesAreTakenWhereDecimalsHaveACommaToo() throws Exception {
        Locale locale = Locale.getDefault();
        // German writes decimals with a comma. The default locale is global to the JVM, so it is
        // restored in finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            File frames = folder.newFolder("frames");
            assertTrue(VideoNativeAdapter.extractFrames(video.path, frames.getPath(), "f", 10, 480, 0, 4, 1));
            // The first frame file is named from the prefix f followed by 1.
            assertTrue(new File(frames, "f1.jpg").exists());
        } finally {
            Locale.setDefault(locale);
        }
    }
}

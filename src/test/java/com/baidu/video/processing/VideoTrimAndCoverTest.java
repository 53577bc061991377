/*
 * Runs the trim and cover-edit screens without real media. VideoInfo and VideoPart are filled by
 * hand and handed to the screens through the static ProcessingState and VideoProcessManager. The
 * cover tests supply blank JPEG frames in a temporary folder. The trim test checks the hint's
 * timing and the mapping from the drag box's pixels to milliseconds. It also checks that the
 * extractor's report of the last frame closes the screen with RESULT_OK. The cover tests start
 * VideoCoverEditActivity through startForResult, lay out its frame list, tap a cell and read
 * video_cover_time from the result intent.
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

import com.baidu.image.activity.VideoCoverEditActivity;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.operation.ExtractVideoFramesProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** The trim screen cuts the part the user marks; the cover screen takes the frame the user taps. */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimAndCoverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void markedRangeBecomesThePart() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The picked video as the media selector leaves it: 20 s.
        VideoInfo info = new VideoInfo();
        // The file is empty; only its path is used, since duration, size and frame rate are set by
        // hand below.
        info.path = folder.newFile("picked.mp4").getPath();
        info.duration = 20;
        info.width = 64;
        info.height = 48;
        info.frameRate = 10;
        ProcessingState.setVideoInfo(info);
        VideoProcessingActivity trim = Robolectric.buildActivity(VideoProcessingActivity.class).setup().get();

        View hint = trim.findViewById(R.id.video_processing_hint);
        // The hint shows when the screen opens and is gone once the main looper has advanced 3 s.
        assertEquals(View.VISIBLE, hint.getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, hint.getVisibility());

        // The drag box reports its edges in pixels of the strip, one frame cell in from the left:
        // a 20 s video spans ten cells, so 2 and 5 cells in are 4 s and 10 s.
        int cell = ScreenUtils.getScreenWidth() / 12;
        VideoClipSeekBar seekBar = (VideoClipSeekBar) trim.findViewById(R.id.video_clip_seek_bar);
        // With 20 s over ten cells, each cell is 2 s, which gives 4000 ms and 10000 ms for the
        // part below.
        seekBar.onClipRangeChanged(cell + 2 * cell, cell + 5 * cell);
        // Done builds the part at once; the assertions read it without idling.
        trim.findViewById(R.id.title_done).performClick();

        VideoPart part = VideoProcessManager.getVideoPart();
        assertEquals(info.path, part.getSourcePath());
        assertEquals(4000, part.getStartMs());
        assertEquals(10000, part.getEndMs());

        // The extractor's report of the part's last frame ends the trim with the part.
        ExtractVideoFramesProcess.post(part, part.getEndMs(), true);
        // The report is handled on the main thread, so the looper is idled before the result is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(trim).getResultCode());
        assertTrue(trim.isFinishing());
    }

    @Test
    public void tappedFrameBecomesTheCover() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A recorded part: eight frames at 8 fps in its own folder.
        File frames = folder.newFolder("frames");
        // Eight blank 64x48 JPEGs named 0.jpg to 7.jpg: 1 s of frames at 8 fps.
        for (int i = 0; i < 8; i++) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(frames, i + ".jpg"));
        }
        VideoInfo info = new VideoInfo();
        info.width = 64;
        info.height = 48;
        info.frameRate = 8;
        VideoPart part = new VideoPart();
        part.setVideoInfo(info);
        part.setStartMs(0);
        part.setEndMs(1000);
        // The cover screen reads frames from this folder, so no extraction is needed.
        part.setFrameDir(frames.getPath());
        VideoProcessManager.setVideoPart(part);

        Activity upload = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCoverEditActivity.startForResult(upload, 0);
        // The intent the upload activity started is reused to build the cover screen, so the
        // screen receives the same extras.
        Intent started = shadowOf(upload).getNextStartedActivityForResult().intent;
        VideoCoverEditActivity cover = Robolectric.buildActivity(VideoCoverEditActivity.class, started).setup().get();
        // Laying the list out at 480x96 makes it create child views that can be clicked.
        RecyclerView frameList = (RecyclerView) cover.findViewById(R.id.video_frame_list);
        frameList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        frameList.layout(0, 0, 480, 96);
        // The eighth cell is the part's last frame; the result below expects 7 for it.
        frameList.getChildAt(7).performClick();
        ShadowLooper.idleMainLooper();

        cover.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
        // The default of -1 makes a missing extra fail the assertion rather than pass as 0.
        assertEquals(7, shadowOf(cover).getResultIntent().getIntExtra("video_cover_time", -1));
    }

    /** A short part has fewer frames than the strip has cells; its last cell is its last frame. */
    @Test
    public void lastCellOfAShortPartBecomesTheCover() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // four frames at 4 fps
        File frames = folder.newFolder("frames");
        // Four frames at 4 fps over 1 s, fewer than the strip has cells.
        for (int i = 0; i < 4; i++) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(frames, i + ".jpg"));
        }
        VideoInfo info = new VideoInfo();
        info.width = 64;
        info.height = 48;
        info.frameRate = 4;
        VideoPart part = new VideoPart();
        part.setVideoInfo(info);
        part.setStartMs(0);
        part.setEndMs(1000);
        part.setFrameDir(frames.getPath());
        VideoProcessManager.setVideoPart(part);

        Activity upload = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCoverEditActivity.startForResult(upload, 0);
        Intent started = shadowOf(upload).getNextStartedActivityForResult().intent;
        VideoCoverEditActivity cover = Robolectric.buildActivity(VideoCoverEditActivity.class, started).setup().get();
        RecyclerView frameList = (RecyclerView) cover.findViewById(R.id.video_frame_list);
        frameList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        frameList.layout(0, 0, 480, 96);
        // The fourth cell is the last one backed by a frame; its cover time is 3.
        frameList.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();

        cover.findViewById(R.id.btn_done).performClick();
        assertEquals(3, shadowOf(cover).getResultIntent().getIntExtra("video_cover_time", -1));
    }
}

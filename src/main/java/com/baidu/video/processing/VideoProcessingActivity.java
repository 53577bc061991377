/*
 * onCreate reads the video from ProcessingState and keeps the chosen range in startMs and endMs.
 * The seek bar callback overwrites them, and the player's prepared and progress listeners read
 * them to loop the preview inside that range. The done button turns the range into a VideoPart,
 * stores it through VideoProcessManager and runs VideoProcessOperation while a progress dialog
 * shows. updateProgress, dismissProgressDialog and onFramesExtracted are package-visible so other
 * code in the package can drive the dialog and close the screen with RESULT_OK. Playback follows
 * onResume and onPause, and onDestroy releases the dialog, the handlers, the player and the seek
 * bar.
 */
package com.baidu.video.processing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.widget.video.BDVideoView;
import com.baidu.image.widget.video.VideoController;
import com.baidu.image.widget.video.VideoInfo;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.operation.FlagHolder;
import com.baidu.video.processing.operation.ProgressCalculator;
import com.baidu.video.processing.operation.VideoProcessOperation;

/**
 * Takes the video picked in the media selector (ProcessingState's video info) into editing: it
 * previews the video and trims it with the clip seek bar (at most ProcessingCallback.getMaxDuration()
 * long); on done it makes the chosen range the current part, extracts its audio and frames under a
 * progress dialog and returns once the frames are there.
 */
public class VideoProcessingActivity extends Activity implements View.OnClickListener,
        VideoClipSeekBar.OnSeekBarScrollListener {

    BDVideoView videoView;
    String videoSource;
    private com.baidu.image.videoutils.VideoInfo videoInfo;
    View hintView;
    VideoClipSeekBar clipSeekBar;
    int startMs;
    int endMs;
    VideoController.OnPreparedListener preparedListener;
    final ProgressCalculator progressTracker = new ProgressCalculator();
    /**
     * Replaced by a new FlagHolder, starting false, on every done press and handed to that press's
     * VideoProcessOperation.
     */
    FlagHolder clipTask;
    boolean cancelled;
    private ProgressDialog progressDialog;
    private BasePresenter<?>[] progressHandlers;

    public static void startForResult(Activity activity, int requestCode, boolean topicVideo) {
        Intent intent = new Intent(activity, VideoProcessingActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoInfo = ProcessingState.getVideoInfo();
        // The selector leaves no info when reading the video failed.
        if (videoInfo == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.activity_video_processing);
        findViewById(R.id.title_cancel).setOnClickListener(this);
        findViewById(R.id.title_done).setOnClickListener(this);
        videoSource = videoInfo.path;
        // The range starts at 0 and ends at the shorter of the video and the limit: a 90 000 ms
        // video under the 60 500 ms limit starts as 0–60 500, and a 20 000 ms one as 0–20 000.
        endMs = (int) Math.min(videoInfo.getDurationMs(), ProcessingCallback.getMaxDuration());
        videoView = (BDVideoView) findViewById(R.id.video_processing_player);
        final VideoController controller = videoView.getVideoController();
        controller.loadVideoInfo(videoSource, videoInfo);
        controller.setCompletionListener(new PlayerReadyListener(this));
        controller.setResetListener(new VideoControllerListener(this));
        // 每次准备好都从所选范围的开头放, 放到范围末尾再重来
        preparedListener = new VideoController.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // startMs is read when the player becomes ready, so a range moved by the seek bar
                // takes effect on the next prepare.
                controller.seekTo(startMs);
            }
        };
        controller.setPreparedListener(preparedListener);
        controller.setProgressListener(new VideoController.OnProgressListener() {
            @Override
            public void onProgress(int currentPosition) {
                // Reaching the range's end resets the controller instead of playing past endMs.
                if (currentPosition >= endMs) {
                    controller.reset();
                } else {
                    // The strip marker is placed relative to the range: with startMs 5 000 and
                    // playback at 7 000, it goes 2 000 ms into the clip.
                    clipSeekBar.setFramePositionByPlayTime(currentPosition - startMs);
                }
            }
        });
        clipSeekBar = (VideoClipSeekBar) findViewById(R.id.video_clip_seek_bar);
        clipSeekBar.setOnSeekBarScrollListener(this);
        VideoInfo clipInfo = new VideoInfo();
        clipInfo.setUrl(videoSource);
        clipInfo.setDuration((int) videoInfo.getDurationMs());
        clipInfo.setWidth(videoInfo.width);
        clipInfo.setHeight(videoInfo.height);
        clipSeekBar.setLocalVideo(clipInfo);
        clipSeekBar.updateSeekPosition();
        hintView = findViewById(R.id.video_processing_hint);
        // The hint is hidden 3 s after the screen opens.
        hintView.postDelayed(new HideViewRunnable(this), 3000);
        // Kept in one array so onDestroy can destroy each handler.
        progressHandlers = new BasePresenter<?>[] {new ClipStartHandler(this),
                new ClipProgressHandler(this), new ClipResultHandler(this)};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_done) {
            VideoPart part = new VideoPart();
            part.setVideoInfo(videoInfo);
            part.setSourcePath(videoSource);
            part.setStartMs(startMs);
            part.setEndMs(endMs);
            // Stored before the work starts; VideoProcessManager clears the stickers when this
            // part differs from the current one.
            VideoProcessManager.setVideoPart(part);
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // A 0–100 scale, the same range updateProgress clamps to.
            progressDialog.setMax(100);
            progressDialog.setOnCancelListener(new CancelListener(this));
            progressDialog.show();
            clipTask = new FlagHolder(false);
            new VideoProcessOperation(part, clipTask).execute();
            return;
        }
        // Any other clicked view, here the cancel button, leaves without a result.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onSeekRangeChanged(int start, int end) {
        // Only stored: the preview picks up the new start on its next prepare and the new end on
        // its next progress report.
        startMs = start;
        endMs = end;
    }

    /**
     * 拖动时暂停预览, 停下后从新范围的开头重放
     */
    @Override
    public void onSeekStateChanged(int state) {
        if (state == 1) {
            videoView.getVideoController().pause();
        } else {
            videoView.getVideoController().reset();
        }
    }

    void updateProgress(int progress) {
        if (progressDialog != null) {
            // Values above 100 show as a full bar; for example, 120 becomes 100.
            progressDialog.setProgress(Math.min(progress, 100));
        }
    }

    void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so a later call, including the one in onDestroy, does nothing.
            progressDialog = null;
        }
    }

    void onFramesExtracted() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // videoView stays null when onCreate finished early for lack of video info.
        if (videoView != null) {
            videoView.startPlayback();
        }
    }

    @Override
    protected void onPause() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        // Null in the same early-finish case.
        if (progressHandlers != null) {
            for (BasePresenter<?> handler : progressHandlers) {
                handler.destroy();
            }
        }
        if (videoView != null) {
            videoView.releasePlayback();
            // The seek bar is assigned together with the player in onCreate, so the player check
            // covers it too.
            clipSeekBar.release();
        }
        super.onDestroy();
    }
}

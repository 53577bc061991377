package com.baidu.video.processing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.widget.video.BDVideoView;
import com.baidu.image.widget.video.VideoController;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.operation.FlagHolder;
import com.baidu.video.processing.operation.ProgressCalculator;
import com.baidu.video.processing.operation.VideoProcessOperation;

/**
 * Takes the video picked in the media selector (ProcessingState's video info) into editing: it
 * previews the video and, on done, makes the current part of it, at most
 * ProcessingCallback.getMaxDuration() long from the start, extracts its audio and frames under a
 * progress dialog and returns once the frames are there.
 */
public class VideoProcessingActivity extends Activity implements View.OnClickListener {

    BDVideoView videoView;
    String videoSource;
    private VideoInfo videoInfo;
    View hintView;
    VideoController.OnPreparedListener preparedListener;
    final ProgressCalculator progressTracker = new ProgressCalculator();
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
        videoView = (BDVideoView) findViewById(R.id.video_view);
        videoView.getVideoController().loadVideoInfo(videoSource, videoInfo);
        videoView.getVideoController().setCompletionListener(new PlayerReadyListener(this));
        progressHandlers = new BasePresenter<?>[] {new ClipStartHandler(this),
                new ClipProgressHandler(this), new ClipResultHandler(this)};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_done) {
            VideoPart part = new VideoPart();
            part.setVideoInfo(videoInfo);
            part.setSourcePath(videoSource);
            part.setStartMs(0);
            part.setEndMs(Math.min(videoInfo.getDurationMs(), ProcessingCallback.getMaxDuration()));
            VideoProcessManager.setVideoPart(part);
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setOnCancelListener(new CancelListener(this));
            progressDialog.show();
            clipTask = new FlagHolder(false);
            new VideoProcessOperation(part, clipTask).execute();
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    void updateProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(Math.min(progress, 100));
        }
    }

    void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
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
        if (progressHandlers != null) {
            for (BasePresenter<?> handler : progressHandlers) {
                handler.destroy();
            }
        }
        if (videoView != null) {
            videoView.releasePlayback();
        }
        super.onDestroy();
    }
}

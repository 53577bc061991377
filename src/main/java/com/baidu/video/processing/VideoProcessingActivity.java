package com.baidu.video.processing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.widget.video.BDVideoView;
import com.baidu.video.processing.cache.VideoCacheManager;
import com.baidu.video.processing.model.VideoPart;

/**
 * Takes the video picked in the media selector (ProcessingState's video info) into editing: it
 * previews the video and, on done, makes the current part of it, at most
 * ProcessingCallback.getMaxDuration() long from the start, and starts extracting its frames.
 */
public class VideoProcessingActivity extends Activity implements View.OnClickListener {

    BDVideoView videoView;
    String videoSource;
    private VideoInfo videoInfo;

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
            VideoCacheManager.getInstance().extractFrames(part);
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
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
        if (videoView != null) {
            videoView.releasePlayback();
        }
        super.onDestroy();
    }
}

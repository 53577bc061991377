/*
 * Lets a video editing screen get background audio from three sources and hands the chosen
 * AudioInfo to a single OnAudioSelectedListener. Recording goes through a popup whose callback
 * selects with request code 1. The local picker starts for a result with code 3 and the cloud
 * music screen with code 2, and both results are read back in onActivityResult. Call setVideoPart
 * before recording or opening a picker, because each of these reads the part's duration.
 */
package com.baidu.video.processing.music;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.baidu.image.audiorecorder.AudioRecordPopupWindow;
import com.baidu.image.framework.utils.Logger;
import com.baidu.video.processing.ProcessingState;
import com.baidu.video.processing.R;
import com.baidu.video.processing.util.CacheManager;
import com.baidu.video.processing.model.AudioInfo;
import com.baidu.video.processing.model.VideoPart;

import java.io.File;

/**
 * 音乐数据提供
 */
public class MusicProvider {

    private final Activity activity;

    private OnAudioSelectedListener listener;

    private AudioRecordPopupWindow recorder;

    private AudioInfo selectedAudio;

    private VideoPart videoPart;

    public static long getVideoDuration(Activity view) {
        // Falls back to 20000 when the launching Intent has no video_duration extra.
        long videoDuration = view.getIntent().getLongExtra("video_duration", 20000L);
        return videoDuration;
    }

    public MusicProvider(Activity activity) {
        this.activity = activity;
    }

    public void setVideoPart(VideoPart videoPart) {
        this.videoPart = videoPart;
    }

    public void selectAudio(AudioInfo audio, int requestCode) {
        this.selectedAudio = audio;
        notifyListener(audio, requestCode);
    }

    public AudioInfo getSelectedAudio() {
        return selectedAudio;
    }

    public void setListener(OnAudioSelectedListener listener) {
        this.listener = listener;
    }

    public void startRecording() {
        // The popup is built once and reused, so its duration limit comes from the video part set
        // at the first call. The output file is worked out again on every call.
        if (recorder == null) {
            AudioRecordPopupWindow.RecordCallback callback = new RecordingListener(this);
            recorder = new AudioRecordPopupWindow(activity, callback, videoPart.getDurationMs(), null);
        }
        File file = new File(CacheManager.getInstance().getRecordPath(videoPart));
        recorder.setOutputFile(file);
        recorder.show(activity.findViewById(android.R.id.content));
    }

    public void pickLocalMusic() {
        Intent intent = new Intent(activity, MusicPickerActivity.class);
        intent.putExtra("video_duration", videoPart.getDurationMs());
        activity.startActivityForResult(intent, 3);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_out);
    }

    public void openCloudMusic(String tag) {
        Intent intent = new Intent();
        // The activity is started by class name. If no such activity exists, the
        // ActivityNotFoundException is logged and nothing is selected.
        intent.setClassName(activity, "com.baidu.image.music.YunMusicActivity");
        intent.putExtra("tag", tag);
        intent.putExtra("video_duration", videoPart.getDurationMs());
        try {
            activity.startActivityForResult(intent, 2);
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_out);
        } catch (ActivityNotFoundException e) {
            Logger.errorWithStack("AudioProvider", e);
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Consumes both picker codes even when the result is not RESULT_OK. The chosen audio comes
        // from ProcessingState.getModelInfo rather than from the returned Intent, and a null value
        // there selects nothing.
        if (requestCode == 3 || requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                AudioInfo audio = ProcessingState.getModelInfo();
                if (audio != null) {
                    selectAudio(audio, requestCode);
                }
            }
            return true;
        }
        return false;
    }

    private void notifyListener(AudioInfo audio, int requestCode) {
        if (listener != null) {
            listener.onAudioSelected(audio, requestCode);
        }
    }

    public interface OnAudioSelectedListener {

        void onAudioSelected(AudioInfo audio, int requestCode);
    }
}

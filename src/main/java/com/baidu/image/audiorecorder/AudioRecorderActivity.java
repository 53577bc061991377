/*
 * Debug screen that wires three buttons to one MP3Recorder writing AudioRecorder.mp3 in the DCIM
 * audio directory. Each button listener receives the activity, and a ButtonTextHandler bound to
 * the toggle button receives the recorder's messages.
 */
package com.baidu.image.audiorecorder;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.baidu.image.R;
import com.baidu.image.utils.FileOperationUtils;

/**
 * 录音调试页: 开始、暂停/继续、停止, 录到 DCIM 音频目录下的 AudioRecorder.mp3
 */
public class AudioRecorderActivity extends Activity {

    MP3Recorder recorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_recorder_activity);
        Button startButton = (Button) findViewById(R.id.audio_recorder_start);
        Button toggleButton = (Button) findViewById(R.id.audio_recorder_toggle);
        Button stopButton = (Button) findViewById(R.id.audio_recorder_stop);

        // Created in onCreate and stopped in onDestroy, so the recorder lives only as long as this
        // screen.
        recorder = new MP3Recorder(FileOperationUtils.getDcimAudioDir() + "/AudioRecorder.mp3", 8000);
        // The handler is set before any button can start recording, so messages from the encoding
        // thread already have a receiver.
        recorder.setHandler(new ButtonTextHandler(this, toggleButton));
        startButton.setOnClickListener(new StartClickListener(this));
        toggleButton.setOnClickListener(new RecordToggleListener(this));
        stopButton.setOnClickListener(new StopClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // recorder is always assigned in onCreate, so stopping it here needs no null check.
        recorder.stop();
        super.onDestroy();
    }
}

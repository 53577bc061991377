package com.baidu.image.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.image.R;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.videoutils.VideoNativeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Voice recording (V14): what the microphone gives between start and stop is written as an MP3. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderActivityTest {

    @Test
    public void recordingIsWrittenAsMp3() throws Exception {
        File mp3 = new File(FileOperationUtils.getDcimAudioDir(), "AudioRecorder.mp3");
        AudioRecorderActivity activity =
                Robolectric.buildActivity(AudioRecorderActivity.class).setup().get();

        activity.findViewById(R.id.audio_recorder_start).performClick();
        for (int i = 0; i < 250 && activity.recorder.getRecordedTime() < 500; i++) {
            Thread.sleep(20);
        }
        activity.findViewById(R.id.audio_recorder_stop).performClick();
        for (int i = 0; i < 250 && activity.recorder.isRunning(); i++) {
            Thread.sleep(20);
        }

        VideoInfo audio = VideoNativeAdapter.getVideoInfo(mp3.getPath());
        assertEquals("mp3", audio.audioCodec);
        assertEquals(8000, audio.sampleRate);
        assertTrue(audio.duration >= 0.5);
    }
}

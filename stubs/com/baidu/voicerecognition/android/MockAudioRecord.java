// Stand-in for the speech recognition SDK (com.baidu.voicerecognition.android), which no registry
// serves; VoiceRecognitionClient and VoiceRecognitionConfig beside it are the project's own.
package com.baidu.voicerecognition.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/** A recorder standing for recorded audio read back from a file; the config exports under its name. */
public class MockAudioRecord extends AudioRecord {
    private final String fileName;

    public MockAudioRecord(String fileName) {
        super(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}

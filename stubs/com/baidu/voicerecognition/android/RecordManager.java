// Stand-in for the speech recognition SDK (com.baidu.voicerecognition.android), which no registry
// serves; VoiceRecognitionClient and VoiceRecognitionConfig beside it are the project's own.
// No microphone is opened: every start reports the recorder unavailable.
package com.baidu.voicerecognition.android;

import android.content.Context;

public class RecordManager {
    private RecordManager$Callback callback;
    private int sessionId;

    public boolean isRecording() {
        return false;
    }

    public void setCallback(RecordManager$Callback callback) {
        this.callback = callback;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void start(Context context, VoiceRecognitionConfig config) {
        if (callback != null) {
            callback.onRecorderState(false);
        }
    }

    public void stop() {
    }

    public void finishSpeaking() {
    }
}

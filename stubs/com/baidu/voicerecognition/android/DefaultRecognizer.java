// Stand-in for the speech recognition SDK (com.baidu.voicerecognition.android), which no registry
// serves; VoiceRecognitionClient and VoiceRecognitionConfig beside it are the project's own.
// No speech service is reached: the last feed answers ERROR_NETWORK_UNUSABLE.
package com.baidu.voicerecognition.android;

import android.content.Context;
import android.os.Handler;

import java.util.Collections;
import java.util.List;

public class DefaultRecognizer implements Recognizer {
    private Handler handler;

    public DefaultRecognizer(Context context, VoiceRecognitionConfig config) {
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void feed(byte[] data, boolean isStart, boolean isLast, boolean isEnd) {
        if ((isLast || isEnd) && handler != null) {
            handler.obtainMessage(VoiceRecognitionClient.ERROR_NETWORK_UNUSABLE, this).sendToTarget();
        }
    }

    @Override
    public RecognitionResult getResult() {
        RecognitionResult result = new RecognitionResult();
        result.candidates = Collections.emptyList();
        result.serverId = "";
        return result;
    }

    @Override
    public String getJsonResult() {
        return null;
    }

    @Override
    public boolean isTextResult() {
        return true;
    }

    @Override
    public List<List<Candidate>> getCandidates() {
        return null;
    }

    @Override
    public int getSessionId() {
        return -1;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void release() {
    }
}

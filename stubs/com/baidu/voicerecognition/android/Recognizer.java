// Stand-in for the speech recognition SDK (com.baidu.voicerecognition.android), which no registry
// serves; VoiceRecognitionClient and VoiceRecognitionConfig beside it are the project's own.
package com.baidu.voicerecognition.android;

import android.os.Handler;

import java.util.List;

/** Turns fed audio into results, posting its network statuses and errors to the handler. */
public interface Recognizer {

    void setHandler(Handler handler);

    void feed(byte[] data, boolean isStart, boolean isLast, boolean isEnd);

    RecognitionResult getResult();

    String getJsonResult();

    boolean isTextResult();

    List<List<Candidate>> getCandidates();

    int getSessionId();

    void cancel();

    void release();
}

// Stand-in for the speech recognition SDK (com.baidu.voicerecognition.android), which no registry
// serves; VoiceRecognitionClient and VoiceRecognitionConfig beside it are the project's own.
package com.baidu.voicerecognition.android;

/** What a recognition reports to its caller: statuses and results, errors and network phases. */
public interface VoiceRecognitionClient$VoiceClientStatusChangeListener {

    void onClientStatusChange(int status, Object result);

    void onError(int errorType, int errorCode);

    void onNetworkStatusChange(int status, Object result);
}

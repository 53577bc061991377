// Stand-in for the speech recognition SDK (com.baidu.voicerecognition.android), which no registry
// serves; VoiceRecognitionClient and VoiceRecognitionConfig beside it are the project's own.
package com.baidu.voicerecognition.android;

/** What the recorder reports: statuses, audio buffers with their speech events, volume, availability. */
public interface RecordManager$Callback {

    void postStatus(int status);

    void onAudioData(int audioEvent, int dispatchType, byte[] audioData, int length);

    void setVolumeLevel(long level);

    void onRecorderState(boolean available);
}

// Stand-in for the speech recognition SDK (com.baidu.voicerecognition.android), which no registry
// serves; VoiceRecognitionClient and VoiceRecognitionConfig beside it are the project's own.
package com.baidu.voicerecognition.android;

import java.util.List;

/** A finished recognition: the candidate texts, best first, and the server's id for it. */
public class RecognitionResult {
    public List<String> candidates;
    public String serverId;
}

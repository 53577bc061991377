// Stand-in for the speech recognition SDK (com.baidu.voicerecognition.android), which no registry
// serves; VoiceRecognitionClient and VoiceRecognitionConfig beside it are the project's own.
package com.baidu.voicerecognition.android;

/** One candidate word of a partial result. */
public class Candidate {
    public String word;
}

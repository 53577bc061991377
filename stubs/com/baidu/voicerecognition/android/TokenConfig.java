// Stand-in for the speech recognition SDK (com.baidu.voicerecognition.android), which no registry
// serves; VoiceRecognitionClient and VoiceRecognitionConfig beside it are the project's own.
package com.baidu.voicerecognition.android;

import android.content.Context;

/** The open-API keys the recognizer signs its requests with. */
public class TokenConfig {
    private static TokenConfig instance;

    public String apiKey;
    public String secretKey;

    public static synchronized TokenConfig getInstance(Context context) {
        if (instance == null) {
            instance = new TokenConfig();
        }
        return instance;
    }
}

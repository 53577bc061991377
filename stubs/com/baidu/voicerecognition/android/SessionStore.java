// Stand-in for the speech recognition SDK (com.baidu.voicerecognition.android), which no registry
// serves; VoiceRecognitionClient and VoiceRecognitionConfig beside it are the project's own.
package com.baidu.voicerecognition.android;

import android.content.Context;

/** Keeps the last recognition session id between runs. */
public class SessionStore {
    private static final String PREFERENCES = "voicerecognition_session";
    private static final String KEY = "session_id";

    public static int load(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(KEY, -1);
    }

    public static void save(Context context, int sessionId) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt(KEY, sessionId).commit();
    }
}

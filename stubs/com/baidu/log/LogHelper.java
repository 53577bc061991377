// Stand-in for the audio engine's log helper (com.baidu.log), which no registry serves and the
// project does not hold under another name: a tagged log that can be switched off.
package com.baidu.log;

import android.util.Log;

public class LogHelper {
    private final String tag;
    private boolean enabled = true;

    public LogHelper(String tag) {
        this.tag = tag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void debug(String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public void info(String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public void warn(String message) {
        if (enabled) {
            Log.w(tag, message);
        }
    }

    /** Logs a message about the network or a download. */
    public void a(String message) {
        info(message);
    }

    /** Logs a message about the advertising policy. */
    public void b(String message) {
        debug(message);
    }

    public void error(String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }
}

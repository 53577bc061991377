package com.baidu.video.processing;

/**
 * Limits of the video editing screens that depend on the host: users allowed long videos may edit
 * up to 300 s, others 60 s (the same limits, in ms, as the recorder's).
 */
public class ProcessingCallback {

    public static int getMaxDuration() {
        VideoProcessConfig.PermissionCallback callback = VideoProcessConfig.getCallback();
        // With no callback set the shorter limit applies; check() runs on every call.
        if (callback != null && callback.check()) {
            return 300500;
        }
        return 60500;
    }

    /**
     * Frames shown per second in the clip strip, so that ten frames span the longest clip.
     */
    public static float getFramesPerSecond() {
        return 10.0f / (getMaxDuration() / 1000);
    }
}

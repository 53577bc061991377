/*
 * Clip progress event for one output path; the static helpers fill a new instance and hand it to
 * EventPoster, and the three-argument form always sets notifyListeners to true.
 */
package com.baidu.video.processing.operation;

import com.baidu.video.processing.util.EventPoster;

public class ClipProgressEvent
{
    public String path;
    /**
     * Raw native value, not a percentage; ProgressCalculator divides it by 250.
     */
    public int progress;
    public boolean isFinal;
    public boolean notifyListeners;

    public static void post(String path, int progress, boolean isFinal)
    {
        post(path, progress, isFinal, true);
    }

    public static void post(String path, int progress, boolean isFinal, boolean notifyListeners)
    {
        ClipProgressEvent event = new ClipProgressEvent();
        event.path = path;
        event.progress = progress;
        event.isFinal = isFinal;
        event.notifyListeners = notifyListeners;
        EventPoster.post(event);
    }
}

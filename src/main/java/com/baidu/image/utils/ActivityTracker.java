/*
 * Static helpers that an Activity calls at lifecycle points. onCreated and onReady add marks to
 * PerfTracer, each labelled with the activity's simple class name plus a phase word. The other two
 * helpers read the screen orientation and switch fullscreen through window flags.
 */
package com.baidu.image.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.baidu.image.framework.statistics.trace.PerfTracer;

/**
 * 界面生命周期打点，以及界面方向和全屏状态的切换
 */
public class ActivityTracker {

    public static void onCreated(Activity activity) {
        // The mark text is the simple class name plus a suffix, so two activities with the same
        // simple name produce identical marks.
        PerfTracer.mark(activity.getClass().getSimpleName() + " created");
    }

    /**
     * 界面内容可见、可以操作时调用
     */
    public static void onReady(Activity activity) {
        PerfTracer.mark(activity.getClass().getSimpleName() + " ready");
    }

    public static int getOrientation(Activity activity) {
        // Returns a Configuration orientation constant, such as ORIENTATION_PORTRAIT or
        // ORIENTATION_LANDSCAPE.
        return activity.getResources().getConfiguration().orientation;
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        // FLAG_FULLSCREEN is added or cleared on the window directly. Other window flags are left
        // as they are.
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}

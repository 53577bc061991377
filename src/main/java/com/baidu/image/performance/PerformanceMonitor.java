/*
 * Provides static hooks that MainActivity calls during its launch. begin starts the tracer, the
 * onCreate and onResume hooks mark phases, and the splash and main-layout calls forward to
 * SpeedCache. The listener is kept in a static field and is called from the first-shown callback
 * once SpeedCache's state has been reset.
 */
package com.baidu.image.performance;

import com.baidu.image.activity.MainActivity;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.performance.listener.PerformanceListener;

/**
 * MainActivity启动过程：闪屏布局的挂载、主界面布局的准备和各阶段打点，都经由SpeedCache。
 */
public class PerformanceMonitor {

    private static PerformanceListener listener;

    public static void begin() {
        PerfTracer.start();
        PerfTracer.mark("MainActivity launch");
    }

    /**
     * 上一个MainActivity的闪屏布局已挂在它的界面上时，重新在后台加载一份
     */
    public static void onCreateStart() {
        PerfTracer.mark("MainActivity onCreate");
        SpeedCache.preloadSplash();
    }

    /**
     * 首次调用时挂上闪屏布局，其首次绘制后闪屏已显示，再回调listener.onFirstShowed
     */
    public static void setListener(MainActivity activity, PerformanceListener performanceListener) {
        // The listener is stored statically, so a later call replaces the listener that an
        // earlier, not yet fired callback will call.
        listener = performanceListener;
        SpeedCache.attachMainActivity(activity, new FirstShownHost.OnFirstShownListener() {
            @Override
            public void onFirstShown() {
                // The reset runs before the listener, so the listener is called after SpeedCache's
                // state has been reset.
                SpeedCache.resetState();
                if (listener != null) {
                    listener.onFirstShowed();
                }
            }
        });
    }

    /**
     * 闪屏布局已挂上、尚未首次绘制时需要启动闪屏
     */
    public static boolean shouldShowSplash() {
        return SpeedCache.isSplashShown();
    }

    public static void onResumeEnd() {
        PerfTracer.mark("MainActivity onResume end");
    }

    /**
     * 主界面布局放到闪屏之下并移除闪屏，之后才能注入视图
     */
    public static void onMainUiInit(MainActivity activity) {
        SpeedCache.prepareMainActivity(activity);
    }

    /**
     * 闪屏期间只把主界面布局放到闪屏之下，闪屏由resumeInit隐藏
     */
    public static void onFirstShowInit(MainActivity activity) {
        SpeedCache.setupMainLayout(activity);
    }

    public static void onResumeInit(MainActivity activity) {
        PerfTracer.mark("MainActivity resume init");
    }

    public static void onMainUiReady() {
        // The state is reset here too, so reaching main UI ready without a first-shown callback
        // still resets it.
        SpeedCache.resetState();
        PerfTracer.mark("MainActivity main ui ready");
    }
}

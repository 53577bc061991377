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

    public static void onCreateStart() {
        PerfTracer.mark("MainActivity onCreate");
    }

    /**
     * 首次调用时挂上闪屏布局，其首次绘制后回调listener.onFirstShowed
     */
    public static void setListener(MainActivity activity, PerformanceListener performanceListener) {
        listener = performanceListener;
        SpeedCache.attachMainActivity(activity, new FirstShownHost.OnFirstShownListener() {
            @Override
            public void onFirstShown() {
                if (listener != null) {
                    listener.onFirstShowed();
                }
            }
        });
    }

    /**
     * 闪屏布局仍在显示时需要闪屏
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

    public static void onFirstShowInit(MainActivity activity) {
        SpeedCache.prepareMainActivity(activity);
    }

    public static void onResumeInit(MainActivity activity) {
        PerfTracer.mark("MainActivity resume init");
    }

    public static void onMainUiReady() {
        SpeedCache.resetState();
        PerfTracer.mark("MainActivity main ui ready");
    }
}

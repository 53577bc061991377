/*
 * Blurs a bitmap in two passes with a native routine from the bdimg library, splitting each pass
 * across a fixed thread pool sized to the CPU count. blur copies the input into a mutable
 * ARGB_8888 bitmap and scales it down when asked. It then submits one BlurTask per thread index
 * for pass 1, waits for all of them, and repeats this for pass 2. Every task works on the same
 * output bitmap, which is what blur returns.
 */
package com.baidu.image.framework.effect;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 模糊图片效果处理类。调用native实现模糊。 Java层为多线程处理任务分配，交由C引擎处理。
 * 使用方法NativeBlurProcess.getInstance().blur(mBitmap, radius, bitmapQulity);
 * 注意：请尽量在异步调用此处理类，避免在UI控件上直接调用
 */
public class NativeBlurProcess {

    static {
        System.loadLibrary("bdimg");
    }

    static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Static, so all blur calls share these threads, and calls made at the same time queue their
     * tasks on the same pool.
     */
    static final ExecutorService executor = Executors.newFixedThreadPool(cpuCount);
    private static NativeBlurProcess instance;

    private NativeBlurProcess() {

    }
    
    public static synchronized NativeBlurProcess getInstance() {
        if (instance == null) {
            instance = new NativeBlurProcess();
        }
        return instance;
    }

    /**
     * 调用C引擎实现模糊
     * 
     * @param bitmap 输入位图
     * @param blurRadius 模糊半径
     * @param bitmapQulity 位图缩放比例，小于1时先缩小
     */
    public Bitmap blur(Bitmap bitmap, float blurRadius, float bitmapQulity) {
        // The copy leaves the caller's bitmap untouched and gives the native code a mutable
        // ARGB_8888 buffer to write into.
        Bitmap bitmapOut = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmapQulity < 1) {
            Matrix matrix = new Matrix();
            matrix.postScale(bitmapQulity, bitmapQulity);
            // The width and height are those of the source, and the matrix shrinks the result. For
            // example, 1000x800 at 0.25 gives 250x200.
            Bitmap resizeBitmap = Bitmap.createBitmap(bitmapOut, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            // The full-size copy is recycled once the scaled bitmap exists, because only the
            // scaled one is returned.
            bitmapOut.recycle();
            bitmapOut = resizeBitmap;
        }

        // Each pass gets one task per pool thread, each carrying the thread count, its own index
        // and the radius cast to int, so 4.9 becomes 4.
        final List<BlurTask> blurTasksV = new ArrayList<BlurTask>(cpuCount);
        final List<BlurTask> blurTasksH = new ArrayList<BlurTask>(cpuCount);

        // 初始化任务
        for (int i = 0; i < cpuCount; ++i) {
            // 第一遍
            blurTasksV.add(new BlurTask(bitmapOut, (int) blurRadius, cpuCount, i, 1));
            // 第二遍
            blurTasksH.add(new BlurTask(bitmapOut, (int) blurRadius, cpuCount, i, 2));
        }

        try {
            // 先执行第一遍，再执行第二遍
            executor.invokeAll(blurTasksV);
            // Starts only after invokeAll for pass 1 has returned, so pass 2 begins once every
            // pass-1 task has finished.
            executor.invokeAll(blurTasksH);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and still returns the bitmap, which may then have one
            // pass or no pass applied.
            Thread.currentThread().interrupt();
        }
        return bitmapOut;
    }

    /**
     * 模糊任务的线程对象。
     */
    private static class BlurTask implements Callable<Void> {

        private final Bitmap bitmap;
        private final int radius;
        private final int threadCount;
        private final int index;
        private final int pass;

        public BlurTask(Bitmap bitmap, int radius, int threadCount, int index, int pass) {
            this.bitmap = bitmap;
            this.radius = radius;
            this.threadCount = threadCount;
            this.index = index;
            this.pass = pass;
        }

        public Void runBlur() throws Exception {
            // Passes all of the task's fields straight to the native routine, which writes into
            // the shared bitmap.
            functionToBlur(bitmap, radius, threadCount, index, pass);
            return null;
        }

        @Override
        public Void call() throws Exception {
            return runBlur();
        }
    }

    /**
     * 模糊效果处理底层实现。
     * 
     * @param bitmapOut 输入输出图片
     * @param radius 模糊半径
     * @param threadCount 线程数量
     * @param threadIndex 当前任务线程index
     * @param round 第几遍模糊
     */
    private static native void functionToBlur(Bitmap bitmapOut, int radius, int threadCount,
            int threadIndex, int round);
}

/*
 * Runs Job objects for the static pool classes. Each JobPool lazily builds a fixed pool of size
 * threads, named name-N, at the given priority. It runs job.run there and then posts onPostRun to
 * the main looper. When getMaxTime is positive, a delayed main-thread check races that post
 * through a shared flag, so at most one of onPostRun and onTimeOut fires. Close drops the
 * executor, and the next submit builds a new one.
 */
package com.baidu.music.manager;

import android.os.Handler;
import android.os.Looper;

import com.baidu.music.util.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 各线程池共用的实现：按需创建线程，close 后再次 submit 时重新创建。
 */
class JobPool {
    private static final String TAG = "JobPool";
    /**
     * One main-looper Handler, created on first use and shared by every pool.
     */
    private static Handler sMainHandler;

    private final String name;
    private final int size;
    private final int priority;
    private ExecutorService executor;

    JobPool(String name, int size, int priority) {
        this.name = name;
        this.size = size;
        this.priority = priority;
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /**
     * The counter belongs to each new executor, so after close the thread names start from 1
     * again, for example ImageThreadPool-1 to ImageThreadPool-3.
     */
    private synchronized ExecutorService executor() {
        if (executor == null || executor.isShutdown()) {
            final AtomicInteger count = new AtomicInteger();
            executor = Executors.newFixedThreadPool(size, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                    thread.setPriority(priority);
                    return thread;
                }
            });
        }
        return executor;
    }

    void submit(final Job job) {
        if (job == null) {
            return;
        }
        // finished is set by whichever comes first: the end of run or the time out.
        final AtomicBoolean finished = new AtomicBoolean(false);
        final Handler handler = mainHandler();
        final Future<?> future = executor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    job.run();
                } catch (RuntimeException e) {
                    LogUtil.e(TAG, name + " job failed : " + e);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This loses to an earlier time out, so a job that ran past getMaxTime
                        // never gets onPostRun.
                        if (finished.compareAndSet(false, true)) {
                            job.onPostRun();
                        }
                    }
                });
            }
        });
        int maxTime = job.getMaxTime();
        if (maxTime > 0) {
            // Example: with getMaxTime 5000 and a run taking 8000 ms, onTimeOut fires after about
            // 5 s. cancel(true) interrupts the thread, but run stops only if it honours the
            // interrupt.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.compareAndSet(false, true)) {
                        LogUtil.d(TAG, name + " job time out : " + job);
                        future.cancel(true);
                        job.onTimeOut();
                    }
                }
            }, maxTime);
        }
    }

    synchronized void close() {
        if (executor != null) {
            // shutdown lets jobs already queued finish. Nulling the field makes the next submit
            // build a new executor.
            executor.shutdown();
            executor = null;
        }
    }
}

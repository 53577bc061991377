package com.baidu.image.videocache;

class PriorityRunnable implements Runnable {
    final CacheThreadFactory factory;
    final Runnable r;

    PriorityRunnable(CacheThreadFactory factory, Runnable r) {
        this.factory = factory;
        this.r = r;
    }

    @Override
    public void run() {
        // A priority failure is ignored, and the task still runs.
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
        } catch (Throwable ignore) {
        }

        r.run();
    }
}

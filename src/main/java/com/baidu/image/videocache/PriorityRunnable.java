/*
 * Raises the current thread to foreground priority, ignoring any failure to do so, then runs the
 * wrapped task on that same thread.
 */
package com.baidu.image.videocache;

class PriorityRunnable implements Runnable {
    final CacheThreadFactory factory;
    final Runnable task;

    PriorityRunnable(CacheThreadFactory factory, Runnable task) {
        this.factory = factory;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
        } catch (Throwable ignore) {
        }

        task.run();
    }
}

/*
 * Thread factory that wraps each task in a PriorityRunnable, so every thread raises itself to
 * foreground priority before it runs the task.
 */
package com.baidu.image.videocache;

import java.util.concurrent.ThreadFactory;

final class CacheThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        PriorityRunnable pr = new PriorityRunnable(this, r);
        return new Thread(pr);
    }
}

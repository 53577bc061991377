package com.baidu.image.utils.ranklog;

import android.util.SparseArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Keeps one queue per log type, keyed by RankLog.getType() and created the first time a type is
 * enqueued.
 */
public class RankLogUtil {
    private static boolean sending = false;
    private static SparseArray<LinkedBlockingQueue<RankLog>> queues =
            new SparseArray<LinkedBlockingQueue<RankLog>>();

    /**
     * This method is static synchronized, so it takes the same class lock as flushLogs. Enqueuing
     * waits while a send is in progress.
     */
    public synchronized static void enqueue(RankLog log) {
        LinkedBlockingQueue<RankLog> queue = queues.get(log.getType());
        if (queue == null) {
            queue = new LinkedBlockingQueue<RankLog>();
            queues.put(log.getType(), queue);
        }

        queue.offer(log);
    }

    public static void flushLogs() {
        if (!sending) {
            synchronized (RankLogUtil.class) {
                sending = true;
                RankLogSender p = new RankLogSender(queues);
                p.send();
                sending = false;
            }
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SendLogAnotationType {

    }
}

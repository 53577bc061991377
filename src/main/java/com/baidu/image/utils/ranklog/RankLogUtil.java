/*
 * Buffers log entries in one queue per action code and hands the whole map of queues to a
 * RankLogSendTask when flushed. enqueue and the body of flushLogs both lock on the RankLogUtil
 * class, so no entry is added while the send task is being built and started. The map is shared
 * static state that is given to the task as is.
 */
package com.baidu.image.utils.ranklog;

import android.util.SparseArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Keeps one queue per log type, keyed by LogEntry.getType() and created the first time a type is
 * enqueued.
 */
public class RankLogUtil {
    private static boolean sending = false;
    private static SparseArray<LinkedBlockingQueue<LogEntry>> queues =
            new SparseArray<LinkedBlockingQueue<LogEntry>>();

    public synchronized static void enqueue(LogEntry log) {
        // Queues are keyed by the entry's action code, and each is created on the first entry that
        // carries that code.
        LinkedBlockingQueue<LogEntry> queue = queues.get(log.getAction());
        if (queue == null) {
            queue = new LinkedBlockingQueue<LogEntry>();
            queues.put(log.getAction(), queue);
        }

        queue.offer(log);
    }

    public static void flushLogs() {
        if (!sending) {
            synchronized (RankLogUtil.class) {
                sending = true;
                RankLogSendTask p = new RankLogSendTask(queues);
                p.execute();
                sending = false;
            }
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SendLogAnotationType {

    }
}

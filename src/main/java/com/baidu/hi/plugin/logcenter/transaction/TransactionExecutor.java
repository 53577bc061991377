/*
 * Runs transaction Runnables on one lazily created, shared thread pool and rebuilds that pool
 * whenever it has been shut down.
 */
package com.baidu.hi.plugin.logcenter.transaction;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 事物执行器
 */
public class TransactionExecutor {

    private static ExecutorService executor;

    /**
     * ================= Initializing Block ================= .
     */

    private static void ensureExecutor() {
        if (executor == null
                || executor.isShutdown()
                || executor.isTerminated()) {
            // With one core thread and a 1000-slot queue, tasks normally run one at a time; extra
            // threads start only once the queue is full, and beyond 1000 threads new tasks are
            // silently discarded.
            executor = new ThreadPoolExecutor(1, 1000, Integer.MAX_VALUE, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(1000), new ThreadPoolExecutor.DiscardPolicy());
        }
    }

    /**
     * ================= Functional Methods ================= .
     */

    static void execute(Runnable command) {
        ensureExecutor();
        executor.execute(command);
    }

    /**
     * ================= Utility Methods ================= .
     */

    @Override
    protected void finalize() throws Throwable {
        if (executor != null) {
            // A later execute call builds a fresh pool through ensureExecutor.
            executor.shutdown();
        }
        super.finalize();
    }

}

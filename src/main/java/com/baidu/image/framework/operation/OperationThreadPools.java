/*
 * Pools are created on first use and rebuilt whenever they are found shut down or terminated. The
 * ensure methods run under this object's lock, and each execute or schedule call ensures its pool
 * before submitting the task. Each pool's rejection policy logs and drops the tasks it refuses.
 * shutdownAll stops every pool that exists, and the next submission to a pool builds it again.
 */
package com.baidu.image.framework.operation;

import com.baidu.image.framework.entity.CacheTask;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OperationThreadPools {

    private ExecutorService defaultPool;

    private ExecutorService normalPool;

    private ExecutorService singleDisturbPool;

    /**
     * A one-slot queue held outside the pool, so executeSingleDisturb can empty it before
     * submitting, and a pool rebuilt after shutdown reuses the same queue object.
     */
    private BlockingQueue disturbQueue = new ArrayBlockingQueue<Runnable>(1);

    private ExecutorService singleReplacePool;

    /**
     * Same one-slot arrangement for the replace pool.
     */
    private BlockingQueue replaceQueue = new ArrayBlockingQueue<Runnable>(1);

    private ExecutorService cpuPool;

    private ExecutorService ioPool;

    private ExecutorService persistencePool;

    private ExecutorService parallelPool;

    private ScheduledThreadPoolExecutor scheduledPool;

    /**
     * A ThreadPoolExecutor adds threads beyond the core only when its queue is full. Up to 20
     * tasks run at once and the next 1000 wait; further tasks get new threads up to 1000, and
     * after that the policy drops them. A keep-alive of Integer.MAX_VALUE seconds means extra
     * threads effectively never time out.
     */
    private synchronized void ensureNormalPool() {
        if (normalPool == null || normalPool.isShutdown() || normalPool.isTerminated()) {
            normalPool =
                            new ThreadPoolExecutor(20, 1000, Integer.MAX_VALUE, TimeUnit.SECONDS,
                                            new ArrayBlockingQueue<Runnable>(1000), new NormalRejectionPolicy(this));
        }
    }

    private synchronized void ensureSingleDisturbPool() {
        if (singleDisturbPool == null || singleDisturbPool.isShutdown() || singleDisturbPool.isTerminated()) {
            singleDisturbPool =
                            new ThreadPoolExecutor(1, 1, Integer.MAX_VALUE, TimeUnit.SECONDS, disturbQueue,
                                            new SingleDisturbRejectionPolicy(this));
        }
    }

    private synchronized void ensureSingleReplacePool() {
        if (singleReplacePool == null || singleReplacePool.isShutdown() || singleReplacePool.isTerminated()) {
            singleReplacePool =
                            new ThreadPoolExecutor(1, 1, Integer.MAX_VALUE, TimeUnit.SECONDS, replaceQueue,
                                            new SingleReplaceRejectionPolicy(this));
        }
    }

    /**
     * Same growth rule, with 10 core threads.
     */
    private synchronized void ensureCpuPool() {
        if (cpuPool == null || cpuPool.isShutdown() || cpuPool.isTerminated()) {
            cpuPool =
                            new ThreadPoolExecutor(10, 1000, Integer.MAX_VALUE, TimeUnit.SECONDS,
                                            new ArrayBlockingQueue<Runnable>(1000), new CpuRejectionPolicy(this));
        }
    }

    /**
     * With one core thread, tasks run one at a time in submission order until 1000 are waiting;
     * only then do more threads start, and that order is lost.
     */
    private synchronized void ensureIoPool() {
        if (ioPool == null || ioPool.isShutdown() || ioPool.isTerminated()) {
            ioPool =
                            new ThreadPoolExecutor(1, 1000, Integer.MAX_VALUE, TimeUnit.SECONDS,
                                            new ArrayBlockingQueue<Runnable>(1000), new IoRejectionPolicy(this));
        }
    }

    /**
     * Same single-thread ordering rule as the io pool.
     */
    private synchronized void ensurePersistencePool() {
        if (persistencePool == null || persistencePool.isShutdown() || persistencePool.isTerminated()) {
            persistencePool =
                            new ThreadPoolExecutor(1, 1000, Integer.MAX_VALUE, TimeUnit.SECONDS,
                                            new ArrayBlockingQueue<Runnable>(1000), new PersistenceRejectionPolicy(this));
        }
    }

    /**
     * Runs two tasks at once before queueing.
     */
    private synchronized void ensureParallelPool() {
        if (parallelPool == null || parallelPool.isShutdown() || parallelPool.isTerminated()) {
            parallelPool =
                            new ThreadPoolExecutor(2, 1000, Integer.MAX_VALUE, TimeUnit.SECONDS,
                                            new ArrayBlockingQueue<Runnable>(1000), new ParallelRejectionPolicy(this));
        }
    }

    /**
     * One core thread; a scheduled executor's delay queue is unbounded, so its policy sees tasks
     * only after shutdown.
     */
    private synchronized void ensureScheduledPool() {
        if (scheduledPool == null || scheduledPool.isShutdown() || scheduledPool.isTerminated()) {
            scheduledPool = new ScheduledThreadPoolExecutor(1, new ScheduledRejectionPolicy(this));
        }
    }
    
    void executeNormal(CacheTask task) {
        ensureNormalPool();
        normalPool.execute(task);
    }

    void executeSingleDisturb(CacheTask task) {
        ensureSingleDisturbPool();
        // Clearing first throws away the task still waiting, so the new one takes the single slot:
        // with A running and B waiting, submitting C leaves A running and C waiting, and B never
        // runs.
        disturbQueue.clear();
        singleDisturbPool.execute(task);
    }

    void executeSingleReplace(CacheTask task) {
        ensureSingleReplacePool();
        // Same discard-and-replace step as executeSingleDisturb.
        replaceQueue.clear();
        singleReplacePool.execute(task);
    }

    void executeCpu(CacheTask task) {
        ensureCpuPool();
        cpuPool.execute(task);
    }

    void executeIo(CacheTask task) {
        ensureIoPool();
        ioPool.execute(task);
    }

    void executePersistence(CacheTask task) {
        ensurePersistencePool();
        persistencePool.execute(task);
    }

    void executeParallel(CacheTask task) {
        ensureParallelPool();
        parallelPool.execute(task);
    }

    void scheduleDelayed(CacheTask task, int delay) {
        ensureScheduledPool();
        scheduledPool.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs every period ms after the first delay; under scheduleAtFixedRate, a run that throws
     * stops all later runs.
     */
    void scheduleRepeated(CacheTask task, int delay, int period) {
        ensureScheduledPool();
        scheduledPool.scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones. The fields keep the stopped
     * pools, and the ensure methods replace them on the next submission.
     */
    void shutdownAll() {
        if (defaultPool != null)
            defaultPool.shutdownNow();

        if (normalPool != null)
            normalPool.shutdownNow();

        if (singleDisturbPool != null)
            singleDisturbPool.shutdownNow();

        if (singleReplacePool != null)
            singleReplacePool.shutdownNow();

        if (cpuPool != null)
            cpuPool.shutdownNow();

        if (ioPool != null)
            ioPool.shutdownNow();

        if (persistencePool != null)
            persistencePool.shutdownNow();

        if (parallelPool != null)
            parallelPool.shutdownNow();

        if (scheduledPool != null)
            scheduledPool.shutdownNow();
    }

}

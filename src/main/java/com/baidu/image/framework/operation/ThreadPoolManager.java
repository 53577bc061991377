/*
 * Owns the app's executors. Each is created lazily by a synchronized ensure method and replaced
 * when found shut down or terminated. The normal, cpu, io, persistence, backup and parallel pools
 * share one shape: some core threads, a 1000-slot queue and a 1000-thread cap. The two single
 * pools run one task at a time and keep only the newest waiting task, and the scheduled pool runs
 * delayed and periodic tasks. Each pool sends refused tasks to a policy that logs and drops them.
 */
package com.baidu.image.framework.operation;

import com.baidu.image.framework.interfaces.NamedTask;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private ExecutorService normalPool, singleDisturbPool, singleReplacePool, cpuPool, ioPool;
    private ExecutorService persistencePool, persistenceBackupPool, parallelPool;
    private ScheduledThreadPoolExecutor scheduledPool;
    /**
     * Created once with capacity 1 and reused if the single-disturb pool is rebuilt, so
     * executeSingleDisturb can clear it directly.
     */
    private BlockingQueue singleDisturbQueue = new ArrayBlockingQueue(1);
    private BlockingQueue singleReplaceQueue = new ArrayBlockingQueue(1);

    private synchronized void ensureNormalPool() {
        if (normalPool == null || normalPool.isShutdown() || normalPool.isTerminated()) {
            // The first twenty tasks each get a core thread, and tasks 21 to 1020 wait in the
            // queue. Only when the queue is full do extra threads start, up to 1000, and after
            // that tasks are rejected. A keep-alive of Integer.MAX_VALUE seconds means idle extra
            // threads are not reclaimed in practice.
            normalPool = new ThreadPoolExecutor(20, 1000, Integer.MAX_VALUE, TimeUnit.SECONDS,
                    new ArrayBlockingQueue(1000), new NormalRejectPolicy(this));
        }
    }

    private synchronized void ensureSingleDisturbPool() {
        if (singleDisturbPool == null || singleDisturbPool.isShutdown()
                || singleDisturbPool.isTerminated()) {
            singleDisturbPool = new ThreadPoolExecutor(1, 1, Integer.MAX_VALUE, TimeUnit.SECONDS,
                    singleDisturbQueue, new SingleDisturbRejectPolicy(this));
        }
    }

    private synchronized void ensureSingleReplacePool() {
        if (singleReplacePool == null || singleReplacePool.isShutdown()
                || singleReplacePool.isTerminated()) {
            singleReplacePool = new ThreadPoolExecutor(1, 1, Integer.MAX_VALUE, TimeUnit.SECONDS,
                    singleReplaceQueue, new SingleReplaceRejectPolicy(this));
        }
    }

    private synchronized void ensureCpuPool() {
        if (cpuPool == null || cpuPool.isShutdown() || cpuPool.isTerminated()) {
            cpuPool = new ThreadPoolExecutor(10, 1000, Integer.MAX_VALUE, TimeUnit.SECONDS,
                    new ArrayBlockingQueue(1000), new CpuRejectPolicy(this));
        }
    }

    private synchronized void ensureIoPool() {
        if (ioPool == null || ioPool.isShutdown() || ioPool.isTerminated()) {
            // With one core thread, tasks run one after another until 1000 are waiting; only then
            // do more threads start.
            ioPool = new ThreadPoolExecutor(1, 1000, Integer.MAX_VALUE, TimeUnit.SECONDS,
                    new ArrayBlockingQueue(1000), new IoRejectPolicy(this));
        }
    }

    private synchronized void ensurePersistencePool() {
        if (persistencePool == null || persistencePool.isShutdown()
                || persistencePool.isTerminated()) {
            persistencePool = new ThreadPoolExecutor(1, 1000, Integer.MAX_VALUE,
                    TimeUnit.SECONDS, new ArrayBlockingQueue(1000),
                    new PersistenceRejectPolicy(this));
        }
    }

    private synchronized void ensurePersistenceBackupPool() {
        if (persistenceBackupPool == null || persistenceBackupPool.isShutdown()
                || persistenceBackupPool.isTerminated()) {
            persistenceBackupPool = new ThreadPoolExecutor(2, 1000, Integer.MAX_VALUE,
                    TimeUnit.SECONDS, new ArrayBlockingQueue(1000),
                    new PersistenceBackupRejectPolicy(this));
        }
    }

    private synchronized void ensureScheduledPool() {
        if (scheduledPool == null || scheduledPool.isShutdown() || scheduledPool.isTerminated()) {
            // One core thread runs both delayed and periodic tasks, so a long task holds back the
            // others.
            scheduledPool = new ScheduledThreadPoolExecutor(1, new ScheduledRejectPolicy(this));
        }
    }

    void executeNormal(NamedTask task) {
        ensureNormalPool();
        normalPool.execute(task);
    }

    void executeSingleDisturb(NamedTask task) {
        ensureSingleDisturbPool();
        // Clearing first drops any task still waiting, without calling the reject policy, so
        // normally only the running task and this newest one remain.
        singleDisturbQueue.clear();
        singleDisturbPool.execute(task);
    }
    
    void executeSingleReplace(NamedTask task) {
        ensureSingleReplacePool();
        singleReplaceQueue.clear();
        // Same as the single-disturb path: a waiting task is replaced by this one.
        singleReplacePool.execute(task);
    }

    /**
     * Two core threads; further tasks queue up to 1000 before extra threads start.
     */
    synchronized void executeParallel(NamedTask task) {
        if (parallelPool == null || parallelPool.isShutdown() || parallelPool.isTerminated()) {
            // Built inline under this method's lock and shares NormalRejectPolicy, so its
            // rejections are logged as the normal pool's.
            parallelPool = new ThreadPoolExecutor(2, 1000, Integer.MAX_VALUE, TimeUnit.SECONDS,
                    new ArrayBlockingQueue(1000), new NormalRejectPolicy(this));
        }
        parallelPool.execute(task);
    }

    void executeCpu(NamedTask task) {
        ensureCpuPool();
        cpuPool.execute(task);
    }

    void executeIo(NamedTask task) {
        ensureIoPool();
        ioPool.execute(task);
    }

    void executePersistence(NamedTask task) {
        ensurePersistencePool();
        persistencePool.execute(task);
    }

    void executePersistenceBackup(NamedTask task) {
        ensurePersistenceBackupPool();
        persistenceBackupPool.execute(task);
    }

    void scheduleDelayed(NamedTask task, int delayInMillisecond) {
        ensureScheduledPool();
        scheduledPool.schedule(task, delayInMillisecond, TimeUnit.MILLISECONDS);
    }

    void scheduleAtFixedRate(NamedTask task, int initialDelayInMillisecond,
            int periodInMillisecond) {
        ensureScheduledPool();
        // A run that takes longer than the period delays the next run rather than overlapping it.
        scheduledPool
                .scheduleAtFixedRate(task, initialDelayInMillisecond,
                        periodInMillisecond, TimeUnit.MILLISECONDS);
    }
}

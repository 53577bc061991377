/*
 * Checks how jobs submitted to the two thread pools run. run() executes on a pool thread and
 * onPostRun then arrives on the main looper. A job whose run outlasts getMaxTime gets onTimeOut,
 * and its post-run result is dropped. RecordingJob records callbacks in events and signals through
 * latches, so the test can wait for the background thread before idling the Robolectric main
 * looper.
 */
package com.baidu.music.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JobPoolTest {

    static class RecordingJob extends Job {
        final List<String> events = new ArrayList<String>();
        /**
         * started lets the test wait for run() to begin; ran lets it wait for run() to return.
         */
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch ran = new CountDownLatch(1);
        final long sleepMs;
        final int maxTime;
        /**
         * Set on the pool thread and read only after ran.await, which makes the write visible to
         * the test thread.
         */
        Thread runThread;

        RecordingJob(long sleepMs, int maxTime) {
            this.sleepMs = sleepMs;
            this.maxTime = maxTime;
        }

        @Override
        protected void run() {
            runThread = Thread.currentThread();
            started.countDown();
            try {
                Thread.sleep(sleepMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ran.countDown();
        }

        @Override
        protected void onPostRun() {
            // Records whether the post-run callback ran on the main looper's thread.
            events.add("post:" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        public int getMaxTime() {
            return maxTime;
        }

        @Override
        public void onTimeOut() {
            events.add("timeout");
        }
    }

    @Test
    public void jobRunsOnThePoolThenPostsOnTheMainThread() throws Exception {
        RecordingJob job = new RecordingJob(0, 0);
        DataRequestThreadPool.submit(job);
        assertTrue(job.ran.await(5, TimeUnit.SECONDS));
        // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
        // time to deliver a post the pool thread may have queued.
        for (int i = 0; i < 500 && job.events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotSame(Looper.getMainLooper().getThread(), job.runThread);
        assertEquals(1, job.events.size());
        assertEquals("post:true", job.events.get(0));
    }

    @Test
    public void jobPastItsMaxTimeGetsOnTimeOutAndNoPostRun() throws Exception {
        // run sleeps 300 ms against a max time of 50 ms.
        RecordingJob job = new RecordingJob(300, 50);
        DatabaseThreadPool.submit(job);
        // the time out comes once the job runs: a job cancelled before it starts never runs
        assertTrue(job.started.await(5, TimeUnit.SECONDS));
        // Sixty ms of main-looper time passes the 50 ms limit while run is still sleeping, so the
        // time-out fires first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertTrue(job.ran.await(5, TimeUnit.SECONDS));
        // give the pool thread time to post its result, which must be dropped
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, job.events.size());
        assertEquals("timeout", job.events.get(0));
    }
}

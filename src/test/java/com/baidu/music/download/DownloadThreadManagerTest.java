/*
 * Runs the download manager with one slot against a loopback HTTP server. The server's handler
 * holds each request until the test ends and then answers 500, so the started download stays in
 * flight throughout. Two entries are queued: the first runs and the second waits. Pausing and
 * resuming the waiting one toggles its pending flag, and pausing the running one hands the slot
 * over. In the assertions, status 192 goes with isRunning, 190 with isPending, and 193 with a
 * paused entry.
 */
package com.baidu.music.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.music.model.DownloadEntry;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadThreadManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String url;
    /**
     * Counted down in stopServer so any handler still waiting returns at once and the server can
     * stop.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        // Port 0 takes a free port; the URL below is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/song.mp3", exchange -> {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Length -1 sends headers with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/song.mp3";
    }

    @After
    public void stopServer() {
        release.countDown();
        server.stop(0);
    }

    /**
     * Builds an entry for the test server, saved under the temporary folder and keyed by the song
     * id; the 190 among the arguments matches the status a queued entry reports below.
     */
    private DownloadEntry entry(long songId) {
        DownloadEntry entry = new DownloadEntry();
        long now = System.currentTimeMillis();
        entry.update((int) songId, url, "", "t", "a", "b", "", "", folder.getRoot().getPath(), "f" + songId,
                "s" + songId, "mp3", now, now, 1, 0, 190, 0, 0, false, songId);
        // Lookups below pass the id together with this bitrate, "128".
        entry.bitrate = "128";
        return entry;
    }

    @Test
    public void oneSlotQueuesPausesAndHandsOverWhenTheRunningOneStops() {
        DownloadThreadManager manager = new DownloadThreadManager(RuntimeEnvironment.getApplication());
        manager.setMaxDownloadingSize(1);
        DownloadEntry first = entry(1);
        DownloadEntry second = entry(2);
        manager.addPendingEntry(first);
        manager.addPendingEntry(second);
        // With the limit at 1, only the first queued entry is started.
        manager.chooseToStart();

        assertTrue(first.isRunning);
        assertEquals(192, first.getDownloadStatus());
        assertTrue(second.isPending);
        assertEquals(190, second.getDownloadStatus());

        // Pausing returns true only when something changed, so a second pause of the same entry
        // returns false.
        assertTrue(manager.pauseDownload(2, "128"));
        assertEquals(193, second.getDownloadStatus());
        assertFalse(second.isPending);
        assertFalse(manager.pauseDownload(2, "128"));

        // Resuming puts the entry back in the queue rather than running it, since the slot is
        // still taken.
        assertTrue(manager.resumeDownload(2, "128"));
        assertTrue(second.isPending);

        // pausing the running download frees the slot for the waiting one
        assertTrue(manager.pauseDownload(1, "128"));
        assertFalse(first.isRunning);
        assertEquals(193, first.getDownloadStatus());
        assertTrue(second.isRunning);
        assertEquals(192, second.getDownloadStatus());
        assertEquals(second, manager.getDownloadEntry(2, "128"));
    }
}

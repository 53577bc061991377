/*
 * Tests VideoMediaDataSource, through which the player reads video bytes, with VideoCacheManager
 * as its cache. One test serves a short body from a JDK HttpServer without a Content-Length and
 * reads the first four bytes at offset 0. The other swaps the static VideoCacheManager instance
 * for one whose temp folder claims to exist but sits under a parent that was never made, so no
 * cache file can be created. There getSize must throw an IOException and close must still succeed.
 * The swapped instance is restored in finally so later tests get the real manager back.
 */
package com.baidu.image.videocache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** The player's data source, reading a video from its server. */
@RunWith(RobolectricTestRunner.class)
public class VideoMediaDataSourceTest {

    /**
     * A fresh folder for each test, deleted afterwards, gives the failing case a root under which
     * nothing else exists.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void aVideoSentWithoutItsLengthIsReadFromTheStart() throws Exception {
        final byte[] video = "ftypmp42 video bytes".getBytes("US-ASCII");
        // Port 0 lets the system pick a free port, which getAddress reads back when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", exchange -> {
            // Length 0: the body is sent in chunks, with no Content-Length.
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            out.write(video);
            out.close();
        });
        server.start();
        // As the app does when it sets its player up.
        VideoCacheManager.getInstance(RuntimeEnvironment.getApplication());
        VideoMediaDataSource source = null;
        try {
            source = new VideoMediaDataSource("http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4");
            byte[] read = new byte[4];

            // readAt with position 0, buffer offset 0 and size 4 must return 4 and fill the buffer
            // with the body's first four bytes.
            assertEquals(4, source.readAt(0, read, 0, 4));
            assertArrayEquals("ftyp".getBytes("US-ASCII"), read);
        } finally {
            if (source != null) {
                source.close();
            }
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void aTempFileThatCannotBeMadeFailsTheReadAndStillCloses() throws Exception {
        // The cache folder is there but takes no new file, as on a full or read-only storage.
        final File full = new File(temp.getRoot(), "gone/bdtmp") {
            @Override
            public boolean exists() {
                return true;
            }
        };
        VideoCacheManager manager = new VideoCacheManager(RuntimeEnvironment.getApplication()) {
            @Override
            public File getTempDir() {
                return full;
            }
        };
        // The real instance is saved first and put back in finally, because every later test
        // shares this static field.
        Object before = ReflectionHelpers.getStaticField(VideoCacheManager.class, "instance");
        ReflectionHelpers.setStaticField(VideoCacheManager.class, "instance", manager);
        try {
            // Nothing is served at this address; the failure checked here comes from the cache
            // file.
            VideoMediaDataSource source = new VideoMediaDataSource("http://127.0.0.1:1/v.mp4");
            try {
                source.getSize();
                fail("the player must hear of the failure");
            } catch (IOException e) {
                // The message must mention "cache file", which tells this failure apart from other
                // read errors.
                assertTrue(e.getMessage(), e.getMessage().contains("cache file"));
            }
            // As the player does when it is released.
            source.close();
        } finally {
            ReflectionHelpers.setStaticField(VideoCacheManager.class, "instance", before);
        }
    }
}

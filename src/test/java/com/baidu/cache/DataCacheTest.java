package com.baidu.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.MusicList;
import com.baidu.music.oauth.OAuthHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The data cache as the music client uses it: each answer is kept under its address and parameters,
 * first in memory, then in the cache database, for the time the caller gives. The app is the
 * program's own, whose server address setting (empty here) the music client's requests pass.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    private String base;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tag/songlist", exchange -> {
            int n = requests.incrementAndGet();
            byte[] body = ("{\"total\":" + n + ",\"songlist\":[{\"song_id\":\"" + n + "\",\"title\":\"t\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/tag/songlist?";
        context = RuntimeEnvironment.getApplication();
        OAuthHelper.saveToken(context, "bdconnect://success#access_token=tok&expires_in=3600");
    }

    @After
    public void stopServer() throws InterruptedException {
        writesDone();
        DataCache.getInstance(context).clear();
        writesDone();
        server.stop(0);
    }

    /** The cache database is written on the data request pool's one thread, in turn: a job queued now ends after them. */
    private static void writesDone() throws InterruptedException {
        final CountDownLatch ended = new CountDownLatch(1);
        DataRequestThreadPool.submit(new Job() {
            @Override
            protected void run() {
                ended.countDown();
            }
        });
        assertTrue(ended.await(10, TimeUnit.SECONDS));
    }

    private MusicList songs(String tag, long validTime) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tagname", tag);
        return new DataAcquirer<MusicList>().acquire(context, base, params, new MusicList(), validTime, 2);
    }

    @Test
    public void answersComeFromMemoryThenFromTheDatabaseUntilTheyExpire() throws Exception {
        long hour = 60 * 60 * 1000;
        assertEquals(1, songs("rock", hour).mCount);
        assertEquals(1, songs("rock", hour).mCount);
        assertEquals(1, requests.get());

        // memory holds two answers: two more push the first one out, the database still has it
        songs("jazz", hour);
        songs("folk", hour);
        writesDone();
        MusicList fromDb = songs("rock", hour);
        assertEquals(3, requests.get());
        assertEquals(1, fromDb.mCount);
        assertEquals("1", fromDb.getItems().get(0).mId);

        songs("pop", 1);
        Thread.sleep(5);
        assertEquals(5, songs("pop", 1).mCount);
    }
}

/*
 * Drives a LogCenter the way its tests need. A loopback HTTP server queues each posted body and
 * answers 200 with a fixed JSON body. The log center writes INFO-level files under a directory on
 * external storage that is marked as mounted. Tests fire the scheduled alarm by hand or send
 * broadcasts. They then call drain to wait for the transaction thread before they read the queued
 * posts or check files on disk.
 */
package com.baidu.hi.plugin.logcenter.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.baidu.hi.plugin.logcenter.ILogCenter;
import com.baidu.hi.plugin.logcenter.LogCenter;
import com.baidu.hi.plugin.logcenter.LogCenterConfiguration;
import com.baidu.hi.plugin.logcenter.LogLevel;
import com.baidu.hi.plugin.logcenter.LogPreference.PreferenceKey;
import com.baidu.hi.plugin.logcenter.logging.FileLog;
import com.baidu.hi.plugin.logcenter.logging.LogcatLogger;
import com.baidu.hi.plugin.logcenter.util.DateUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The log center as a host program runs it: built with its configuration, initialized with the
 * program's context, then driven by its hourly alarm and by the broadcasts it listens to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogCenterTest {
    /**
     * Filled on the server's thread and polled on the test thread, so it is a concurrent queue;
     * nextPost takes the bodies in the order they arrived.
     */
    private final ConcurrentLinkedQueue<byte[]> posted = new ConcurrentLinkedQueue<byte[]>();
    private HttpServer server;
    private String url;
    private Context context;
    private LogCenterConfiguration config;
    private LogCenter logCenter;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; url is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/log", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            posted.add(body.toByteArray());
            byte[] answer = "{\"status\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/log";

        // Set before the log center is built, because its files live under the external storage
        // directory that logDir also uses.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        context = RuntimeEnvironment.getApplication();
        config = new LogCenterConfiguration();
        config.enabled = true;
        config.logDirectory = "/lctest/log/";
        // With INFO as the file level, debug lines are written only while the level is lowered,
        // which the level test relies on.
        config.fileLogLevel = LogLevel.INFO;
        // Both callbacks return empty lists and so add nothing.
        logCenter = new LogCenter(config, new ILogCenter() {
            @Override
            public List<LogcatLogger> addLogcats() {
                return Collections.emptyList();
            }

            @Override
            public List<FileLog> addFileLogs(String logDirectory, int expiredHours, boolean enabled) {
                return Collections.emptyList();
            }
        });
        logCenter.initialize(context, LogCenterTest.class);
    }

    /**
     * Uploads and clean-ups run one after another on the log center's thread: the transactions
     * started so far have ended once a later one runs. The main thread serves them meanwhile.
     */
    private void drain() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        TransactionExecutor.execute(ran::countDown);
        // This waits at most 200 times for 50 ms, about ten seconds in all, and runs the main
        // looper between waits.
        for (int i = 0; i < 200 && !ran.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A count still at 1 means the queued job never ran within that time, and the test fails.
        assertEquals(0, ran.getCount());
    }

    @After
    public void stop() throws InterruptedException {
        // Any upload that a test started has finished before the server is stopped.
        drain();
        server.stop(0);
    }

    private File logDir() {
        // The path is concatenated, not joined, so logDirectory carries its own slashes: for
        // example, the storage path followed by "/lctest/log/".
        return new File(Environment.getExternalStorageDirectory() + config.logDirectory);
    }

    private File currentHourFile() {
        // There is one file per hour, named by the current hour string followed by the configured
        // suffix.
        return new File(logDir(), DateUtil.getCurrentHourString() + config.fileSuffix);
    }

    /** The hourly alarm that initialize set goes off once. */
    private void hourPasses() throws Exception {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm's PendingIntent is sent by hand, and idling the looper runs
        // whatever it delivers to the main thread.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextPost() {
        byte[] body = posted.poll();
        assertTrue("nothing was uploaded", body != null);
        // ISO-8859-1 maps each byte to one char, so the binary bytes of a zip survive into the
        // string for the contains checks.
        return new String(body, StandardCharsets.ISO_8859_1);
    }

    @Test
    public void periodicUploadPostsEachLineOfTheHourAndDeletesTheFile() throws Exception {
        // Uploads every hour to the local url, with the log center's own file logger as the
        // source.
        logCenter.configurePeriodicUpload(true, 1, url, (FileLog) logCenter.getFileLogger());
        logCenter.info("Chat", "first line");
        logCenter.error("Chat", "second line");
        assertTrue(currentHourFile().exists());

        hourPasses();
        // The alarm starts the upload on the transaction thread, so the posts exist only after
        // drain.
        drain();

        // Each line arrives as its own form post, "log=" followed by the line, in the order the
        // lines were written.
        String first = URLDecoder.decode(nextPost(), "UTF-8");
        String second = URLDecoder.decode(nextPost(), "UTF-8");
        assertTrue(first, first.startsWith("log=") && first.endsWith("I/Chat: first line"));
        assertTrue(second, second.endsWith("E/Chat: second line"));
        assertFalse(currentHourFile().exists());
    }

    @Test
    public void specificUploadBroadcastSendsTheHoursAsZipWithTheKey() throws Exception {
        logCenter.warn("Im", "needed by support");
        // The start and end hours given in sn and en are both the current hour, so only this
        // hour's file is sent.
        int hour = Integer.parseInt(DateUtil.getCurrentHourString());
        Intent intent = new Intent(logCenter.getActionConfig().uploadFileAction);
        intent.putExtra("sn", hour);
        intent.putExtra("en", hour);
        intent.putExtra("un", url);
        intent.putExtra("kn", "{\"uid\":\"7\"}");
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        drain();

        String body = nextPost();
        // The body starts with a JSON header that carries kn's field, the file's name and the zip
        // extension, then "&" and the zip bytes, which begin with PK.
        assertTrue(body, body.startsWith("{") && body.contains("\"uid\":\"7\"")
                && body.contains("\"logname\":\"" + currentHourFile().getName() + "\"")
                && body.contains("\"file_ext\":\"zip\"}&PK"));
        // Once the upload is done, the stored start value is back to 0.
        assertEquals(0, logCenter.getPreference().getInt(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_START));
    }

    @Test
    public void afterADayOfAlarmsLogsPastTheirRetentionAreDeleted() throws Exception {
        logCenter.info("Im", "today");
        // A file dated long ago, made by hand in the same directory, which the clean-up should
        // remove.
        File old = new File(logDir(), "2000010100" + config.fileSuffix);
        Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));

        // After 24 alarms with no drain the old file is still there; the 25th alarm followed by
        // drain removes it and keeps the current hour's file.
        for (int i = 0; i < 24; i++) {
            hourPasses();
        }
        assertTrue(old.exists());
        hourPasses();
        drain();
        assertFalse(old.exists());
        assertTrue(currentHourFile().exists());
    }

    @Test
    public void fileLevelLoweredForSomeHoursReturnsToTheDefault() throws Exception {
        // The level change travels as a broadcast, so the main looper must run before the debug
        // line is logged.
        logCenter.broadcastFileLogLevel(LogLevel.DEBUG, 2, "");
        shadowOf(Looper.getMainLooper()).idle();
        logCenter.debug("Im", "traced while lowered");
        // Two alarms use up the 2 hours, after which the INFO default is back and the second debug
        // line is dropped.
        hourPasses();
        hourPasses();
        logCenter.debug("Im", "after the default is back");

        String text = new String(Files.readAllBytes(currentHourFile().toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("traced while lowered"));
        assertFalse(text.contains("after the default is back"));
    }

    @Test
    public void periodicUploadCanBeTurnedOnAgainAfterItWasTurnedOff() {
        // Turning it off and then on with duration 3 and no file logger stores 3 as the duration
        // and the current hour as the start.
        logCenter.configurePeriodicUpload(false, 0, null, null);
        logCenter.configurePeriodicUpload(true, 3, url, null);

        assertEquals(3, logCenter.getPreference().getInt(PreferenceKey.FILELOG_PERIODIC_UPLOAD_DURATION));
        assertEquals(DateUtil.getCurrentHourString(),
                logCenter.getPreference().getString(PreferenceKey.FILELOG_PERIODIC_UPLOAD_START));
    }
}

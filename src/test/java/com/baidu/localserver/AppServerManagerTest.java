/*
 * Writes a page into the app files directory, then starts the local app server and requests that
 * page with real HTTP on loopback port 18877. The page must come back with status 200 and its
 * exact bytes. A path climbing out with ".." must get 404. After stop(), the manager must no
 * longer report itself running.
 */
package com.baidu.localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppServerManagerTest {

    @Test
    public void servesAppFilesUntilStopped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file is written before start so it is already on disk when requested.
        FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "page.html"));
        out.write("<p>local</p>".getBytes("UTF-8"));
        out.close();

        AppServerManager manager = new AppServerManager(context);
        assertTrue(manager.start());
        // stop() sits in finally so a failed assertion does not leave the port bound for later
        // tests.
        try {
            assertTrue(manager.isRunning());
            HttpURLConnection ok = (HttpURLConnection) new URL("http://127.0.0.1:18877/page.html").openConnection();
            assertEquals(200, ok.getResponseCode());
            InputStream in = ok.getInputStream();
            // The \A delimiter makes Scanner return the whole stream as one token.
            assertEquals("<p>local</p>", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            // A ".." path must be answered 404 rather than with content from outside the files
            // directory.
            HttpURLConnection missing = (HttpURLConnection) new URL("http://127.0.0.1:18877/../secret").openConnection();
            assertEquals(404, missing.getResponseCode());
        } finally {
            manager.stop();
        }
        assertFalse(manager.isRunning());
    }
}

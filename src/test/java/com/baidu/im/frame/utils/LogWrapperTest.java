/*
 * Checks that LogWrapper passes its calls to the LogCenter stored in its field. File logging is
 * set to INFO into a directory on external storage marked as mounted. The info and error lines,
 * the error's exception class and message among them, must land in the current hour's file. The
 * debug line must not appear there.
 */
package com.baidu.im.frame.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.baidu.hi.plugin.logcenter.ILogCenter;
import com.baidu.hi.plugin.logcenter.LogCenter;
import com.baidu.hi.plugin.logcenter.LogCenterConfiguration;
import com.baidu.hi.plugin.logcenter.LogLevel;
import com.baidu.hi.plugin.logcenter.logging.FileLog;
import com.baidu.hi.plugin.logcenter.logging.LogcatLogger;
import com.baidu.hi.plugin.logcenter.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogWrapperTest {

    @Test
    public void logCenterWritesTheHourFileAtItsLevel() throws Exception {
        // Marked as mounted first, because the hour file is looked up under external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LogCenterConfiguration config = new LogCenterConfiguration();
        config.enabled = true;
        config.logDirectory = "/imtest/log/";
        config.fileLogLevel = LogLevel.INFO;
        LogWrapper wrapper = new LogWrapper();
        // The log center is never initialized here, yet the file is written on the log calls
        // alone.
        wrapper.logCenter = new LogCenter(config, new ILogCenter() {
            @Override
            public List<LogcatLogger> addLogcats() {
                return Collections.emptyList();
            }

            @Override
            public List<FileLog> addFileLogs(String logDirectory, int expiredHours, boolean enabled) {
                return Collections.emptyList();
            }
        });

        wrapper.info("ImTag", "connected to server");
        // DEBUG is below the INFO file level, so this line must be missing from the file.
        wrapper.debug("ImTag", "below the file level");
        wrapper.error("ImTag", "send failed", new IllegalStateException("boom"));

        // The hour file is the storage path, then "/imtest/log/", then the current hour string and
        // the configured suffix.
        File file = new File(Environment.getExternalStorageDirectory() + config.logDirectory
                + DateUtil.getCurrentHourString() + config.fileSuffix);
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("I/ImTag: connected to server"));
        assertTrue(text.contains("E/ImTag: send failed"));
        // The throwable passed to error is written as well, with its class name and message.
        assertTrue(text.contains("IllegalStateException: boom"));
        assertFalse(text.contains("below the file level"));
    }
}

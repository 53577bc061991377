/*
 * Keeps process-wide ffmpeg log settings in static fields: an on/off flag and a log directory.
 * Setting the directory creates it if it is missing and makes sure an empty temp_ffmpeg.log file
 * exists inside it.
 */
package com.baidu.image.birecorder.config;

import java.io.File;
import java.io.IOException;

public class FfmpegLog {
    private static String logDir;
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enable){
        logEnabled = enable;
    }

    public static String getLogDir() {
        return logDir;
    }

    public static void setLogDir(String logDir) {
        final File cacheDir = new File(logDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The field is assigned before the log file is built, because the file's path is read back
        // through getLogDir.
        FfmpegLog.logDir = logDir;
        final File logFile = new File(getLogDir(), "temp_ffmpeg.log");
        if(!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}

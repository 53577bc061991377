/*
 * Sends messages to Android logcat and, while DEBUG_ENABLED is true, also appends each one as a
 * "tag: message" line to a text file under BaiduImage/log on external storage. enableLog sets the
 * flag, and when enabling it creates the file or empties an existing one, so each enable starts a
 * fresh log. d and e differ only in logcat level. Both open, append to and close the file once per
 * message.
 */
package com.facebook.imageutils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;

public class BDLogger {
    /**
     * The flag starts true, so file logging runs even before enableLog is called. Since init runs
     * only from enableLog, an earlier file is not truncated in that case.
     */
    public static boolean DEBUG_ENABLED = true;

    private static final String DEBUG_FILE_NAME = "fresco_debug.txt";

    public static final void enableLog(boolean enabled) {
        DEBUG_ENABLED = enabled;
        init();
    }

    public static boolean isDebugEnabled() {
        return DEBUG_ENABLED;
    }

    private static void init() {
        if (DEBUG_ENABLED) {
            File file = new File(getLogDir(), DEBUG_FILE_NAME);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                } else {
                    // Writing an empty string through a non-appending FileWriter truncates the
                    // existing file.
                    FileWriter fileWriter = new FileWriter(file);
                    fileWriter.write("");
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static final String TAG = "BDFresco";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        if (DEBUG_ENABLED) {
            writeToFile(getLogDir(), DEBUG_FILE_NAME, tag + ": " + msg + "\n");
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        if (DEBUG_ENABLED) {
            writeToFile(getLogDir(), DEBUG_FILE_NAME, tag + ": " + msg + "\n");
        }
    }

    private static String getLogDir() {
        // The directory is created on every call and the result of mkdirs is ignored, so a failure
        // only shows up later as a write error.
        String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BaiduImage/log";
        File file = new File(logDir);
        file.mkdirs();
        return logDir;
    }

    private static void writeToFile(String dir, String filename, String str) {
        File file = new File(dir);
        file.mkdirs();
        // Encoded as UTF-8 regardless of the platform's default charset.
        byte[] data = str.getBytes(Charset.forName("utf-8"));
        file = new File(file, filename);
        String path = file.getAbsolutePath();
        saveBytesToFileInSdkFolder(path, data);
    }

    private static void saveBytesToFileInSdkFolder(String fullPath, byte[] data) {
        File file = new File(fullPath);
        try {
            // Append mode keeps earlier lines.
            FileOutputStream fos = new FileOutputStream(file, true); // 追加模式
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            // Any exception is only printed, so a failed file write never reaches the code that
            // logged the message.
            e.printStackTrace();
        }
    }
}

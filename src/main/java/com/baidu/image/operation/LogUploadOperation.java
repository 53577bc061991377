/*
 * Packs the app's log files into zips and uploads them, with each run scheduling the next. doWork
 * asks the server for an upload interval in seconds. A positive interval triggers an upload and
 * becomes the next delay. Otherwise nothing is uploaded and the next check comes after ten
 * minutes. An upload zips every file ending in "log" in the stored log's folder into a "zip"
 * subfolder, then deletes those logs. It then sends every zip found there and removes each one the
 * server answers with code 0.
 */
package com.baidu.image.operation;

import android.text.TextUtils;
import android.util.Pair;

import com.baidu.image.framework.operation.DelayedOperation;
import com.baidu.image.framework.operation.IoBoundOperation;
import com.baidu.image.nav.LogFileManager;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.log.CheckUserLogSwitchRequest;
import com.baidu.image.protocol.log.CheckUserLogSwitchResponse;
import com.baidu.image.protocol.log.Data;
import com.baidu.image.protocol.log.UploadUserLogRequest;
import com.baidu.image.protocol.log.UploadUserLogResponse;
import com.baidu.image.utils.ZipUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class LogUploadOperation extends DelayedOperation implements
        IoBoundOperation {
    @Override
    protected boolean doWork() {
        // An interval of 30 uploads now and reruns after 30000 ms. An interval of 0, which also
        // covers a failed check, skips the upload and reruns after 600000 ms.
        int delay = getUploadInterval();
        if (delay > 0) {
            delay *= 1000;
            uploadLogFiles();
        } else {
            delay = 600 * 1000;
        }
        // start builds a fresh instance, so the chain continues whatever the upload did.
        start(delay);
        return false;
    }

    private void uploadLogFiles() {
        String path = LogFileManager.getStoredLogPath();
        // With no stored log path, it only makes sure a log file exists, and uploading waits for a
        // later run.
        if (TextUtils.isEmpty(path)) {
            LogFileManager.ensureLogFile();
            return;
        }

        File f = new File(path);
        File zip = new File(f.getParentFile(), "zip");
        // Zips collect here across runs, so any zip not yet accepted is sent again on a later run.
        zip.mkdirs();

        // listFiles returns null on an I/O error, and this is treated the same as finding no logs.
        File[] files = f.getParentFile().listFiles(
                new SuffixFilter("log"));
        if (files == null || files.length == 0) {
            return;
        }

        LogFileManager.createLogPath();

        List<File> zipFileList = Arrays.asList(files);
        if (zipFileList == null || zipFileList.size() == 0) {
            return;
        }

        try {
            String date = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
                    .format(new Date());
            // The milliseconds within the current second (0 to 999) extend the second-resolution
            // timestamp, giving names such as yyyy_MM_dd_HH_mm_ss_417.zip.
            long now = System.currentTimeMillis() % 1000;
            File zipFile = new File(zip, date + "_" + now + ".zip");
            ZipUtils.zipFiles(zipFileList, zipFile);
        } catch (Exception e) {
            return;
        } finally {
            // delete all this files
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
        // Every zip in the folder is sent, not only the one just made.
        files = zip.listFiles(new SuffixFilter("zip"));
        if (files == null || files.length == 0) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            uploadZip(files[i]);
        }
    }

    private void uploadZip(File file) {
        List<Pair<String, Object>> pairs = new ArrayList<Pair<String, Object>>();
        pairs.add(new Pair<String, Object>("uid", UserManager.getInstance()
                .getCurrentUid()));
        pairs.add(new Pair<String, Object>("uploadFile", file));

        UploadUserLogRequest request = new UploadUserLogRequest();
        UploadUserLogResponse response = new ProtocolWrapper<UploadUserLogResponse>()
                .upload(request, pairs, 1);
        // A null response or a nonzero code keeps the zip on disk, so a later run sends it again.
        if (response != null && response.getCode() == 0) {
            file.delete();
        }
    }

    private int getUploadInterval() {
        CheckUserLogSwitchRequest request = new CheckUserLogSwitchRequest();
        request.setUid(UserManager.getInstance().getCurrentUid());

        CheckUserLogSwitchResponse response = new ProtocolWrapper<CheckUserLogSwitchResponse>()
                .send(request);
        int interval = 0;
        if (response != null && response.getCode() == 0) {
            Data data = response.getData();
            // The interval counts only when the server reports a log level above 0. A non-numeric
            // interval string leaves it at 0.
            if (data != null && data.getLogLevel() > 0) {
                try {
                    interval = Integer.valueOf(data.getInterval());
                } catch (Exception e) {
                    // do nothing...
                }
            }
        }
        return interval;
    }

    private class SuffixFilter implements FilenameFilter {
        String suffix;

        public SuffixFilter(String suffix) {
            this.suffix = suffix;
        }

        @Override
        public boolean accept(File dir, String filename) {
            // The suffix is matched without a dot, so "log" also matches a name like "backlog".
            return filename.endsWith(suffix);
        }
    }

    @Override
    public String getKey() {
        return LogUploadOperation.class.getName();
    }

    /**
     * The delay is in milliseconds and applies to a new instance.
     */
    public static void start(int delayed) {
        LogUploadOperation opt = new LogUploadOperation();
        opt.scheduleAfter(delayed);
    }
}

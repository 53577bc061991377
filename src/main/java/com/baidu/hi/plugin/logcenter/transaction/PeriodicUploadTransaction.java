/*
 * Uploads periodic file logs line by line to a configured URL, covering files whose numeric name
 * prefix lies between the stored start hour and the current hour. run checks the network, finds
 * files with LogFileFinder, posts each line with postLog and deletes a file only after all its
 * lines succeed. When the pass completes, clear stores the current hour as the next start, drops
 * the alarm count and asks the client to reschedule. Any early return skips clear, so the same
 * window is tried again on the next run.
 */
package com.baidu.hi.plugin.logcenter.transaction;

import android.content.Context;

import com.baidu.hi.plugin.logcenter.LogPreference;
import com.baidu.hi.plugin.logcenter.LogPreference.PreferenceKey;
import com.baidu.hi.plugin.logcenter.Logger;
import com.baidu.hi.plugin.logcenter.logging.FileLog;
import com.baidu.hi.plugin.logcenter.logging.LogClient;
import com.baidu.hi.plugin.logcenter.util.DateUtil;
import com.baidu.hi.plugin.logcenter.util.FileUtil;
import com.baidu.hi.plugin.logcenter.util.HttpUtil;
import com.baidu.image.framework.utils.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文件日志周期上传
 */
public class PeriodicUploadTransaction extends BaseTransaction implements Runnable {

    private LogPreference config;

    private LogClient taskSource;

    public PeriodicUploadTransaction(Context context, LogPreference config, LogClient taskSource) {
        super(context);
        this.config = config;
        this.taskSource = taskSource;
    }

    /**
     * Posts one log line as the form field "log"; the result is true only when the first element
     * of the response parses as JSON with a status of 0 or 404, and an empty response, missing or
     * non-numeric status, or parse error gives false.
     */
    public static boolean postLog(final String url, final String log) {
        boolean status = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("log", log);
        String[] result = HttpUtil.postForm(url, params, null, null, 20000);
        Logger.info(result[0]);
        Logger.info(result[1]);
        if (result[0] != null && result[0].length() > 0) {
            try {
                JSONObject jObject = new JSONObject(result[0]);
                if (jObject.has("status")) {
                    int _status = Integer.parseInt(jObject.getString("status"));
                    if (_status == 0 || _status == 404) {
                        status = true;
                    } else {
                        status = false;
                    }
                } else {
                    status = false;
                }
            } catch (Exception e) {
                status = false;
                Logger.info("Periodic Upload: parsing result error.", e);
            }
        } else {
            status = false;
        }
        return status;
    }

    @Override
    void clear() {

        if (config != null) {
            Logger.info("Periodic Upload clear.");
            // The saved hour becomes hourFrom on the next run, so the next window starts where
            // this one ended.
            config.saveString(PreferenceKey.FILELOG_PERIODIC_UPLOAD_START,
                    DateUtil.getCurrentHourString());
            config.remove(PreferenceKey.FILELOG_PERIODIC_UPLOAD_ALARM_COUNT);
        }
        if (taskSource != null) {
            taskSource.rescheduleFileLogs();
        }
    }

    @Override
    public void run() {
        if (getContext() != null && NetworkUtil.isNetworkAvailable(getContext())) {
            if (taskSource != null && config != null) {
                List<FileLog> fileLogs = taskSource.getPeriodicFileLogs();
                if (fileLogs != null && fileLogs.size() > 0) {
                    String hourFrom = config
                            .getString(PreferenceKey.FILELOG_PERIODIC_UPLOAD_START);
                    String hourTo = DateUtil.getCurrentHourString();
                    // If either value fails to parse, the bound still at 0 makes findLogFiles
                    // return null, so nothing is uploaded in this pass, yet clear still runs and
                    // advances the start hour.
                    int hourFrom_ = 0, hourTo_ = 0;
                    try {
                        hourFrom_ = Integer.parseInt(hourFrom);
                        hourTo_ = Integer.parseInt(hourTo);
                    } catch (NumberFormatException e) {
                        Logger.info("Periodic Upload Failed since of NumberFormatException ", e);
                    }

                    String url = config
                            .getString(PreferenceKey.FILELOG_PERIODIC_UPLOAD_URL);
                    if (url != null && url.length() > 0) {
                        File sdcard = FileUtil.getSdCardDir();
                        if (sdcard == null) {
                            Logger.warn("Periodic Upload: SD card is unmounted.");
                            return;
                        }
                        for (FileLog fileLog : fileLogs) {
                            List<File> files = LogFileFinder.findLogFiles(sdcard
                                    + fileLog.getRelativePath(), fileLog.getFileSuffix(),
                                    hourFrom_, hourTo_);
                            if (files != null) {
                                for (File file : files) {
                                    Logger.info("Periodic Upload: upload " + file);
                                    List<String> logs = FileUtil.readLines(file);
                                    boolean uploadResult = true;
                                    // The network is checked again for each file; losing it
                                    // returns without clear, leaving the file on disk and the
                                    // start hour unchanged.
                                    if (NetworkUtil.isNetworkAvailable(getContext())) {
                                        for (String log : logs) {
                                            // The && short-circuits, so after the first failed
                                            // line the remaining lines of that file are not
                                            // posted.
                                            uploadResult = uploadResult && postLog(url, log);
                                        }
                                        if (uploadResult) {
                                            Logger.info("Periodic Upload: success " + file);
                                            FileUtil.deleteFile(file);
                                        } else {
                                            Logger.info("Periodic Upload: server error " + file);
                                            // Returning here skips clear, so the failed file stays
                                            // on disk and the start hour is not advanced.
                                            return;
                                        }
                                    } else {
                                        Logger.warn("Periodic Upload: Network is not ready.");
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Also reached when there are no periodic logs or no URL, so the start hour still
                // moves to the current hour.
                clear();
            }
        }
    }

}

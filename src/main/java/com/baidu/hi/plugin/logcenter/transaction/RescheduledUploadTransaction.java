/*
 * Walks the normal file logs for files whose numeric name prefix falls between the stored
 * reschedule start and end values and, while the network is available, only logs a success message
 * for each one. A non-empty reschedule URL is required before any search. After the walk, clear
 * removes every reschedule preference. A missing SD card or a network loss mid-walk returns before
 * clear, so those preferences remain for another run.
 */
package com.baidu.hi.plugin.logcenter.transaction;

import android.content.Context;

import com.baidu.hi.plugin.logcenter.LogPreference;
import com.baidu.hi.plugin.logcenter.LogPreference.PreferenceKey;
import com.baidu.hi.plugin.logcenter.Logger;
import com.baidu.hi.plugin.logcenter.logging.FileLog;
import com.baidu.hi.plugin.logcenter.logging.LogClient;
import com.baidu.hi.plugin.logcenter.util.FileUtil;
import com.baidu.image.framework.utils.NetworkUtil;

import java.io.File;
import java.util.List;

/**
 * 文件日志重新上传任务
 */
public class RescheduledUploadTransaction extends BaseTransaction implements Runnable {

    private LogPreference config;

    private LogClient taskSource;

    public RescheduledUploadTransaction(Context context, LogPreference config,
            LogClient taskSource) {
        super(context);
        this.config = config;
        this.taskSource = taskSource;
    }

    @Override
    void clear() {
        if (config != null) {
            Logger.info("Rescheduled Upload clear.");
            config.remove(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_START);
            config.remove(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_END);
            config.remove(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_COUNT);
            config.remove(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_URL);
            config.remove(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_DURATION);
        }
    }

    @Override
    public void run() {
        if (getContext() != null && NetworkUtil.isNetworkAvailable(getContext())) {
            if (taskSource != null && config != null) {
                String url = config
                        .getString(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_URL);
                // A missing URL skips the search but still reaches clear below.
                if (url != null && url.length() > 0) {
                    List<FileLog> fileLogs = taskSource.getNormalFileLogs();
                    if (fileLogs != null && fileLogs.size() > 0) {
                        String timeFromStr = config
                                .getString(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_START);
                        String timeToStr = config
                                .getString(PreferenceKey.FILELOG_LEVEL_RESCHEDULE_ALARM_END);
                        // A parse failure, including a null stored string, leaves a bound at 0,
                        // and findLogFiles then returns null for every log, so the walk finds
                        // nothing.
                        int timeFrom = 0, timeTo = 0;
                        try {
                            timeFrom = Integer.parseInt(timeFromStr);
                            timeTo = Integer.parseInt(timeToStr);
                        } catch (NumberFormatException e) {
                            Logger.info("Rescheduled Upload: Failed since of NumberFormatException ", e);
                        }

                        File sdcard = FileUtil.getSdCardDir();
                        if (sdcard == null) {
                            Logger.warn("Rescheduled Upload: SD card is unmounted.");
                            return;
                        }
                        for (FileLog fileLog : fileLogs) {
                            // No separator is inserted between the SD card path and the relative
                            // path; they are joined by plain string concatenation.
                            List<File> files = LogFileFinder.findLogFiles(sdcard
                                    + fileLog.getRelativePath(), fileLog.getFileSuffix(),
                                    timeFrom, timeTo);
                            if (files != null) {
                                for (File file : files) {
                                    // Checked for each file; on loss the method returns before
                                    // clear.
                                    if (NetworkUtil.isNetworkAvailable(getContext())) {
                                        Logger.info("Rescheduled Upload: success " + file);
                                    } else {
                                        Logger.warn("Rescheduled Upload: Network is not ready.");
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs after a complete walk, and also when there are no normal logs or no URL.
                clear();
            }
        }
    }
}

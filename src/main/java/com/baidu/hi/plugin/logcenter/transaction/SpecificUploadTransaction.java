/*
 * Uploads normal file logs whose numeric name prefix falls in a stored start–end range to a stored
 * URL as zipped pieces, tagged with a stored JSON key. run gathers these settings, finds the files
 * with LogFileFinder and hands each to uploadZipFiles, which builds the request parameters, splits
 * the file with FileSplitter, then posts and deletes each piece. Upload results are only logged.
 * After a full pass, clear removes the four specific-upload preferences and asks the client to
 * reschedule; a missing SD card or lost network returns first and keeps them.
 */
package com.baidu.hi.plugin.logcenter.transaction;

import android.content.Context;

import com.baidu.hi.plugin.logcenter.LogPreference;
import com.baidu.hi.plugin.logcenter.LogPreference.PreferenceKey;
import com.baidu.hi.plugin.logcenter.Logger;
import com.baidu.hi.plugin.logcenter.logging.FileLog;
import com.baidu.hi.plugin.logcenter.logging.LogClient;
import com.baidu.hi.plugin.logcenter.util.FileUtil;
import com.baidu.hi.plugin.logcenter.util.HttpUtil;
import com.baidu.hi.plugin.logcenter.util.FileSplitter;
import com.baidu.image.framework.utils.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特定内容上传
 */
public class SpecificUploadTransaction extends BaseTransaction implements Runnable {

    private LogPreference config;

    private LogClient taskSource;

    public SpecificUploadTransaction(Context context, LogPreference config, LogClient taskSource) {
        super(context);
        this.config = config;
        this.taskSource = taskSource;
    }

    /**
     * Returns false for a missing file, a key that is not JSON object text, or a split that throws
     * or yields nothing. Returns true for an empty file without posting, and true after going
     * through all pieces whatever the server answered. The source file itself is left in place.
     */
    private boolean uploadZipFiles(final String url, File file, final String key) {
        boolean result = false;
        if (file != null && file.exists()) {
            if (file.length() > 0) {
                String requstParams = null;
                try {
                    // The stored key must be JSON object text; logname and file_ext are added to
                    // it, and an ampersand is appended before it is sent with each piece.
                    JSONObject obj = new JSONObject(key);
                    obj.put("logname", file.getName());
                    obj.put("file_ext", "zip");//上传文件后缀
                    requstParams = obj.toString() + "&";
                    Logger.info("Request Params: " + requstParams);
                } catch (JSONException e) {
                    requstParams = null;
                    Logger.info("Request Params error", e);
                    return result;
                }
                // 压缩分离文件
                List<File> zipFiles = null;
                try {
                    zipFiles = FileSplitter.splitFile(file);
                } catch (IOException e) {
                    Logger.info("Zip failed Exception.", e);
                    return result;
                }
                if (zipFiles != null && !zipFiles.isEmpty()) {
                    // 切换文件后逐个上传
                    for (File zipFile : zipFiles) {
                        if (zipFile.exists() && zipFile.length() > 0) {
                            Logger.info("Zip file " + zipFile.getAbsolutePath()
                                    + " success, then continue try to upload it ..."
                                    + zipFile.length());
                            // 获取到zip文件开始上传
                            String[] response = HttpUtil.postFile(url, zipFile,
                                    30000, requstParams);
                            Logger.info("Post Response Code: "
                                    + (response[0] != null ? response[0] : ""));
                            Logger.info("Post Response Content: "
                                    + (response[1] != null ? response[1] : ""));
                            // Each piece is deleted right after its post whatever the outcome, so
                            // pieces do not build up between runs.
                            if (zipFile.delete()) {
                                Logger.info("Delete zip file.");
                            } else {
                                Logger.warn("Delete zip file failed.");
                            }
                        } else {
                            // An empty or vanished piece is not posted but is still deleted.
                            if (zipFile.delete()) {
                                Logger.info("Can not find zip file for uploading and so delete it.");
                            } else {
                                Logger.warn("Can not find zip file for uploading and then delete it failed.");
                            }
                        }
                    }
                    result = true;
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    void clear() {

        Logger.info("Specific Upload clear.");
        if (config != null) {
            config.remove(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_START);
            config.remove(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_END);
            config.remove(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_URL);
            config.remove(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_KEY);
        }

        if (taskSource != null) {
            taskSource.rescheduleFileLogs();
        }
    }

    @Override
    public void run() {
        if (getContext() != null && NetworkUtil.isNetworkAvailable(getContext())) {
            if (taskSource != null && config != null) {
                List<FileLog> fileLogs = taskSource.getNormalFileLogs();
                if (fileLogs != null && fileLogs.size() > 0) {
                    // Read with getInt; if either bound is not positive or the start exceeds the
                    // end, findLogFiles returns null and nothing is uploaded.
                    int hourFrom = config
                            .getInt(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_START);
                    int hourTo = config
                            .getInt(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_END);

                    String url = config
                            .getString(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_URL);
                    String key = config
                            .getString(PreferenceKey.FILELOG_SPECIFIC_UPLOAD_KEY);
                    // Both URL and key are required; without them the search is skipped, but clear
                    // still runs and removes the range.
                    if (url != null && url.length() > 0 && key != null && key.length() > 0) {
                        File sdcard = FileUtil.getSdCardDir();
                        if (sdcard == null) {
                            Logger.warn("Specific Upload: SD card is unmounted.");
                            return;
                        }
                        for (FileLog fileLog : fileLogs) {
                            List<File> files = LogFileFinder.findLogFiles(sdcard
                                    + fileLog.getRelativePath(), fileLog.getFileSuffix(),
                                    hourFrom, hourTo);
                            if (files != null) {
                                for (File file : files) {
                                    if (NetworkUtil.isNetworkAvailable(getContext())) {
                                        // The result is only logged; false neither stops the loop
                                        // nor keeps the preferences.
                                        boolean result = uploadZipFiles(url, file, key);
                                        Logger.info("Specific Upload: result " + result);
                                    } else {
                                        Logger.warn("Specific Upload: Network is not ready.");
                                        return;
                                    }
                                }

                            }
                        }
                    }
                }
                // Reached after a complete pass, and also when there are no normal logs or no URL
                // or key.
                clear();
            }
        }
    }


}

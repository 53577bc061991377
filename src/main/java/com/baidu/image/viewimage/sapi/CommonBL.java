/*
 * Runs the two common tasks on the BL worker thread: task 1 posts to the update endpoint and
 * records version data in ViewImageApplication, task 2 posts to the splash endpoint and downloads
 * the image it names. Both report through callback with tags "check_update" and "splash"; -1 means
 * no usable response.
 */
package com.baidu.image.viewimage.sapi;

import android.content.Context;
import android.os.Bundle;

import com.baidu.image.viewimage.AppPaths;
import com.baidu.image.viewimage.ImageUrlConfig;
import com.baidu.image.viewimage.ViewImageApplication;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 公共业务：任务 1 检查新版本，任务 2 取启动图.
 */
class CommonBL extends BL {
    static final String UPDATE_URL = ImageUrlConfig.API_BASE_URL + "/update";
    static final String SPLASH_URL = ImageUrlConfig.API_BASE_URL + "/splash";

    @Override
    protected void runTask(Context context, int task, JSONObject params) {
        // An unknown task number does nothing and reports nothing.
        switch (task) {
            case BLParams.CommonParams.TASK_CHECK_UPDATE:
                checkUpdate(params);
                break;
            case BLParams.CommonParams.TASK_SPLASH:
                loadSplash();
                break;
            default:
                break;
        }
    }

    /** 结果中 update 大于 0 表示有新版本，记入 ViewImageApplication 供设置页显示 */
    void checkUpdate(JSONObject params) {
        // Without params no query is added; a missing internal_version gives
        // "?internal_version=0".
        String query = "";
        if (params != null) {
            query = "?internal_version=" + params.optInt("internal_version");
        }
        JSONObject result = post(UPDATE_URL + query);
        // Network failure or an unparsable body reports -1 with no result.
        if (result == null) {
            callback("check_update", -1, null);
            return;
        }
        // A missing status counts as -1, and only status 0 updates the application's version
        // fields.
        int status = result.optInt("status", -1);
        if (status == 0) {
            ViewImageApplication.updateState = result.optInt("update");
            ViewImageApplication.newVersionName = result.optString("version_name");
        }
        callback("check_update", status, result);
    }

    /** 结果中 image 为启动图地址，下载后放到 AppPaths.splashImagePath */
    void loadSplash() {
        JSONObject result = post(SPLASH_URL);
        if (result == null) {
            callback("splash", -1, null);
            return;
        }
        String image = result.optString("image");
        // A missing image key yields "", so nothing is downloaded.
        if (image.length() > 0) {
            download(image, new File(AppPaths.splashImagePath));
        }
        // The download finishes first and its outcome is not reported; the callback carries only
        // the server status.
        callback("splash", result.optInt("status", -1), result);
    }

    private JSONObject post(String uri) {
        // Runs synchronously on this worker thread.
        Bundle data = new HttpOpPost().startRun(uri);
        // Any result code other than RESULT_OK, including stop and timeout, yields null.
        if (data.getInt(HttpOp.KEY_RESULT, HttpOp.RESULT_FAILED) != HttpOp.RESULT_OK) {
            return null;
        }
        try {
            // A missing or non-JSON body throws, so it also returns null.
            return new JSONObject(data.getString(HttpOp.KEY_BODY));
        } catch (Exception e) {
            return null;
        }
    }

    private static void download(String url, File target) {
        InputStream in = null;
        FileOutputStream out = null;
        // Writes to a ".tmp" file beside the target and renames it only after a complete copy, so
        // the target is replaced whole.
        File temp = new File(target.getPath() + ".tmp");
        try {
            // Creates the parent folders first, so the temp file can be opened.
            target.getParentFile().mkdirs();
            in = new URL(url).openStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Closed and nulled before the rename so the data is flushed and finally does not
            // close it again.
            out.close();
            out = null;
            temp.renameTo(target);
        } catch (Exception e) {
            // On any failure the partial temp file is removed and the old target stays.
            temp.delete();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }
}

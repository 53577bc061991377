// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.richmedia;

/** Told how a rich media download goes. */
public interface MediaDownloadCallback {
    void onStart(MediaDownloadTask task);

    void onProgress(MediaDownloadTask task, DownloadProgress progress);

    void onComplete(MediaDownloadTask task, DownloadResult result);

    void onError(MediaDownloadTask task, Throwable error);

    void onCancel(MediaDownloadTask task);
}

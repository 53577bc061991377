package com.baidu.util.audiocore;

/**
 * Hears a download task posted with AudioPlayer.postDownloadTask or postPreDownloadTask.
 */
public interface OnTaskDownloadDelegate {

    void onTaskIdErrorCode(int taskId, int state, int errorCode);

    void onTaskIdProgress(int taskId, int progress);

    void onTaskIdStatusChanged(int taskId, int newStatus, int oldStatus);

    void onTaskIdTimeout(int taskId);
}

/*
 * Checks audio capability by building an AudioRecorder and calling canRecord(); if that fails, it
 * posts message 3 so the toast is shown by RecordHandler on the handler's thread.
 */
package com.baidu.image.birecorder.activity;

import com.baidu.image.birecorder.a.AudioRecorder;

class PermissionCheckTask implements Runnable {
    final MediaRecorderActivity activity;

    PermissionCheckTask(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AudioRecorder audioRecorder = new AudioRecorder("");
        if (!audioRecorder.canRecord()) {
            // message 3 reports the missing audio permission
            activity.handler
                    .sendEmptyMessage(3);
        }
    }
}

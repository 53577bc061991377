/*
 * Dispatches download task events from a Handler to the OnTaskDownloadDelegate registered for each
 * task in AudioPlayer.taskDownloadDelegates. Each message carries an int array "param" in its data
 * bundle. Its first element is the task ID, which is used as a string key into that map.
 */
package com.baidu.util.audiocore;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class TaskDownloadCallback implements Handler.Callback {
    TaskDownloadCallback() {
    }

    /**
     * what selects the delegate call: 1 calls onTaskIdErrorCode, 2 onTaskIdProgress, 3
     * onTaskIdTimeout and 0 onTaskIdStatusChanged, each with its own number of param values; any
     * other what is ignored. A bundle without "param" makes param[0] throw. Returning false lets
     * the Handler's own handleMessage run as well.
     */
    public boolean handleMessage(Message msg) {
        Bundle b;
        int[] param;
        String taskidKey;
        OnTaskDownloadDelegate taskdelegate;
        switch (msg.what) {
            case 1:
                b = msg.getData();
                param = b.getIntArray("param");
                taskidKey = String.valueOf(param[0]);
                // A registered key with a null delegate is removed here rather than called. An
                // unregistered task ID is ignored.
                if (AudioPlayer.taskDownloadDelegates.containsKey(taskidKey)) {
                    taskdelegate = AudioPlayer.taskDownloadDelegates.get(taskidKey);
                    if (taskdelegate != null) {
                        AudioPlayer.logHelper.a("downloadtask NOTIFY_ERROR taskID:" + param[0] + " state : " + param[1] + " errorcode: " + param[2]);
                        taskdelegate.onTaskIdErrorCode(param[0], param[1], param[2]);
                        break;
                    }
                    AudioPlayer.taskDownloadDelegates.remove(taskidKey);
                    break;
                }
                break;
            case 2:
                b = msg.getData();
                // Example: param {7, 50} looks up the key "7" and calls onTaskIdProgress(7, 50); a
                // third param value, if present, is not read.
                param = b.getIntArray("param");
                taskidKey = String.valueOf(param[0]);
                if (AudioPlayer.taskDownloadDelegates.containsKey(taskidKey)) {
                    taskdelegate = AudioPlayer.taskDownloadDelegates.get(taskidKey);
                    if (taskdelegate != null) {
                        taskdelegate.onTaskIdProgress(param[0], param[1]);
                        break;
                    }
                    AudioPlayer.taskDownloadDelegates.remove(taskidKey);
                    break;
                }
                break;
            case 3:
                b = msg.getData();
                // Only param[0] is read for a timeout.
                param = b.getIntArray("param");
                taskidKey = String.valueOf(param[0]);
                if (AudioPlayer.taskDownloadDelegates.containsKey(taskidKey)) {
                    taskdelegate = AudioPlayer.taskDownloadDelegates.get(taskidKey);
                    if (taskdelegate != null) {
                        taskdelegate.onTaskIdTimeout(param[0]);
                        break;
                    }
                    AudioPlayer.taskDownloadDelegates.remove(taskidKey);
                    break;
                }
                break;
            case 0:
                b = msg.getData();
                param = b.getIntArray("param");
                taskidKey = String.valueOf(param[0]);
                // Passes param[0], param[1] and param[2], so the array needs at least three values
                // here.
                if (AudioPlayer.taskDownloadDelegates.containsKey(taskidKey)) {
                    taskdelegate = AudioPlayer.taskDownloadDelegates.get(taskidKey);
                    if (taskdelegate != null) {
                        taskdelegate.onTaskIdStatusChanged(param[0], param[1], param[2]);
                        break;
                    }
                    AudioPlayer.taskDownloadDelegates.remove(taskidKey);
                    break;
                }
                break;
        }
        return false;
    }
}

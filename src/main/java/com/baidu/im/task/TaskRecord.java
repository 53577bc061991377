/*
 * Bundles a ResultBuilder task with its callback and an integer status starting at 0, tied to the
 * SessionState passed in.
 */
package com.baidu.im.task;

import com.baidu.im.frame.ResultBuilder;
import com.baidu.im.sdk.IMessageCallback;

class TaskRecord {

    public ResultBuilder task;
    public IMessageCallback callback;
    public int status;

    final SessionState owner;

    TaskRecord(SessionState state) {
        owner = state;
        task = null;
        callback = null;
        status = 0;
    }
}

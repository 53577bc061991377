/*
 * Keeps a process-wide synchronized map from a task's hashcode to the message and callback waiting
 * on it; putCallback stores an entry and takeCallback hands it out once.
 */
package com.baidu.im.dispatch;

import android.annotation.SuppressLint;

import com.baidu.im.sdk.IMessageCallback;
import com.baidu.im.sdk.ImMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CallbackRegistry {

    @SuppressLint("UseSparseArrays")
    private static Map<Integer, PendingCallback> callbacks = Collections.synchronizedMap(new HashMap<Integer, PendingCallback>());

    /**
     * Registering the same hashcode again replaces the earlier entry.
     */
    static void putCallback(int taskHashcode, ImMessage msg, IMessageCallback callback) {
        PendingCallback pend = new PendingCallback();
        pend.message = msg;
        pend.callback = callback;
        callbacks.put(taskHashcode, pend);
    }

    /**
     * Returns null when nothing was registered or the entry was already taken.
     */
    static PendingCallback takeCallback(int taskHashcode) {
        return callbacks.remove(taskHashcode);
    }
}

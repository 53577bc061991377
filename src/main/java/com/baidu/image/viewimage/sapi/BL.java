/*
 * Base for business-logic objects. doTask starts a fresh thread per call that runs the subclass's
 * runTask, and the subclass reports through callback, which reaches the listener on that worker
 * thread unless cancel was called.
 */
package com.baidu.image.viewimage.sapi;

import android.content.Context;

import org.json.JSONObject;

/**
 * 业务逻辑对象：在后台线程执行任务，结果交给 BLCallbackListener.
 */
public abstract class BL {
    protected BLCallbackListener listener;
    /**
     * Volatile because cancel is called from the caller's thread while callback reads it on the
     * worker.
     */
    protected volatile boolean canceled;

    public void setBLCallbackListener(BLCallbackListener listener) {
        this.listener = listener;
    }

    /** 取消后不再回调 */
    public void cancel() {
        canceled = true;
    }

    public void doTask(final Context context, final int task, final JSONObject params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The application context is passed on, so the worker does not hold the caller's
                // context.
                runTask(context.getApplicationContext(), task, params);
            }
        }).start();
    }

    /** 在后台线程执行任务号为 task 的任务 */
    protected abstract void runTask(Context context, int task, JSONObject params);

    /**
     * Only the report is suppressed after cancel; the task itself keeps running.
     */
    protected final void callback(String tag, int resultCode, JSONObject result) {
        if (!canceled && listener != null) {
            listener.onBLCallback(tag, resultCode, result);
        }
    }
}

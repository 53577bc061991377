/*
 * Helpers for code that must reach the UI thread. One shared Handler on the main Looper posts
 * runnables there, and isOnMainThread compares the caller's thread with that Looper's thread.
 * WaitableValue lets one thread block until another supplies a result.
 */
package com.baidu.image.utils;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MainThreadUtils {
    private static final String TAG = MainThreadUtils.class.getSimpleName();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Thread getMainThread() {
        return Looper.getMainLooper().getThread();
    }

    public static boolean isOnMainThread() {
        return Thread.currentThread() == getMainThread();
    }

    public static void postDelayed(Runnable runnable, long delay) {
        getMainHandler().postDelayed(runnable, delay);
    }

    public static void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static boolean dismissSafely(DialogInterface dialog) {
        boolean success = false;
        // Returns false both for a null dialog and when dismiss throws; the exception is only
        // logged.
        if (dialog != null) {
            try {
                dialog.dismiss();
                success = true;
            } catch (Exception e) {
                Log.w(TAG, e.getMessage());
            }
        }

        return success;
    }

    public static class WaitableValue<T> {
        private T value;
        private boolean ready;

        public void await() {
            synchronized (this) {
                // Interrupts are swallowed, so await returns only after setValue has run, however
                // often the thread is interrupted.
                while (!ready) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        // keep waiting until the value has been set
                    }
                }
            }
        }

        public void setValue(T value) {
            // value is written before the lock is taken, so a thread that sees ready inside await
            // also sees this value through getValue.
            this.value = value;
            synchronized (this) {
                ready = true;
                notifyAll();
            }
        }

        /**
         * Not synchronized; called before await has returned, it can still give null.
         */
        public T getValue() {
            return value;
        }
    }
}

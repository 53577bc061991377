package com.baidu.im.frame.callback;

import com.baidu.im.frame.Result2;

/**
 * Receives the Result2 of an operation that is being retried.
 */
public interface RetryListener {
    public void onRetry(Result2 result);
}

package com.baidu.im.frame.callback;

import com.baidu.im.frame.Result;

/**
 * Receives the Result of an operation that is being retried.
 */
public interface RetryListener {
    public void onRetry(Result result);
}

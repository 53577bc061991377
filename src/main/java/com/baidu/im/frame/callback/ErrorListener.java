package com.baidu.im.frame.callback;

import com.baidu.im.frame.Result;

/**
 * Receives the Result describing an operation that failed.
 */
public interface ErrorListener {

    public void onError(Result result);
}

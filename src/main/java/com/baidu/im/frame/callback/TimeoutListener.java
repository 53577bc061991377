package com.baidu.im.frame.callback;

import com.baidu.im.frame.Result;

/**
 * Receives the Result tied to an operation that timed out.
 */
public interface TimeoutListener {
    public void onTimeout(Result result);
}

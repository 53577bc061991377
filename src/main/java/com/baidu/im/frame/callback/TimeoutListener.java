package com.baidu.im.frame.callback;

import com.baidu.im.frame.Result2;

/**
 * Receives the Result2 tied to an operation that timed out.
 */
public interface TimeoutListener {
    public void onTimeout(Result2 result);
}

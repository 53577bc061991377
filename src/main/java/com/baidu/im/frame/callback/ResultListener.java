package com.baidu.im.frame.callback;

import com.baidu.im.frame.Result;

/**
 * Receives a Result through its single callback method.
 */
public interface ResultListener {
    public void onResult(Result result);
}

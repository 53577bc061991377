package com.baidu.im.frame.callback;

import com.baidu.im.frame.Result2;

/**
 * Receives a Result2 through its single callback method.
 */
public interface ResultListener {
    public void onResult(Result2 result);
}

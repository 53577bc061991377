package com.baidu.im.frame.callback;

import com.baidu.im.frame.Result2;

/**
 * Receives the Result2 describing an operation that failed.
 */
public interface ErrorListener {

    public void onError(Result2 result);
}

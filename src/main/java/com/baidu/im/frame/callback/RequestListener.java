package com.baidu.im.frame.callback;

import com.baidu.im.frame.Result2;

/**
 * Callback pair: one call at start, one with the successful Result2.
 */
public interface RequestListener {
    public void onStart();

    public void onSuccess(Result2 result);
}

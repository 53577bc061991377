package com.baidu.im.frame.callback;

import com.baidu.im.frame.Result;

/**
 * Callback pair: one call at start, one with the successful Result.
 */
public interface RequestListener {
    public void onStart();

    public void onSuccess(Result result);
}

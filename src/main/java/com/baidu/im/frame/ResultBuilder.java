package com.baidu.im.frame;

import com.baidu.im.sdk.IMessageCallback;

/**
 * Turns a callback into a Result2 for the request layer.
 */
public interface ResultBuilder {
    Result2 toResult(IMessageCallback msgCllback);
}

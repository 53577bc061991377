package com.baidu.im.frame;

import com.baidu.im.sdk.IMessageCallback;

/**
 * Turns a callback into a Result for the request layer.
 */
public interface ResultBuilder {
    Result toResult(IMessageCallback msgCllback);
}

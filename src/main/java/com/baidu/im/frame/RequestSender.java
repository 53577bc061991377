/*
 * Contract that sends a request under a seq number and cancels it by that seq.
 */
package com.baidu.im.frame;

import com.baidu.im.sdk.IMessageCallback;

public interface RequestSender {
    void send(int seq, ResultBuilder task, IMessageCallback msgCllback);
    void cancel(int seq);
}

/*
 * Pairs a message with the callback to notify about it, as stored by CallbackRegistry.
 */
package com.baidu.im.dispatch;

import com.baidu.im.sdk.IMessageCallback;
import com.baidu.im.sdk.ImMessage;

public class PendingCallback {

    public ImMessage message;
    public IMessageCallback callback;
}

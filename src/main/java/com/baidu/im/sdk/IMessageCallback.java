package com.baidu.im.sdk;

/**
 * Callback handed in with a request; the frame and dispatch layers only hold it until the result
 * comes back.
 */
public interface IMessageCallback {
}

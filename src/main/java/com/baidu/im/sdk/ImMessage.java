package com.baidu.im.sdk;

/**
 * A message sent through the channel; the dispatcher keeps it by key until its result comes back.
 */
public interface ImMessage {
}

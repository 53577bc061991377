/*
 * Contract for code that takes a named bridge request with its data and answers through the given
 * callback.
 */
package com.baidu.image.webbridge;

/**
 * JS Handler接口
 *
 */
public interface WVJBHandler {
    void request(String method, Object data, WVJBResponseCallback callback);
}

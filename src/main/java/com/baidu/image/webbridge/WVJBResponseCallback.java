/*
 * Single-method callback that hands one result object back to the side that made a bridge request.
 */
package com.baidu.image.webbridge;

public interface WVJBResponseCallback {
    void callback(Object data);
}

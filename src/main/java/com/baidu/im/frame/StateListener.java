/*
 * Callback that receives a connection's new ConnectionState.
 */
package com.baidu.im.frame;

public interface StateListener
{
    void onStateChanged(ConnectionState state);
}

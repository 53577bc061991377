/*
 * Callback that TimeoutGuard invokes when its countdown expires.
 */
package com.baidu.im.frame;

public interface TimeoutListener
{
    void onTimeout();
}

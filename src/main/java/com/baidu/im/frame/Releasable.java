/*
 * Contract for objects that free their resources through a single release call.
 */
package com.baidu.im.frame;

public interface Releasable {
    public void release();
}

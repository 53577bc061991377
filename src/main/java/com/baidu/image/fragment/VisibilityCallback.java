/*
 * Declares two no-argument hooks, onPageStart() and onPageEnd(), for implementers to receive.
 */
package com.baidu.image.fragment;

public interface VisibilityCallback {
    public void onPageStart();

    public void onPageEnd();
}

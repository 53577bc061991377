/*
 * Callback pair for a media view being shown or hidden.
 */
package com.baidu.image.mediaselector;

public interface MediaViewListener {
    void onShow();

    void onHide();
}

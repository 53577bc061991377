/*
 * Receives the extra value that VideoDetailItem passes on from browse-detail responses of type
 * '1'.
 */
package com.baidu.image.detail;

public interface VideoExtraCallback {
    void onExtraChanged(int extra);
}

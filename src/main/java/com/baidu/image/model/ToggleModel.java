/*
 * UploadVideoInfo subclass adding a visible flag, settable but not readable here.
 */
package com.baidu.image.model;

public class ToggleModel extends UploadVideoInfo {
    private boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

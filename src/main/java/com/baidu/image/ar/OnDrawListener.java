/*
 * Asked once per preview frame while recording; returning false keeps that frame out of the video.
 */
package com.baidu.image.ar;

/**
 * 录制时询问当前预览帧是否写入视频.
 */
public interface OnDrawListener {
    boolean shouldDraw();
}

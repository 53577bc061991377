/*
 * Holds one process-wide permission callback for the host to set; ProcessingCallback reads it on
 * each call to choose the editing length limit.
 */
package com.baidu.video.processing;

/**
 * 视频处理的全局配置：由宿主设置的长视频权限检查回调
 */
public class VideoProcessConfig {

    public interface PermissionCallback {
        boolean check();
    }

    private static PermissionCallback callback;

    public static void setCallback(PermissionCallback permissionCallback) {
        callback = permissionCallback;
    }

    public static PermissionCallback getCallback() {
        return callback;
    }
}

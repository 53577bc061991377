/*
 * Hands out new file paths under a configurable root, and only while enabled; both settings are
 * static and shared by every caller.
 */
package com.baidu.image.birecorder.storage;

import java.io.File;

/**
 * 录制文件的存放目录. 未启用时不分配文件.
 */
public class RecordStorage {

    private static String rootDir;
    private static boolean enabled;

    public static void setRootDir(String dir) {
        rootDir = dir;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * 在根目录下分配一个以当前时间命名的文件, 未启用或没有根目录时返回null.
     */
    public static File newFile(String extension) {
        if (!enabled || rootDir == null) {
            return null;
        }
        File dir = new File(rootDir);
        // Creates missing directories; the returned File is only a path, and nothing is created on
        // disk for it here.
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + extension);
    }
}

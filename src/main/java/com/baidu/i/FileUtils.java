/*
 * True when the path names a writable directory, which is created first if it does not exist. Null
 * or empty paths give false, but a whitespace-only path is not rejected here.
 */
package com.baidu.i;

import java.io.File;

/**
 * 文件工具（音乐 SDK 内部）
 */
public class FileUtils {

    /**
     * 路径是可写的目录，不存在时先创建
     */
    public static boolean isValidPath(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.isDirectory() && dir.canWrite();
    }
}

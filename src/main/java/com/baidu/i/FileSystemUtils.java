/*
 * File helpers that take path strings: creating and checking a writable directory, summing file
 * sizes recursively, freeing space by deleting the oldest files, clearing a directory tree,
 * deleting one file, copying a stream to a file and removing characters not allowed in file names.
 * ensureWritableDir, deleteFile and saveStream reject blank paths through g.a.
 */
package com.baidu.i;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 文件工具（音乐 SDK 内部）
 */
public class FileSystemUtils {

    /**
     * 目录存在（不存在时创建）且可写时为 true
     */
    public static boolean ensureWritableDir(String dirPath) {
        // g.a is true for null, empty or whitespace-only strings, so those paths return false
        // without touching the file system.
        if (g.a(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The result of mkdirs is ignored, and isDirectory below decides the answer.
            dir.mkdirs();
        }
        return dir.isDirectory() && dir.canWrite();
    }

    /**
     * 目录下所有文件的总字节数
     */
    public static long getDirSize(String dirPath) {
        return length(new File(dirPath));
    }

    private static long length(File file) {
        // A path that does not exist is not a file and listFiles gives null, so it counts as 0
        // bytes.
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] files = file.listFiles();
        if (files != null) {
            // Subdirectories are summed by recursion, and a directory adds no bytes of its own.
            for (File child : files) {
                total += length(child);
            }
        }
        return total;
    }

    /**
     * 按修改时间从旧到新删除目录下的文件，直到释放了 bytes 字节，返回删除的文件数
     */
    public static long deleteOldestFiles(String dirPath, long bytes) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return 0;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                // Sorts from the oldest modification time to the newest.
                return Long.compare(lhs.lastModified(), rhs.lastModified());
            }
        });
        long freed = 0;
        long count = 0;
        for (File file : files) {
            // This is checked before each file, so bytes of 0 deletes nothing. The last delete can
            // go past the target: with 100 needed and files of 60 and 80, both are deleted, 140
            // bytes are freed and 2 is returned.
            if (freed >= bytes) {
                break;
            }
            // Only top-level files are deleted, and subdirectories are skipped without being
            // counted.
            if (file.isFile()) {
                long length = file.length();
                if (file.delete()) {
                    freed += length;
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 删除目录下的所有文件，目录本身保留
     */
    public static void clearDir(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // The subdirectory is emptied first because File.delete fails on a directory that
                // is not empty.
                clearDir(file.getPath());
            }
            file.delete();
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {
        if (g.a(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.delete();
    }

    /**
     * 把流写入文件并关闭流，返回文件路径；流为 null 或写入失败时返回 null
     */
    public static String saveStream(InputStream in, String fileName) throws IOException {
        if (in == null || g.a(fileName)) {
            return null;
        }
        File file = new File(fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            // The input is closed here as well, so once the null check passes the stream gets
            // closed on this path too.
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            in.close();
        }
        // Returns the path as it was given, not made absolute.
        return file.getPath();
    }

    /**
     * 去掉文件名中不允许的字符 \ / : * ? " < > |
     */
    public static String removeInvalidFileNameChars(String fileName) {
        // In the regex, \\\\ in the Java string becomes one backslash inside the character class.
        // "a:b?.mp3" gives "ab.mp3".
        return fileName == null ? null : fileName.replaceAll("[\\\\/:*?\"<>|]", "");
    }
}

/*
 * Static helpers that check, delete and copy files. Each check returns false on null input. The
 * String overloads ignore null or empty paths and pass on to the File versions. deleteRecursively
 * works depth-first, removing children before their directory. copyFile reports its outcome as a
 * count: -1 when a precondition fails, 0 on an I/O error, otherwise the source length.
 */
package com.baidu.image.birecorder.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

    public static boolean isFileUsable(File file) {
        // Usable means readable and either a directory or a regular file with content, so a
        // zero-length file counts as unusable.
        return (file != null && file.exists() && file.canRead() && (file
                .isDirectory() || (file.isFile() && file.length() > 0)));
    }

    public static boolean deleteFile(File file) {
        // Directories are refused and yield false; use deleteRecursively for them.
        if (file != null && file.exists() && !file.isDirectory()) {
            return file.delete();
        }
        return false;
    }

    public static void deleteRecursively(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] subs = dir.listFiles();
            // Delete child files.
            for (File sub : subs) {
                if (sub.isDirectory()) {
                    deleteRecursively(sub);
                }
                // For a subdirectory, this runs after its contents are gone, since a non-empty
                // directory cannot be deleted. Return values are ignored, so a failed deletion
                // leaves the rest of the walk going.
                sub.delete();
            }
            dir.delete();
        }
    }

    public static void deleteRecursively(String dirPath) {
        if (dirPath != null && dirPath.length() > 0) {
            deleteRecursively(new File(dirPath));
        }
    }

    public static boolean deleteFile(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            return FileUtils.deleteFile(new File(filePath));
        }
        return false;
    }

    public static long copyFile(File source, File destDir, String newName) {
        // Stays -1 unless all three checks pass.
        long cnt = -1; //结果返回变量

        if (!source.exists()) { //1.判断路径是否存在
            System.out.println("srcFile not exist!!!");
        } else if (!destDir.exists()) { //2.判断路径是否存在
            System.out.println("destDir not exist!!!");
        } else if (newName == null) { //3.判断newName不为空
            System.out.println("newFileName is null!!!");
        } else {
            File actualNewFile = new File(destDir, newName);

            FileChannel srcChannel = null;
            FileChannel destChannel = null;
            try {
                srcChannel = new FileInputStream(source).getChannel();
                // FileOutputStream creates the destination or truncates an existing file of that
                // name.
                destChannel = new FileOutputStream(actualNewFile).getChannel();
                // The count is the source length taken before the copy; the byte count returned by
                // transferTo is not used.
                cnt = srcChannel.size();
                srcChannel.transferTo(0, srcChannel.size(), destChannel);

                srcChannel.close();
                destChannel.close();
            } catch (FileNotFoundException e) {
                cnt = 0;
                e.printStackTrace();
            } catch (IOException e) {
                cnt = 0;
                e.printStackTrace();
            } finally {
                // Also covers exits through the catch blocks. Closing a channel that is already
                // closed has no effect, so the repeat close after success is harmless.
                closeChannel(srcChannel);
                closeChannel(destChannel);
            }
        }
        return cnt;
    }

    private static void closeChannel(FileChannel channel) {
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

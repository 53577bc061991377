/*
 * File helpers for downloading a URL to a file, naming cache files, copying a file, and asking the
 * media scanner to index a path. Downloads and copies stream the data in fixed-size buffers and
 * report failure as false, an empty string, or an IOException instead of letting I/O errors
 * escape, except where copyFile throws. Cache names and media scans use the Context held by
 * FrameworkManager.
 */
package com.baidu.image.framework.utils;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.image.framework.R;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtil {

    public static boolean downloadFile(String fileUrl, File file) {
        boolean isSucress = true;
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            URL url = new URL(fileUrl);
            // The connection is opened through HttpInstrumentation; it uses a 10 s connect timeout
            // and a 15 s read timeout, skips caches, and follows redirects.
            connection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            in = connection.getInputStream();
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so a download replaces earlier content.
            out = new FileOutputStream(file);
            byte[] buff = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
            connection.disconnect();
            isSucress = true;
        } catch (Exception e) {
            // Any exception, such as a bad URL, an HTTP error, or a write failure, makes the
            // method return false.
            isSucress = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Streams are closed after the connection is disconnected; a close failure returns
            // false from finally, overriding an earlier true.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                // a failed close reports failure
                return false;
            }
        }
        return isSucress;
    }

    public static File createCacheFile(String suffix) {
        // The name is the current time in milliseconds followed by the suffix, so two calls in the
        // same millisecond with the same suffix produce the same name.
        String fileName = System.currentTimeMillis() + suffix;
        return FileOperationUtils.getImageFile(FrameworkManager.getInstance().getContext(), fileName);
    }


    /**
     * 复制文件
     * 
     * @param sourcePath 源文件路径
     * @param targetFile 目标文件
     * @return 目标文件路径
     */
    public static String copyFile(@NonNull String sourcePath, @NonNull File targetFile)
            throws IOException {
        // Despite @NonNull, nulls are handled by returning "".
        if (sourcePath == null || targetFile == null) {
            return "";
        }
        String targetPath = "";
        File sourceFile = new File(sourcePath);
        // 被缓存的源文件不存在
        if (!sourceFile.exists()) {
            return targetPath;
        }
        // Creating the target first ensures that the exists check below succeeds for the copy.
        if (!targetFile.exists())
        {
            targetFile.createNewFile();
        }
        int byteRead;
        // Only regular files are copied; for a directory source the target stays empty and is
        // rejected below.
        if (sourceFile.isFile() && targetFile.exists()) {
            InputStream inStream = null;
            FileOutputStream fs = null;
            try {
                inStream = new FileInputStream(sourceFile);
                fs = new FileOutputStream(targetFile);

                // Copies in 5 KB chunks; the explicit closes are repeated in finally so the
                // streams are also closed when an exception occurs.
                byte[] buffer = new byte[1024 * 5];
                while ((byteRead = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteRead);
                }
                fs.flush();
                fs.close();
                inStream.close();
            } catch (Exception e) {
                // Copy errors are only printed; the empty-target check below decides whether the
                // copy failed.
                e.printStackTrace();
            } finally {
                try {
                    if (fs != null) {
                        fs.close();
                    }
                    if (inStream != null) {
                        inStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (null != targetFile) {
            // A zero-length target is treated as a full-storage failure: the file is deleted and
            // an IOException with that message is thrown, even when the source itself was empty.
            if (targetFile.length() == 0) {
                targetFile.delete();
                throw new IOException(FrameworkManager.getInstance().getContext().getString(R.string.fail_reason_full_space));
            }
            targetPath = targetFile.getPath();
        }

        return targetPath;
    }

    /**
     * 通知媒体库更新文件
     *
     * @param imageFile 要通知的文件
     */
    public static void scanMediaFile(String imageFile) {
        // Empty or null paths are ignored.
        if (!TextUtils.isEmpty(imageFile)) {

            // 通知媒体库更新文件
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(imageFile)));
            FrameworkManager.getInstance().getContext().sendBroadcast(intent);

            MediaScannerConnection
                    .scanFile(FrameworkManager.getInstance().getContext(),
                            new String[] {
                                imageFile
                            }, null, new MediaScanCallback());
        }
    }

}

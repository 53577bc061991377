/*
 * File utilities for image storage. They download a URL to a file, write bitmaps and copies into
 * timestamp-named files from FileDirUtils, delete files and notify the media scanner. Failures
 * come back as false or an empty path. The exception is copyFileToTemp, which throws when its copy
 * ends up empty. Streams are closed in finally blocks, so an exception partway through does not
 * leave them open.
 */
package com.baidu.image.framework.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.baidu.image.framework.R;
import com.baidu.image.framework.app.AppManager;
import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileHelper {

    public static boolean downloadFile(String url, File targetFile) {
        URL httpUrl;
        InputStream in = null;
        OutputStream os = null;
        HttpURLConnection conn = null;
        try {
            httpUrl = new URL(url);
            // The raw connection is passed through HttpInstrumentation.openConnection, and the
            // connection it returns is the one configured and read below.
            conn = (HttpURLConnection) HttpInstrumentation.openConnection(httpUrl.openConnection());

            // A 10 s connect timeout and a 15 s read timeout bound a stalled download.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(15 * 1000);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);

            in = conn.getInputStream();

            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            os = new FileOutputStream(targetFile);

            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            byte[] bs = new byte[1024];
            int len;

            while ((len = in.read(bs)) != -1) {
                os.write(bs, 0, len);
            }

            conn.disconnect();
        } catch (Exception e) {
            // Any failure returns false, including an HTTP error status, which surfaces as an
            // IOException from getInputStream.
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                // An error while closing returns false.
                return false;
            }
        }
        return true;
    }

    public static File newTempFile(String extension) {
        // A name is the current millisecond count plus the extension, so two calls in the same
        // millisecond get the same file.
        String name = System.currentTimeMillis() + extension;
        return FileDirUtils.getImageFile(name);
    }

    public static String saveBitmapToJpg(Bitmap photoBitmap) {
        File photoFile = newTempFile(".jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(photoFile);
            // 100 is the highest JPEG quality setting.
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                // If the FileOutputStream constructor threw, fos is null and this line throws; the
                // catch below then returns the empty string.
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        return photoFile.getPath();
    }

    /**
     * @return 拷贝后的文件路径，源文件不存在时为空串
     * @throws IOException 拷贝得到的文件为空时
     */
    public static String copyFileToTemp(String filePath, String extension) throws IOException {
        String result = "";
        File sourceFile = new File(filePath);
        File destFile = null;
        // A missing path or a directory skips the copy, leaving destFile null and the result
        // empty.
        if (sourceFile.isFile()) {
            destFile = newTempFile(extension);
            FileInputStream sourceIn = null;
            FileOutputStream destOut = null;
            try {
                sourceIn = new FileInputStream(sourceFile);
                destOut = new FileOutputStream(destFile);
                byte[] buf = new byte[5 * 1024];
                int len;
                while ((len = sourceIn.read(buf)) != -1) {
                    destOut.write(buf, 0, len);
                }
                destOut.flush();
                destOut.close();
                sourceIn.close();
            } catch (Exception e) {
                // Copy errors are only printed; the size check below decides whether the copy
                // succeeded.
                e.printStackTrace();
            } finally {
                // Closing again after the explicit closes is harmless, because under the Closeable
                // contract closing a closed stream has no effect.
                closeQuietly(destOut);
                closeQuietly(sourceIn);
            }
        }

        if (destFile != null) {
            // A zero-length copy is deleted and reported as lack of space; an empty source file
            // also ends up here.
            if (destFile.length() == 0) {
                destFile.delete();
                throw new IOException(AppManager.getInstance().getContext().getString(R.string.fail_reason_full_space));
            }
            result = destFile.getPath();
        }
        return result;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean deleteFile(String filePath) {
        File file = filePath != null ? new File(filePath) : null;
        // A null path, a missing file or a failed delete each give false.
        return file != null && file.exists() && file.delete();
    }

    public static void scanMediaFile(String filePath) {
        // The broadcast and the MediaScannerConnection request below both ask for the file to be
        // indexed.
        Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        File file = new File(filePath);
        Uri contentUri = Uri.fromFile(file);
        mediaIntent.setData(contentUri);
        AppManager.getInstance().getContext().sendBroadcast(mediaIntent);

        // Null MIME types let the scanner infer the type from the file extension; the listener
        // ignores the result.
        MediaScannerConnection.scanFile(AppManager
                .getInstance().getContext(), new String[]{filePath}, null, new
                ScanCompletedListener());
    }

}

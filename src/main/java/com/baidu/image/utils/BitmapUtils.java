/*
 * Decodes, thumbnails and saves bitmaps, mostly by delegating to framework helpers. saveBitmap,
 * saveAsPng and saveAsJpeg all go through the private save method, which makes the parent folder,
 * compresses into a file stream and closes it. Only saveBitmap reports the outcome, as a path or
 * null.
 */
package com.baidu.image.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.baidu.image.framework.utils.BitmapUtil;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的解码、缩略图和保存
 */
public class BitmapUtils {

    /**
     * 按目标宽高采样解码
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        return BitmapUtil.getSmallBitmap(path, reqWidth, reqHeight);
    }

    /**
     * 居中裁成width x height的缩略图，解码失败时为null
     */
    public static Bitmap createThumbnail(String path, int width, int height) {
        Bitmap source = decodeBitmap(path, width, height);
        if (source == null) {
            return null;
        }
        // OPTIONS_RECYCLE_INPUT recycles the decoded source once the crop is made. The source is
        // local to this method, so only the returned thumbnail remains usable.
        return ThumbnailUtils.extractThumbnail(source, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    public static int getExifRotation(String path) {
        return BitmapUtil.readExifRotation(path);
    }

    /**
     * 保存为PNG；只给文件名时存到图片缓存目录。返回保存的路径，失败时为null
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        // Any slash marks a full path. For example, "a.png" goes to the image cache root as
        // "a.png", while "/sdcard/x.png" is used as given.
        File file = path.indexOf('/') >= 0 ? new File(path) : new File(FileDirUtils.getImageCacheDirPathRoot(), path);
        // PNG is lossless, so the quality argument of 100 has no effect here.
        return save(bitmap, file, Bitmap.CompressFormat.PNG, 100) ? file.getAbsolutePath() : null;
    }

    public static void saveAsPng(Bitmap bitmap, String path) {
        save(bitmap, new File(path), Bitmap.CompressFormat.PNG, 100);
    }

    public static void saveAsJpeg(Bitmap bitmap, File file) {
        // The boolean from save is dropped, so callers of this method cannot tell whether the
        // write failed.
        save(bitmap, file, Bitmap.CompressFormat.JPEG, 100);
    }

    public static String saveImage(Bitmap bitmap) {
        return FileUtils.saveBitmap(bitmap);
    }

    public static String saveThumbnail(Bitmap bitmap) {
        return FileUtils.saveThumbnail(bitmap);
    }

    private static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        File parent = file.getParentFile();
        // Missing parent directories are created first; otherwise opening the stream would throw
        // FileNotFoundException.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false when encoding fails. An exception from opening the stream is
            // caught below and also yields false.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing happens on every path, including after a failed compress. An error while
            // closing is printed but does not change the returned value.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

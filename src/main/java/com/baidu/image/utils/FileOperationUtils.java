/*
 * Builds the app's storage paths under the external storage root, the context storage path or the
 * DCIM directory. Most getters pass their directory through ensureDir before returning it,
 * creating missing parents and clearing a plain file that blocks the path. The cache, log and DCIM
 * getters only build path strings or File objects and create nothing. clearTempFiles and
 * clearImageCache both delete under the hidden imageCache directory, but only clearImageCache
 * keeps the imageLoader subfolder. isInBaiduImageDir checks paths against the hidden ".BaiduImage"
 * marker.
 */
package com.baidu.image.utils;

import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.utils.HashUtil;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileOperationUtils {

    public static File getImageFile(Context context, String mediaId) {
        // Unlike the other getters this root comes from StorageUtils.getStoragePath(context); the
        // slash after File.separator doubles the separator, which java.io.File collapses when
        // ensureDir builds its File.
        String dirString = StorageUtils.getStoragePath(context) + File.separator + "/BaiduImage/image/百度图片/";
        ensureDir(dirString);
        return FileUtils.createFile(dirString + mediaId);
    }

    public static File getUploadFile(String mediaId) {
        String dirString = StorageUtils.getExternalStorageRoot() + File.separator + "/.BaiduImage/imageCache/upload/";
        ensureDir(dirString);
        return FileUtils.createFile(dirString + mediaId);
    }

    public static String getVideoClipDir() {
        // A child path with a leading slash is still resolved under the parent File on Android, so
        // the result lies below the external storage root.
        String videoDir = new File(StorageUtils.getExternalStorageRoot(), "/.BaiduImage/imageCache/videoclip/").getAbsolutePath();
        ensureDir(videoDir);
        return videoDir;
    }

    public static String getVideoStickerDir() {
        String videoDir = new File(StorageUtils.getExternalStorageRoot(), "/BaiduImage/videostickers/").getAbsolutePath();
        ensureDir(videoDir);
        return videoDir;
    }

    public static String getVideoDir() {
        String videoDir = new File(StorageUtils.getExternalStorageRoot(), "/BaiduImage/video/").getAbsolutePath();
        ensureDir(videoDir);
        return videoDir;
    }

    @Deprecated
    public static String getVideoFrameDir(String name) {
        String path = HashUtil.md5(name);
        File rootDir = new File(StorageUtils.getExternalStorageRoot(), "/.BaiduImage/imageCache/videoframes/");
        String outputDir = new File(rootDir, path).getAbsolutePath();
        ensureDir(outputDir);
        return outputDir;
    }

    /**
     * Temp dir for video processing
     */
    public static String getVideoProcessDir(String name) {
        String path = HashUtil.md5(name);
        File rootDir = new File(
                StorageUtils.getExternalStorageRoot(), "/.BaiduImage/imageCache/videoprocess/");
        // mkdir creates only the last level, so this succeeds only when imageCache already exists;
        // ensureDir below creates the full chain either way.
        if (!rootDir.isDirectory()) {
            rootDir.mkdir();
        }
        String outputDir = new File(rootDir, path).getAbsolutePath();
        ensureDir(outputDir);
        return outputDir;
    }

    public static String getTextStickerDir() {
        String stickerDir = new File(StorageUtils.getExternalStorageRoot(),
                "/.BaiduImage/imageCache/textsticker/").getAbsolutePath();
        ensureDir(stickerDir);
        return stickerDir;
    }

    public static String getMusicCacheDir() {
        String musicDir = new File(StorageUtils.getExternalStorageRoot(),
                "/.BaiduImage/imageCache/musiccache/").getAbsolutePath();
        ensureDir(musicDir);
        return musicDir;
    }

    public static File createPhotoFile() {
        String dirString = StorageUtils.getExternalStorageRoot() + File.separator + "/BaiduImage/photo/";
        ensureDir(dirString);

        // Names carry a timestamp to the second, so two photos created within the same second get
        // the same file name.
        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String photoFileString = "baidu_image_" + formater.format(new Date()) + ".jpg";

        return FileUtils.createFile(dirString + photoFileString);
    }

    public static File getPhotoFile(String photoName) {
        String dirString = StorageUtils.getExternalStorageRoot() + File.separator + "/BaiduImage/photo/";
        ensureDir(dirString);
        return FileUtils.createFile(dirString + photoName);
    }

    /**
     * 获取图片的附加资源目录
     */
    public static File getExtendDir() {
        String dirString = StorageUtils.getExternalStorageRoot() + File.separator + "/BaiduImage/extend/";
        return ensureDir(dirString);
    }

    /**
     * Only builds the File; nothing is created, and callers such as getImageCacheFile must handle
     * a missing directory.
     */
    public static File getImageCacheDir() {
        return new File(StorageUtils.getExternalStorageRoot() + "/.BaiduImage/imageCache");
    }

    public static File getImageCacheFile(String mediaId) {
        return new File(getImageCacheDir(), mediaId);
    }

    public static String getImageCachePath() {
        return StorageUtils.getExternalStorageRoot() + "/.BaiduImage/imageCache";
    }

    public static String getLogDir() {
        return StorageUtils.getExternalStorageRoot() + "/BaiduImage/log/";
    }

    /**
     * Both DCIM paths are returned as strings without creating the directories.
     */
    public static String getDcimVideoDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                + "/.BaiduImage/imageCache/video/";
    }

    public static String getDcimAudioDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                + "/.BaiduImage/imageCache/audio/";
    }

    public static String getImageLoaderDir() {
        return getImageCachePath() + "/imageLoader";
    }

    /**
     * Recurses up through the parents first, then deletes whatever non-directory occupies the path
     * before mkdirs; the File is returned even if creation failed, and a null path returns null.
     */
    public static File ensureDir(String dirpath) {
        File dir = null;
        if (dirpath != null) {
            dir = new File(dirpath);
            if (!dir.isDirectory()) {
                if (dir.getParentFile() != null) {
                    ensureDir(dir.getParent());
                }
                dir.delete();
                dir.mkdirs();
            }
        }
        return dir;
    }

    public static boolean clearTempFiles() {
        boolean isSuccess = false;
        try {
            // Removes the whole imageCache tree including imageLoader; any exception is logged and
            // reported as false.
            FileUtils.deleteRecursively(getImageCacheDir());
            isSuccess = true;
        } catch (Exception e) {
            Logger.errorToFile("FileOperationUtils", "clearTempFile error!");
            isSuccess = false;
        }
        return isSuccess;
    }

    public static boolean clearImageCache() {
        File cacheDir = getImageCacheDir();
        boolean isSuccess = false;
        if (cacheDir != null) {
            if (cacheDir.isFile()) {
                cacheDir.delete();
            } else if (cacheDir.isDirectory()) {
                for (File file : cacheDir.listFiles()) {
                    // The imageLoader subfolder used by getImageLoaderDir survives, and every
                    // other entry is deleted recursively.
                    if (!"imageLoader".equals(file.getName())) {
                        FileUtils.deleteRecursively(file);
                        file.delete();
                    }
                }
            }
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 判断文件或者目录是否存在于我们空间中
     * @return true:在我们的空间，false:不在我们的空间
     */
    public static boolean isInBaiduImageDir(final String path) {
        // A null path counts as inside; the visible "BaiduImage" folders such as photo, video and
        // extend do not contain ".BaiduImage" and so count as outside.
        return (path == null || path.contains(".BaiduImage"));
    }
}

/*
 * Builds folder paths under external storage for the image, cache, upload, crop, photo, extend and
 * log folders, and creates the files and folders that live there. The path builders take an
 * optional goalPath that replaces the default location outright, and return null when no storage
 * path is known. Paths from buildExternalPath and buildStoragePath end with "/". The file creators
 * clean the name with toSafeFileName, make the folders with makeDirs, then hand the full path to
 * FileUtils.createFile. Cache clearing and reading a file into bytes work on these same folders.
 */
package com.baidu.image.framework.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件操作类
 * </p>
 */

public class FileDirUtils {
    /**
     * 得到图片根目录
     */

    public static String getImageDirPath(String goalPath) {
        // Only the path string is returned; nothing is created on disk, unlike getImageFileIn.
        return buildExternalPath(goalPath, "/BaiduImage/image/\u767e\u5ea6\u56fe\u7247");
    }

    /**
     * 缓存目录
     */
    private static final String QIUBAI_CACHE_PATH = "/.BaiduImage";
    /**
     * Both lie inside IMAGE_CACHE_PATH below, so emptying that folder in clearTempFile also
     * removes the upload and image caches.
     */
    private static final String QIUBAI_CACHE_UPLOAD_PATH = QIUBAI_CACHE_PATH + "/imageCache/upload";
    private static final String QIUBAI_IMAGE_CACHE_PATH = QIUBAI_CACHE_PATH + "/imageCache/image";

    /**
     * 上传时的照片临时存放目录
     */
    public synchronized static String getUploadCachePath() {
        // A null goalPath selects the default folder under external storage.
        return getUploadCacheDirPath(null);
    }

    public static String getUploadCacheDirPath(String goalPath) {
        return buildExternalPath(goalPath, QIUBAI_CACHE_UPLOAD_PATH);
    }

    /**
     * 全局大图缓存目录
     */
    public static String getImageCachePath() {
        return getImageCacheDirPath(null);
    }

    public static String getImageCacheDirPath(String goalPath) {
        return buildExternalPath(goalPath, QIUBAI_IMAGE_CACHE_PATH);
    }

    /**
     * 拼接目录路径，以"/"结尾；goalPath为空时使用外部存储目录
     */
    private static String buildExternalPath(String goalPath, String path) {
        // A non-null goalPath is used as it is and the fixed subpath is dropped, so "/data/x"
        // gives "/data/x/". With a null goalPath the storage root plus the subpath is used. If no
        // storage root is known the result is null, and no "/" is added.
        String dstPath = null;
        if (goalPath != null) {
            dstPath = goalPath;
        } else {
            String externalPath = FileUtils.getExternalStoragePath();
            if (externalPath != null) {
                dstPath = externalPath + path;
            }
        }
        if (dstPath != null) {
            dstPath += "/";
        }
        return dstPath;
    }

    /**
     * Follows the same rules as buildExternalPath, but takes its root from
     * FileUtils.getExternalStorageDir; only the image-file creators use it.
     */
    private static String buildStoragePath(String goalPath, String path) {
        String dstPath = null;
        if (goalPath != null) {
            dstPath = goalPath;
        } else {
            String externalPath = FileUtils.getExternalStorageDir();
            if (externalPath != null) {
                dstPath = externalPath + path;
            }
        }
        if (dstPath != null) {
            dstPath += "/";
        }
        return dstPath;
    }

    public static File getImageFile(String name) {
        return getImageFileIn(name, null);
    }

    public static File getImageFileIn(String name, String goalPath) {
        return createImageFile(name, goalPath, "/BaiduImage/image/\u767e\u5ea6\u56fe\u7247", false);
    }

    private static File createImageFile(String name, String goalPath, String path, boolean isTemp) {
        // savePath ends in "/", so appending saveName forms the full file path without adding a
        // separator.
        String savePath = buildStoragePath(goalPath, path);
        String saveName = FileDirUtils.toSafeFileName(name, isTemp);

        //创建多级目录
        FileDirUtils.makeDirs(savePath);
        // createFile deletes any file already at that path and makes a new empty one, or returns
        // null if it cannot.
        return FileUtils.createFile(savePath + saveName);
    }

    public static File getUploadFile(String name) {
        return getUploadFileIn(name, null);
    }

    public static File getUploadFileIn(String name, String goalPath) {
        return createUploadFile(name, goalPath, QIUBAI_CACHE_UPLOAD_PATH, false);
    }

    private static File createUploadFile(String name, String goalPath, String path, boolean isTemp) {
        // Upload and crop files take their root from buildExternalPath, not from buildStoragePath
        // as image files do.
        String savePath = buildExternalPath(goalPath, path);
        String saveName = FileDirUtils.toSafeFileName(name, isTemp);
        //创建多级目录
        FileDirUtils.makeDirs(savePath);
        return FileUtils.createFile(savePath + saveName);
    }

    /**
     * 裁剪图片的存放处
     */
    private static final String BAIDUIMAGE_CROP_PATH = "/BaiduImage/crop";

    public static File getCropFile(String name) {
        return getCropFileIn(name, null);
    }

    public static File getCropFileIn(String name, String goalPath) {
        // Crop files go through the upload creation steps but land under BAIDUIMAGE_CROP_PATH.
        return createUploadFile(name, goalPath, BAIDUIMAGE_CROP_PATH, false);
    }

    public static File getDefaultPhotoFile() {
        return getPhotoFile(null);
    }

    public static File getPhotoFile(String goalPath) {
        // Returns the photo folder itself, created if missing, not a file inside it.
        return ensureSaveDirectory(goalPath, "/BaiduImage/photo");
    }

    private static File ensureSaveDirectory(String goalPath, String path) {
        String dstPath = buildExternalPath(goalPath, path);
        // Null when no path is known or mkdirs fails. An existing path is returned without checking
        // that it is a directory.
        if (dstPath == null) {
            return null;
        }
        // File drops the trailing "/" added by buildExternalPath when it normalizes the path.
        File f = new File(dstPath);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                Logger.errorToFile("FileOprationUtils", "createSaveDirectory error!!!");
                return null;
            }
        }
        return f;
    }

    /**
     * 得到相机拍摄后存放照片的默认目录
     */
    public static File getPhotoDirectory() {
        return getPhotoDirectoryIn(null);
    }

    public static File getPhotoDirectoryIn(String goalPath) {
        return ensureDirectory(goalPath, "/BaiduImage/photo");
    }

    /**
     * 扩展目录
     */
    private static final String AP_EXTEND_PATH = "/BaiduImage/extend";

    public static File getExtendDirectory() {
        return ensureDirectory(null, AP_EXTEND_PATH);
    }

    /**
     * Unlike ensureSaveDirectory, this returns the File from makeDirs whether or not the folders
     * could be made. It is null only when no path could be built.
     */
    private static File ensureDirectory(String goalPath, String name) {
        File dir = null;
        String photoPath = buildExternalPath(goalPath, name);
        dir = makeDirs(photoPath);
        return dir;
    }

    /**
     * 图片缓存
     */
    private static final String IMAGE_CACHE_PATH = "/.BaiduImage/imageCache";

    public static File getImageCacheDirectory() {
        // Built straight from StorageUtils rather than through buildExternalPath, so no goalPath
        // applies and no trailing "/" is added.
        return new File(StorageUtils.getExternalStoragePath() + IMAGE_CACHE_PATH);
    }

    public static String getImageCacheDirPathRoot() {
        return StorageUtils.getExternalStoragePath() + IMAGE_CACHE_PATH;
    }

    /**
     * 日志目录
     */
    public static String getLogDirPath() {
        // Only the path string is returned; the log folder is not created here.
        return StorageUtils.getExternalStoragePath() + "/BaiduImage/log";
    }

    /**
     * Recurses up to the root first, so each ancestor is handled before its child. At each level
     * that is not already a directory, a plain file of that name is deleted and mkdirs is called.
     * The File is returned even when mkdirs fails; null comes back only for a null dir.
     */
    public static File makeDirs(String dir) {
        File file = null;
        if (dir != null) {
            file = new File(dir);
            if (!file.isDirectory()) {
                File parentDir = file.getParentFile();
                if (parentDir != null) {
                    makeDirs(file.getParent());
                }
                // For a path that does not exist yet, delete just returns false; it matters when a
                // plain file blocks the folder name.
                file.delete();
                file.mkdirs();
            }
        }
        return file;
    }

    public static String toSafeFileName(String srcFileName, boolean isTemp) {
        String name = null;
        if (srcFileName != null) {
            StringBuffer sb = new StringBuffer();
            // Every character other than an ASCII letter, digit or dot becomes "_": "my
            // photo(1).jpg" becomes "my_photo_1_.jpg". A null name stays null.
            name = srcFileName.replaceAll("[^A-Za-z0-9.]", "_");
            // A temp name is wrapped as "temp_" + name + "bdi", so "a.jpg" becomes
            // "temp_a.jpgbdi".
            if (isTemp) {
                sb.append("temp_");
                sb.append(name).append("bdi");
            } else {
                sb.append(name);
            }
            name = sb.toString();
        }
        return name;
    }

    public static String getImageCacheSize() {
        // When the cache folder is missing, FileSizeUtils tries to create an empty file at that
        // path, and the result is "0B".
        return FileSizeUtils.getAutoFileSize(getImageCacheDirPathRoot());
    }

    /**
     * 清除暂存文件，全清
     */
    public static boolean clearTempFile() {
        boolean bFlag = false;
        try {
            // deleteRecursively empties a non-empty root folder but keeps the folder itself, so
            // the imageCache folder stays behind, empty.
            FileUtils.deleteRecursively(getImageCacheDirectory());
            // true only means no exception was thrown, not that every delete succeeded.
            bFlag = true;
        } catch (Exception e) {
            Logger.errorToFile("FileOprationUtils", "clearTempFile error!");
        }
        return bFlag;
    }

    /**
     * 清除暂存文件，不清除ImageLoader
     */
    public static boolean clearCacheExceptLoader() {
        boolean success = false;
        File dir = getImageCacheDirectory();
        if (dir != null) {
            // A plain file in place of the cache folder is simply removed.
            if (dir.isFile()) {
                dir.delete();
            } else if (dir.isDirectory()) {
                for (File file : dir.listFiles()) {
                    // The entry named imageLoader is kept together with everything inside it.
                    if (!"imageLoader".equals(file.getName())) {
                        FileUtils.deleteRecursively(file);
                        // deleteRecursively leaves a non-empty child folder in place after
                        // emptying it, so this delete removes the now-empty folder.
                        file.delete();
                    }
                }
            }
            // getImageCacheDirectory always returns a new File, so success is set here whatever
            // the deletes did.
            success = true;
        }
        return success;
    }

    public static File createPhotoFile() {
        File saveDir = getPhotoDirectory();
        if (saveDir == null) {
            // Falls back to ensureSaveDirectory, which logs a failed mkdirs and returns null.
            saveDir = FileDirUtils.getDefaultPhotoFile();
        }
        // Names have one-second resolution, so two calls within the same second give the same
        // File. Only a File object is made; nothing is written to disk.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String filename = "baidu_image_" + format.format(new Date());
        return new File(saveDir, filename + ".jpg");
    }

    /**
     * 读取文件转化为byte[]
     */
    public static byte[] readFileBytes(String filePath) {
        File mFile = new File(filePath);
        byte[] mByte = null;
        FileInputStream mInput = null;
        int mLength = 0;
        // The file is read in 1000-byte chunks: a 2500-byte file takes reads of 1000, 1000 and 500
        // bytes before read returns -1.
        byte[] mBuffer = new byte[1000];
        ByteArrayOutputStream mByteOut = null;
        try {
            mInput = new FileInputStream(mFile);
            mByteOut = new ByteArrayOutputStream(1000);
            while ((mLength = mInput.read(mBuffer)) != -1) {
                mByteOut.write(mBuffer, 0, mLength);
            }
            mInput.close();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the full
            // content.
            mByteOut.close();
            mByte = mByteOut.toByteArray();
        } catch (FileNotFoundException e) {
            // Any failure, a missing file included, leaves mByte null for the caller.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mInput != null) {
                try {
                    // Also reached after the close in the try block; closing an already closed
                    // FileInputStream does nothing.
                    mInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mByte;
    }
}

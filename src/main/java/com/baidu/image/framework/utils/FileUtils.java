/*
 * General file helpers used by the directory and size utilities. They create fresh empty files,
 * report the external storage root, append text, delete folder trees, save bitmaps into the image
 * cache folder, copy files, and load bitmaps from assets or paths. Most methods catch and log I/O
 * exceptions and report failure by returning null or simply returning, so callers must check
 * results instead of expecting exceptions. Bitmap saves take their folder from
 * FileDirUtils.getImageCacheDirPathRoot, and createFile is the last step of the file creators
 * there.
 */
package com.baidu.image.framework.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

/**
 * 文件操作类
 * </p>
 */

public class FileUtils {
    /**
     * Free space below this many bytes is logged as low storage.
     */
    private static final int MB = 1048576;
    private static final String TAG = "FileUtils";

    /**
     * Always yields a new empty file, because any file already at the path is deleted first.
     * Missing parent folders are made first. Null is returned if they cannot be made or the file
     * cannot be created.
     */
    public static File createFile(String filePath) {
        boolean ret = false;
        File f = null;
        String filename = getFileName(filePath);
        // A path without a folder, as made when no storage is mounted, gives no file. For
        // "/a/b/c.jpg" the name is "c.jpg" and the path "/a/b".
        if (filePath.length() == filename.length()) {
            return null;
        }
        // The extra 1 removes the "/" between the folder and the name.
        String path = filePath.substring(0, filePath.length() - filename.length() - 1);
        Logger.debug(TAG, "createFile name=" + filename + ";path=" + path);
        File floder = new File(path);
        if (!floder.exists()) {
            try {
                if (floder.mkdirs()) {
                    f = new File(path, filename);
                    if (f.exists()) {
                        f.delete();
                    }
                    ret = f.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                f = new File(path, filename);
                if (f.exists()) {
                    f.delete();
                }
                ret = f.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Logger.debug(TAG, "createFile ret=" + ret);
        return ret ? f : null;
    }

    /**
     * The low-space check only logs; the path is returned whatever the free space.
     */
    public static String getExternalStoragePath() {
        final String dir = StorageUtils.getExternalStoragePath();
        final long size = StorageUtils.getAvailableSize(dir);
        if (size < 1 * MB) {
            Logger.debug(TAG, "External Stroage is low , space=" + size);
        }
        return dir;
    }

    /**
     * Behaves the same as getExternalStoragePath; FileDirUtils.buildStoragePath calls this one.
     */
    public static String getExternalStorageDir() {
        final String dir = StorageUtils.getExternalStoragePath();
        final long size = StorageUtils.getAvailableSize(dir);
        if (size < 1 * MB) {
            Logger.debug(TAG, "External Stroage is low , space=" + size);
        }
        return dir;
    }

    /**
     * Takes the text after the last "/": "a/b.png" gives "b.png", a path without "/" is returned
     * whole, and null stays null.
     */
    public static String getFileName(String path) {
        String name = null;
        if (path != null) {
            int index = path.lastIndexOf("/");
            if (index != -1) {
                name = path.substring(index + 1);
            } else {
                name = path;
            }
        }
        return name;
    }

    /**
     * Appends rather than overwrites, so repeated calls with the same name add to the file. The
     * folder is made first so the append can open the file.
     */
    public static void writeStringToFile(String path, String fileName, String str) {
        File f = new File(path);
        f.mkdirs();
        byte[] data = str.getBytes(Charset.forName("utf-8"));
        File file = new File(f, fileName);
        appendBytes(file.getAbsolutePath(), data);
    }

    public static void appendBytes(String filePath, byte[] data) {
        File f = new File(filePath);
        try {
            // The true flag opens in append mode and creates the file when missing. Failures are
            // logged and go no further.
            FileOutputStream fos = new FileOutputStream(f, true);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * 清除暂存文件，递归，删除所有文件夹和文件
     */
    public static void deleteRecursively(File file) {
        // A file is deleted directly and an empty folder is deleted. A non-empty folder only has
        // its contents removed, so callers delete the folder afterwards if they want it gone.
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            //如果是文件，删除之
            file.delete();
        } else if (file.isDirectory()) {
            //如果是目录，递归判断，如果是空目录，直接删除，如果是文件，遍历删除
            if (file.list().length == 0) {

                file.delete();
            } else {
                //递归删除目录中的子目录下
                for (File f : file.listFiles()) {
                    //如果是目录判断（直到找到空目录），如果是文件，直接删除
                    deleteRecursively(f);
                    // Removes the child folder now that the recursive call has emptied it.
                    f.delete();
                }
            }
        }

    }


    /**
     * Works as a cache keyed by goalName: if the file already exists, its path is returned without
     * writing. PNG output is lossless, so the quality value of 100 has no effect. Null means
     * creating or writing failed.
     */
    public static String saveBitmapPng(Bitmap bitmap, String goalName) {
        Log.e(TAG, "save img");
        String path = null;
        File f = new File(FileDirUtils.getImageCacheDirPathRoot(), goalName);
        if (f.exists()) {
            path = f.getAbsolutePath();
        } else {
            try {
                f.createNewFile();
                FileOutputStream fOut = new FileOutputStream(f);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }
                path = f.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    public static String saveThumbnail(Bitmap bitmap) {
        String path = null;
        File imageCacheFile = new File(FileDirUtils.getImageCacheDirPathRoot());
        if (!imageCacheFile.exists()) {
            imageCacheFile.mkdirs();
        }
        // Each call makes a new file named from the current time in milliseconds, as "thumb" +
        // millis + ".jpgbd", compressed as JPEG at quality 60.
        File f = new File(imageCacheFile, "thumb" + System.currentTimeMillis() + ".jpgbd");
        try {
            f.createNewFile();
            FileOutputStream fOut = new FileOutputStream(f);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
            path = f.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 保存图片到本地
     */
    public static String saveBitmap(Bitmap bitmap) {
        Log.e(TAG, "save img");
        String path = null;
        File imageCacheFile = new File(FileDirUtils.getImageCacheDirPathRoot());
        if (!imageCacheFile.exists()) {
            imageCacheFile.mkdirs();
        }
        // Writes lossless PNG data under a name made of the current time in milliseconds and the
        // ".jpgbd" ending.
        File f = new File(imageCacheFile, System.currentTimeMillis() + ".jpgbd");
        try {
            f.createNewFile();
            FileOutputStream fOut = new FileOutputStream(f);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
            path = f.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    public static String getFileExtension(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int i = filename.lastIndexOf('.');

            // Takes the text after the last dot: "a.GIF" gives "GIF".
            if ((i > -1) && (i < (filename.length() - 1))) {
                return filename.substring(i + 1);
            }
        }
        // With no dot, or a dot at the very end, the input comes back unchanged, as does a null or
        // empty input.
        return filename;
    }

    public static boolean isGifFile(String filepath) {
        String extension = getFileExtension(filepath);
        // The match ignores case, so "GIF" counts. A null path throws NullPointerException,
        // because the extension comes back null.
        if (extension.toLowerCase().equals("gif")) {
            return true;
        } else {
            return false;
        }
    }

    public static void copyFile(File src, File desc) {
        FileInputStream in = null;
        FileChannel inC = null;
        FileOutputStream out = null;
        FileChannel outC = null;
        try {
            in = new FileInputStream(src);
            // Opening the output without append truncates or creates desc, and one transferTo call
            // then copies all of src through the channels. Errors are logged, not thrown.
            out = new FileOutputStream(desc);
            inC = in.getChannel();
            outC = out.getChannel();
            inC.transferTo(0, inC.size(), outC);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (inC != null) {
                    inC.close();
                }
                if (out != null) {
                    out.close();
                }
                if (outC != null) {
                    outC.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取asset资产目录下的文件作为字符串返回
     * <br/>
     * 如果assertName不存在则返回空字符串
     */
    public static String readAssetText(Context context, String assertName) {
        // Lines are joined with no separator, so "a\nb" reads as "ab". Text is decoded with the
        // platform's default charset. Any failure returns "", the same as an empty asset.
        String result = "";
        BufferedReader buf = null;
        AssetManager assetManager = context.getResources().getAssets();
        InputStreamReader in = null;
        try {
            in = new InputStreamReader(assetManager.open(assertName));
            buf = new BufferedReader(in);
            String line;
            while ((line = buf.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        } finally {
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 读取图片资源,assets目录下的地址格式 :  asset://文件名，其余按文件路径读取
     */
    public static Bitmap loadBitmap(Context context, String assetUri) {
        // Null or empty input gives null.
        if (TextUtils.isEmpty(assetUri)) {
            return null;
        }
        if (assetUri.startsWith("asset://")) {
            return decodeAssetBitmap(context, assetUri.substring("asset://".length()));
        } else {
            return decodeFileBitmap(assetUri);
        }
    }

    public static Bitmap decodeAssetBitmap(Context context, String assetName) {
        // Returns null when the asset cannot be opened.
        Bitmap retBitmap = null;
        AssetManager assets = context.getResources().getAssets();
        try {
            InputStream is = assets.open(assetName);
            retBitmap = BitmapFactoryInstrumentation.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return retBitmap;
    }

    public static Bitmap decodeFileBitmap(String filePath) {
        // The stream is closed even if decoding throws; a missing or unreadable file gives null.
        Bitmap retBitmap = null;
        try {
            FileInputStream is = new FileInputStream(filePath);
            try {
                retBitmap = BitmapFactoryInstrumentation.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return retBitmap;
    }

}

/*
 * Chooses where the app stores downloads. A static StorageType, PHONE unless changed, selects
 * between primary external storage and a writable secondary card. On API 19 and later a secondary
 * card is detected with getExternalFilesDirs. On older systems it is found by running df and
 * matching card-like mount names. A secondary card path given to callers has the app's download
 * subpath appended and created. The static storageType and downloadDirPath are shared by all
 * callers.
 */
package com.baidu.image.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Utils for data storage operations.
 */
@TargetApi(19)
public class StorageUtils {

    /**
     * 存放位置类型，SDCARD表示存在SD卡上，PHONE表示存在手机上
     */
    public static enum StorageType {
        SDCARD, PHONE
    }

    /**
     * 存储类型
     */
    private static StorageType storageType = StorageType.PHONE;

    /**
     * 下载目录的子路径
     */
    private static String downloadDirPath = null;

    /**
     * Return whether external storage is currently mounted.
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; a read-only mount, or any exception from the state query,
        // gives false.
        try {
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public static void setStorageType(Context context, StorageType st) {
        // The type is process-wide and affects every later getStoragePath call. The following
        // call's result is discarded, but in the SDCARD case it can create directories on a
        // secondary card as a side effect.
        StorageUtils.storageType = st;
        getStoragePath(context);
    }

    public static void setStorageTypeByName(Context context, String storageTypeName) {
        if (storageTypeName != null && storageTypeName.length() > 0) {
            // valueOf is case-sensitive and throws IllegalArgumentException for any name other
            // than SDCARD or PHONE; null or empty falls back to PHONE.
            setStorageType(context, StorageType.valueOf(storageTypeName));
        } else {
            setStorageType(context, StorageType.PHONE);
        }
    }

    /**
     * 获取当前外存的sdcard根目录路径,在平台的某些版本上可能获取的不是最合适的目录(可能是手机的内置sdcard)
     * 外存未挂载时返回null；获取规范路径失败时返回绝对路径，仍为null则返回{@code /mnt/sdcard}
     */
    public static String getExternalStorageRoot() {
        String rootPath = null;

        if (isExternalStorageMounted()) {
            try {
                // getCanonicalPath resolves symbolic links, so this can differ from the plain path
                // getPrimaryStoragePath returns.
                rootPath = Environment.getExternalStorageDirectory().getCanonicalPath();
            } catch (IOException e) {
                rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (rootPath == null) {
                    rootPath = "/mnt/sdcard";
                }
                e.printStackTrace();
            }
        }

        return rootPath;
    }

    /**
     * 按当前存储类型获取存储路径:
     * 选择SDCARD且存在可写的外置卡时，返回外置卡下的下载目录(不存在则创建)，
     * 否则返回主存储的路径。外存未挂载时返回null
     */
    public static String getStoragePath(Context context) {
        String externalStorageRoot = null;
        if (isExternalStorageMounted()) {
            try {
                if (StorageType.SDCARD == storageType) {// 选择使用SDCARD存放
                    if (hasSecondaryStorage(context)) {
                        // 存在外置卡，使用外置卡
                        externalStorageRoot = getSecondarySdcardPath(context);
                    } else {
                        // 无外置卡或存在但不可用，就是用手机内置
                        externalStorageRoot = getPrimaryStoragePath();
                    }

                } else {// 选择使用PHONE存放
                    externalStorageRoot = getPrimaryStoragePath();
                }

            } catch (Exception e) {// 出现异常就用默认路径
                externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (externalStorageRoot == null) {
                    externalStorageRoot = "/mnt/sdcard";
                }
                e.printStackTrace();
            }
        }

        return externalStorageRoot;
    }

    private static String ensureDirUnder(String dir, Context context) {
        // For dir "/storage/extSdCard" this is
        // "/storage/extSdCard/Android/data/<package>/files/Download", and missing levels are
        // created.
        File dirFile = new File(dir + getAppDownloadSubpath(context));
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile.getAbsolutePath();
    }

    /**
     * The pathname of the sub directory for app download, such as
     * 
     * <pre>
     *   /Android/data/com.baidu.image/files/Download
     * </pre>
     * 
     * @param context
     *            the current context
     */
    public static String getAppDownloadSubpath(Context context) {
        // Every call also stores the result in the static downloadDirPath.
        downloadDirPath = String.format("/Android/data/%s/files/Download", context.getPackageName());
        return downloadDirPath;
    }

    /**
     * 检查是否存在可写的外置卡
     * 
     * @return true表示存在外置卡，否则false
     */
    public static boolean hasSecondaryStorage(Context context) {
        String secondaryStorage = null;
        String dirPath = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // getExternalFilesDirs returns one entry per storage volume with the primary first; a
            // null second entry means that volume is currently unavailable.
            File[] dirs = context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS);
            if (dirs != null) {
                if (dirs.length < 2) {
                    return false;
                }

                if (dirs[1] != null) {
                    secondaryStorage = dirs[1].getAbsolutePath();
                } else {
                    return false;
                }
            }
        } else {
            // Below API 19 the df-based lookup decides, and it also creates the download directory
            // on the card it finds.
            secondaryStorage = getSecondarySdcardPath(context);
            if (secondaryStorage == null) {
                return false;
            }
        }

        dirPath = secondaryStorage + File.separator;
        return isDirWritable(dirPath);
    }

    /**
     * 判断指定文件夹是否可读写
     */
    private static boolean isDirWritable(String dir) {
        boolean isWritable = false;
        if (dir != null) {
            try {
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // A probe left by an earlier check is deleted first, so a true result from
                // createNewFile proves this run could create a file; the probe is removed again.
                File tempFile = new File(file, ".image.test.file");
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                if (tempFile.createNewFile()) {
                    tempFile.delete();
                    isWritable = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isWritable;
    }

    /**
     * 获取第二个外存卡的地址路径
     * 
     * @return 第二个外存地址路径。如果不存在第二个外存，则返回null
     */
    public static String getSecondarySdcardPath(Context context) {
        List<String> externalSdcards = listExternalSdcards();
        // listExternalSdcards always includes the primary path, so fewer than two entries means df
        // matched no other card.
        if (externalSdcards.size() < 2) {
            return null;
        }
        String primary = getPrimaryStoragePath();
        // Returns the first non-primary entry in df order, after ensuring its download directory
        // exists. Entries equal to the primary path by exact string are skipped.
        for (String sdcard : externalSdcards) {
            if (sdcard == null || sdcard.equals(primary)) {
                continue;
            }

            return ensureDirUnder(sdcard, context);
        }

        return null;
    }

    /**
     * 获取主存储的地址路径
     */
    public static String getPrimaryStoragePath() {
        // Uses getPath, not the canonical path, and the card lists are compared against this exact
        // string.
        File primGrpandaRoot = Environment.getExternalStorageDirectory();
        return primGrpandaRoot.getPath();
    }

    /**
     * 获取外存路径列表，主存储路径总在其中
     */
    public static List<String> listExternalSdcards() {
        List<String> enternalSdcards = new ArrayList<String>();
        InputStreamReader isReader = null;
        BufferedReader input = null;
        String primary = getPrimaryStoragePath();
        Process p = null;
        try {
            // Each df output line mentioning extSdCard, sdcard1 or ext_sd contributes its first
            // space-separated field to the list.
            p = Runtime.getRuntime().exec("df");
            isReader = new InputStreamReader(p.getInputStream());
            input = new BufferedReader(isReader);
            String line = null;
            while ((line = input.readLine()) != null) {
                if (line.contains("extSdCard") || line.contains("sdcard1") || line.contains("ext_sd")) {
                    String[] segments = line.split(" ");
                    // A line that starts with a space splits into an empty first field, which is
                    // skipped rather than added.
                    if (segments.length > 0 && segments[0].length() > 0) {
                        enternalSdcards.add(segments[0]);
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (isReader != null) {
                try {
                    isReader.close();
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                try {
                    p.getOutputStream().close();
                    p.getErrorStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                p.destroy();
            }
        }

        // The primary path goes in at index 0 when df did not list it, so after an IOException the
        // list holds only the primary path.
        if (!enternalSdcards.contains(primary)) {
            enternalSdcards.add(0, primary);// 添加在0的位置
        }

        return enternalSdcards;
    }

}

/*
 * Measures a file or a whole folder tree in bytes and formats the total. It can give a string with
 * a unit chosen from the size, or a number in a unit the caller asks for. Both public methods
 * follow the same path: getFileListSize sums folders recursively through getFileSize, and the byte
 * total goes to formatSize or formatSizeValue. Any exception sets the count to 0. Measuring a path
 * that does not exist has a side effect: getFileSize tries to create an empty file there.
 */
package com.baidu.image.framework.utils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * FileSize
 *
 */
public class FileSizeUtils {

    /**
     * 根据携带的单位类型fileSizeType，获取指定文件或文件夹的大小,最终返回一个double数据
     *
     * @param filePath     文件的路径
     * @param fileSizeType 文件大小的单位类型：1 = B 2 = KB 3 = MB 4 = GB
     */
    public static double getFileSizeInUnit(String filePath, int fileSizeType) {

        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileListSize(file);
            } else {
                blockSize = getFileSize(file);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.errorToFile("FileSizeUtils", "getFileOrFilesSize error!!!");
        }
        // For 1536 bytes and type 2 this gives 1.5.
        return formatSizeValue(blockSize, fileSizeType);
    }

    /**
     * 采用默认的单位的方式来显示文件大小，转换结果返回的是字符
     */
    public static String getAutoFileSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileListSize(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.errorToFile("FileSizeUtils", "getAutoFileOrFilesSize error!!!");
        }
        return formatSize(blockSize);
    }

    /**  
     * 取得文件大小，文件不存在时创建空文件
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                // The file's full byte count, without the int limit of available().
                size = f.length();
            } catch (Exception e) {
                Logger.errorWithStack("FileSizeUtils", e);
            } finally {
                if (fis != null) {
                    fis.close();
                }
            }
        } else {
            // A missing file is created empty and counted as 0 bytes. If creating it throws, the
            // exception reaches the public caller, whose total becomes 0.
            f.createNewFile();
            Logger.errorToFile("FileSizeUtils", "getFileSize error!!!");
        }
        return size;
    }

    /**  
     * 取得文件夹大小  
     */
    private static long getFileListSize(File f) throws Exception {
        long size = 0;
        // Adds up every nested file at any depth; empty folders add 0.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileListSize(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**  
     * 转换文件大小, 采用默认的大小单位显示  
     */
    private static String formatSize(long fileS) {
        // The "#.00" pattern always prints two decimals with the default locale's separator: 1536
        // is below 1048576, so it becomes 1536 / 1024 = 1.5, printed "1.50KB". 5 bytes gives
        // "5.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Handled on its own because the pattern would print zero as ".00B".
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**  
     * 转换文件大小, 根据需要采用指定的大小单位显示
     */
    private static double formatSizeValue(long fileS, int sizeType) {
        // Locale.US fixes '.' as the decimal separator, so Double.valueOf can parse the rounded
        // string back.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType) {
            case 1:
                // Rounds to two decimals by formatting and parsing the text again: 1536 bytes with
                // type 3 formats as ".00", which parses to 0.0.
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case 2:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case 3:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case 4:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            // Any type other than 1 to 4 returns 0.
            default:
                break;
        }
        return fileSizeLong;
    }
}

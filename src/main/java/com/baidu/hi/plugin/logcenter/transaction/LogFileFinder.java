/*
 * Collects files under a directory tree whose names start with a ten-character number inside an
 * inclusive range and end with a given suffix. findLogFiles walks the tree with
 * listFilesRecursively, then narrows the list by that numeric prefix and finally by suffix. Each
 * stage passes null through, so null comes back only when the arguments fail the guard.
 */
package com.baidu.hi.plugin.logcenter.transaction;

import com.baidu.hi.plugin.logcenter.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志文件查找
 */
public class LogFileFinder {

    /**
     * Returns null only for a null argument; a path that does not exist or a directory whose
     * listing fails gives an empty list, and a plain file gives a one-element list.
     */
    private static List<File> listFilesRecursively(File file) {
        List<File> files = null;
        if (file != null) {
            files = new ArrayList<File>();
            if (file.isDirectory()) {
                File[] subFiles = file.listFiles();
                if (subFiles != null) {
                    for (int i = 0; i < subFiles.length; i++) {
                        if (subFiles[i].isFile()) {
                            files.add(subFiles[i]);
                        } else if (subFiles[i].isDirectory()) {
                            files.addAll(listFilesRecursively(subFiles[i]));
                        }
                    }
                }
            } else if (file.isFile()) {
                files.add(file);
            }
        }
        return files;
    }

    public static List<File> findLogFiles(String parentPath, String extension, int dateFrom, int dateTo) {
        List<File> files = null;
        // Both bounds must be positive and ordered, so a bound left at 0 by a failed parse in a
        // caller returns null here.
        if (parentPath != null && extension != null && dateFrom > 0 && dateTo >= dateFrom) {
            File file = new File(parentPath);
            List<File> subFiles = listFilesRecursively(file);
            files = filterBySuffix(filterByDate(subFiles, dateFrom, dateTo), extension);
        }
        return files;
    }

    private static List<File> filterByDate(List<File> files, int dateFrom, int dateTo) {
        List<File> filtedFiles = null;
        if (files != null) {
            filtedFiles = new ArrayList<File>();
            for (File file : files) {
                String fileName = file.getName();
                if (fileName != null && fileName.length() >= 10) {
                    // The first ten characters must parse as an int, e.g. "1234567890_a.log" gives
                    // 1234567890; a prefix above 2147483647 or with non-digits is logged and
                    // skipped, and shorter names are dropped silently.
                    String fileDateStr = fileName.substring(0, 10);
                    try {
                        int fileDate = Integer.parseInt(fileDateStr);
                        // Both ends of the range are inclusive.
                        if (dateTo >= fileDate && fileDate >= dateFrom) {
                            filtedFiles.add(file);
                        }
                    } catch (NumberFormatException e) {
                        Logger.info("File Log finder failed since of NumberFormatException ", e);
                    }
                }
            }
        }
        return filtedFiles;
    }

    private static List<File> filterBySuffix(List<File> files, String extension) {
        List<File> filtedFiles = null;
        if (files != null && extension != null) {
            filtedFiles = new ArrayList<File>();
            for (File file : files) {
                String fileName = file.getName();
                if (fileName != null && fileName.endsWith(extension)) {
                    filtedFiles.add(file);
                }
            }
        }
        return filtedFiles;
    }
}

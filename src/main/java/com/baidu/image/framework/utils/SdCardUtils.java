/*
 * Finds removable storage by scanning the output of the shell "df" command for mount lines that
 * name an external card, and places the primary external storage path first in the list. The list
 * decides whether a card is present and, when it has exactly two entries, which entry is the card;
 * the app's data folder is then created under that card. Writability is tested by actually
 * creating and deleting a probe file. On KitKat and later the folder comes from the platform's
 * per-app external dirs, before that from the df-based path.
 */
package com.baidu.image.framework.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class SdCardUtils {

    /**
     * Holds the path last computed by resolveDataDir; each call overwrites it.
     */
    private static String dataDir = null;

    public static boolean hasExternalSdCard() {
        // The primary path is always in the list, so two or more entries mean df reported at least
        // one card mount.
        return getStoragePaths().size() >= 2;

    }

    private static String getAppDirectory(String sdcard, Context context) {
        // Appends the app's relative folder to the card root and creates the directories if they
        // are missing; the result of mkdirs is not checked, so the path is returned either way.
        sdcard += resolveDataDir(context);
        File filesDir = new File(sdcard);
        if(!filesDir.exists()) {
            filesDir.mkdirs();
        }
        return filesDir.getAbsolutePath();
    }

    public static String resolveDataDir(Context context) {
        dataDir = String.format(
                "/Android/data/%s/files/Doucuments",
                context.getPackageName());
        return dataDir;
    }

    public static boolean isSdCardWritable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Index 0 is the primary volume and index 1, when present, the first secondary one;
            // fewer than two entries or a null second entry means there is no usable card.
            File[] files = context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS);

            String path = null;
            if (null != files) {
                if (files.length < 2 || files[1] == null)
                    return false;
                path = files[1].getAbsolutePath();
            }
            return canWriteDir(path + File.separator);
        }
        else {
        // just till kitkat
            String path = getSdCardPath(context);
            if(null == path)
                return false;
            else {
                return canWriteDir(path + File.separator);
            }
        }
    }

    private static boolean canWriteDir(String path) {
        boolean writable = false;
        if(null == path)
            return false;

        try {
            File dir = new File(path);
            if (!dir.exists())
                dir.mkdirs();

            // An existing probe file is removed first, so createNewFile cannot fail just because
            // an old one is left over; the probe is deleted again after success, and any exception
            // counts as not writable.
            File file = new File(dir, ".image.test.file");
            if (file.exists())
                file.delete();
            if (file.createNewFile()) {
                writable = true;
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return writable;
    }

    public static String getSdCardPath(Context context) {
        List<String> paths = getStoragePaths();
        // Handles only the case of one card beside the primary path; with no card lines, or
        // several, this returns null.
        if (paths.size() == 2) {
            for (String path : paths) {
                if (path == null || path.equals(getPrimaryStoragePath())) {
                    continue;
                }
                return getAppDirectory(path, context);
            }
        }
        return null;
    }

    public static String getPrimaryStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static List<String> getStoragePaths() {
        List<String> paths = new ArrayList<String>();
        String primaryStoragePath = getPrimaryStoragePath();
        BufferedReader br = null;
        InputStreamReader isr = null;
        Process process = null;
        try {
            // collect removable card mounts reported by "df"
            process = Runtime.getRuntime().exec("df");
            InputStream is = process.getInputStream();
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("extSdCard") || line.contains("sdcard1")
                        || line.contains("ext_sd")) {
                    // Keeps the first space-separated field of the matching df line, i.e. the text
                    // before the first space.
                    String[] tokens = line.split(" ");
                    if (tokens.length > 0 && tokens[0].length() > 0) {
                        paths.add(tokens[0]);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                try {
                    process.getOutputStream().close();
                    process.getErrorStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                process.destroy();
            }
        }
        // Puts the primary path at index 0 even when df throws and nothing was collected, so
        // callers always get at least one entry.
        if (!paths.contains(primaryStoragePath)) {
            paths.add(0, primaryStoragePath);
        }
        return paths;
    }


}

// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.util;

import android.content.Context;

/** The SDK's record of rich media downloads; it keeps none here. */
public class PushDatabase {

    public static class FileDownloadInfo {
        public String url;
        public String title;
        public String description;
        public String savePath;
        public String fileName;
        public int downloadStatus;
    }

    public static FileDownloadInfo getFileDownloadInfo(Context context, String url) {
        return null;
    }

    public static void deleteFileDownloadInfo(Context context, String url) {
    }
}

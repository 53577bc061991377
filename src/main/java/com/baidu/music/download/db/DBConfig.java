/*
 * Holds the content URI of the download table, parsed once as a constant and handed out through a
 * static getter.
 */
package com.baidu.music.download.db;

import android.net.Uri;

/**
 * 下载数据库的地址，与 DBHelper 的 URI_MATCHER（authority "TingMp3"）对应
 */
public class DBConfig {

    public static class DownloadItemColumns {
        private static final Uri CONTENT_URI = Uri.parse("content://TingMp3/download");

        public static Uri getContentUri() {
            return CONTENT_URI;
        }
    }
}

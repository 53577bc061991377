/*
 * Reads a video's duration from its media metadata with MediaMetadataRetriever.
 */
package com.baidu.image.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * 媒体文件信息
 */
public class MediaUtils {

    /**
     * 视频时长，单位毫秒；读取失败返回0
     */
    public static int getVideoDuration(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.parse(path));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration is a millisecond string such as "15320". A missing value gives 0, and
            // non-numeric text throws NumberFormatException, which the catch turns into 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // release runs on every path to free the retriever, and any failure it raises is
                // swallowed.
                retriever.release();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}

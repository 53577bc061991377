/*
 * Builds CursorLoaders that query the external MediaStore for images or videos, either across all
 * folders or within one folder by bucket ID, always newest first by date added. Both projections
 * list the same eight columns in the same order, and the video projection adds duration as a
 * ninth, so column indices 0 to 7 mean the same in either cursor.
 */
package com.baidu.image.mediaselector.util;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

public class MediaQuery {

    /**
     * Column order fixes cursor indices: 0 ID, 1 file path, 2 display name, 3 date added, 4 thumb
     * magic, 5 bucket ID, 6 bucket name, 7 MIME type.
     */
    public static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MINI_THUMB_MAGIC,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE};

    private static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Same order as the image projection, with duration added at index 8 for videos only.
     */
    public static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.MINI_THUMB_MAGIC,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.VideoColumns.DURATION
    };


    private static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;


    public static CursorLoader createImageLoader(Context context) {
        // No selection, so every external image is returned, sorted by date added in descending
        // order.
        return new CursorLoader(context,IMAGE_URI,IMAGE_PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
    }

    /**
     * 按照文件夹查询图片
     *
     * @param args    文件夹ID
     */
    public static CursorLoader createImageLoaderForBucket(Context context, String[] args) {
        // The selection has a single placeholder, so args must hold exactly one bucket ID.
        return new CursorLoader(context, IMAGE_URI, IMAGE_PROJECTION,
                MediaStore.Images.Media.BUCKET_ID + " = ?", args, MediaStore.Images.Media.DATE_ADDED + " desc");
    }

    public static CursorLoader createVideoLoader(Context context) {
        // Matches createImageLoader but for videos, with the duration column included.
        return new CursorLoader(context, VIDEO_URI, VIDEO_PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " desc");
    }

    /**
     * 按照文件夹查询视频
     *
     * @param args    文件夹ID
     */
    public static CursorLoader createVideoLoaderForBucket(Context context, String[] args) {
        // Like the image bucket query, args supplies the one bucket ID bound to the placeholder.
        return new CursorLoader(context, VIDEO_URI, VIDEO_PROJECTION, MediaStore.Video.Media.BUCKET_ID + " = ?", args, MediaStore.Video.Media.DATE_ADDED + " desc");
    }
}

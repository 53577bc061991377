/*
 * Builds loaders that query the external image store for the columns in projection, newest first
 * by date added. One loader returns every image, and the other only the images in one bucket whose
 * id is passed as the selection argument.
 */
package com.baidu.image.photoselector.util;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

public class MediaQuery {

    public static final String[] projection = new String[]{MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MINI_THUMB_MAGIC,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    public static final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static CursorLoader createLoader(Context context) {
        // A null selection and null arguments match every row.
        return new CursorLoader(context, contentUri, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " desc");
    }

    public static CursorLoader createLoader(Context context, String[] args) {
        // args must hold one value, the bucket id, to fill the single ? placeholder.
        return new CursorLoader(context, contentUri, projection,
                MediaStore.Images.Media.BUCKET_ID + " = ?", args,
                MediaStore.Images.Media.DATE_ADDED + " desc");
    }

}

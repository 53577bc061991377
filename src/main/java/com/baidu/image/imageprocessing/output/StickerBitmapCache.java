/*
 * Process-wide cache of sticker bitmaps keyed by file path. getStickerBitmap loads each path once
 * and reuses the result. recycleAll recycles every cached bitmap and empties the map, after which
 * bitmaps handed out earlier must not be drawn.
 */
package com.baidu.image.imageprocessing.output;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.imageprocessing.adapter.StickerItem;

import java.util.Hashtable;
import java.util.Map;

public class StickerBitmapCache {
    /**
     * Hashtable synchronizes each call and rejects null keys and null values, so a null path or a
     * null loaded bitmap makes get or put throw NullPointerException.
     */
    static Map<String, Bitmap> cache = new Hashtable<String, Bitmap>();

    public static Bitmap getStickerBitmap(Context context, StickerItem sticker) {
        String path = sticker.path;
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            bitmap = FileUtils.loadBitmap(context, path);
            cache.put(path, bitmap);
        }

        return bitmap;
    }

    public static void recycleAll() {
        for (String key : cache.keySet()) {
            Bitmap bitmap = cache.get(key);
            bitmap.recycle();
        }

        cache.clear();
    }
}

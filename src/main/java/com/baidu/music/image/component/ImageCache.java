/*
 * Keeps decoded images at two levels. The first is an in-memory LruCache whose budget is counted
 * in kilobytes. The second is a directory under the app cache dir holding one PNG file per key,
 * named by f.a of the key. Memory lookup and disk lookup are separate methods, so a caller can
 * check memory cheaply and leave disk reads to a worker thread. Adding writes to both levels, and
 * clearCache empties both.
 */
package com.baidu.music.image.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.baidu.i.FileSystemUtils;
import com.baidu.i.f;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的两级缓存：内存中按字节数淘汰的 LruCache，磁盘上为缓存目录下以地址摘要命名的文件
 */
public class ImageCache {
    private final LruCache<String, BitmapDrawable> mMemoryCache;
    private final File mDiskCacheDir;

    /**
     * 缓存参数：名字决定磁盘目录，memCacheSize 为内存缓存的大小（KB）
     */
    public static class ImageCacheParams {
        final File diskCacheDir;
        /**
         * The default budget is 5 * 1024 = 5120 KB, in the same unit that sizeOf returns.
         */
        int memCacheSize = 5 * 1024;

        public ImageCacheParams(Context context, String uniqueName) {
            diskCacheDir = new File(context.getCacheDir(), uniqueName);
        }

        public void setMemCacheSize(int memCacheSize) {
            this.memCacheSize = memCacheSize;
        }
    }

    ImageCache(ImageCacheParams params) {
        // Math.max keeps the limit at least 1, because LruCache rejects a zero or negative maximum
        // size.
        mMemoryCache = new LruCache<String, BitmapDrawable>(Math.max(1, params.memCacheSize)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                Bitmap bitmap = value.getBitmap();
                // Each entry is sized in KB with a floor of 1. For example, a 100x100 ARGB_8888
                // bitmap is 40000 bytes, and 40000 / 1024 gives 39.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
        mDiskCacheDir = params.diskCacheDir;
    }

    BitmapDrawable getBitmapFromMemCache(String data) {
        // A null key returns null here instead of reaching LruCache.get, which rejects null keys.
        return data == null ? null : mMemoryCache.get(data);
    }

    File getDiskFile(String data) {
        return new File(mDiskCacheDir, f.a(data));
    }

    Bitmap getBitmapFromDiskCache(String data) {
        File file = getDiskFile(data);
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * 放入内存缓存；磁盘上还没有时写入磁盘
     */
    void addBitmapToCache(String data, BitmapDrawable drawable) {
        mMemoryCache.put(data, drawable);
        File file = getDiskFile(data);
        // An existing file is never rewritten, and nothing is written if the directory cannot be
        // made writable. The memory entry added above is kept in either case.
        if (file.exists() || !FileSystemUtils.ensureWritableDir(mDiskCacheDir.getPath())) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            drawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // The partial file is deleted so that getBitmapFromDiskCache does not decode a broken
            // image and a later add can write the file again.
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    void clearCache() {
        mMemoryCache.evictAll();
        FileSystemUtils.clearDir(mDiskCacheDir.getPath());
    }
}

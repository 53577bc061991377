/*
 * Keeps one process-wide pool of eight reusable ARGB bitmaps, sized by orientation, plus a thread
 * pool that writes bitmaps to JPEG files. Call initBitmaps first. Callers then borrow with
 * takeBitmap and return a bitmap either through releaseBitmap or through saveBitmapAsync, whose
 * task writes the file and then pushes the bitmap back. recycleAll (also reached through release)
 * recycles the pooled bitmaps and drops the pool. After that, takeBitmap returns null and returned
 * bitmaps are recycled instead of pooled.
 */
package com.baidu.image.birecorder.util;

import android.graphics.Bitmap;

import com.baidu.image.birecorder.model.Orientation;
import com.baidu.image.utils.BitmapUtils;
import com.baidu.image.framework.utils.Logger;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

public class DecodeBitmapManager {
    private static DecodeBitmapManager instance = new DecodeBitmapManager();
    /**
     * Up to eight saves run at once; further tasks wait in the executor's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(8);
    LinkedBlockingDeque<Bitmap> bitmapPool;

    public static DecodeBitmapManager getInstance() {
        return instance;
    }

    private DecodeBitmapManager() {
    }

    public void initBitmaps(Orientation orientation){
        Logger.debug("DecodeBitmapManager", "initBitmap");
        // The pool is rebuilt when it is null or empty, and an empty pool includes the case where
        // all eight bitmaps are borrowed. Bitmaps still out are later pushed into the new pool. A
        // non-empty pool keeps its size even if the orientation changed.
        if (bitmapPool == null || bitmapPool.isEmpty()) {
            bitmapPool = new LinkedBlockingDeque<Bitmap>();
            for (int i = 0; i < 8; i++) {
                if(orientation == Orientation.VERTICAL){
                    // Each 480x640 ARGB_8888 bitmap takes 480*640*4 = 1,228,800 bytes, so the
                    // eight together take about 9.8 MB.
                    bitmapPool.push(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
                }else{
                    bitmapPool.push(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
                }
            }
        }
    }

    public Bitmap takeBitmap() throws InterruptedException {
        // take() blocks the calling thread until some bitmap is pushed back.
        return bitmapPool == null ? null : bitmapPool.take();
    }

    public void releaseBitmap(Bitmap bitmap) {
        // Reads the field once, so a concurrent recycleAll that nulls it cannot land between the
        // null check and the push.
        LinkedBlockingDeque<Bitmap> pool = bitmapPool;
        if (pool == null) {
            bitmap.recycle();
        } else {
            pool.push(bitmap);
        }
    }

    public void saveBitmapAsync(String path, Bitmap bitmap) {
        executor.execute(new SaveBitmapTask(path, bitmap));
    }

    public void release() {
        recycleAll();
    }

    public void recycleAll() {
        if (bitmapPool != null && !bitmapPool.isEmpty()) {
            for (Bitmap bitmap : bitmapPool) {
                bitmap.recycle();
            }
            bitmapPool.clear();
        }
        bitmapPool = null;
    }

    class SaveBitmapTask implements Runnable {
        String path;
        Bitmap bitmap;

        SaveBitmapTask(String path, Bitmap bitmap) {
            this.path = path;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            BitmapUtils.saveAsJpeg(bitmap, new File(path));
            // Runs only after the file is written, so the pixels are not reused while saving.
            releaseBitmap(bitmap);
        }
    }
}

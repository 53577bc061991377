/*
 * Loads a bitmap from a file, shrinks it during decoding by a power-of-two sample size, then
 * brings it to the requested size with an exact scale and an optional centred crop, and can round
 * the corners. The file-based revise runs these steps in order: a bounds-only decode, the sampled
 * decode, the Bitmap-based revise, then round. Each step recycles the bitmap it replaced unless
 * that bitmap is the one being returned. Other helpers copy, save and release bitmaps and build a
 * file name from an address and a suffix.
 */
package com.baidu.music.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.baidu.i.f;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的解码、缩放、圆角及保存
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";
    /**
     * ratioType：保持比例缩放到目标尺寸之内
     */
    public static final int RATIO_FIT = 0;
    /**
     * ratioType：保持比例缩放到铺满目标尺寸
     */
    public static final int RATIO_FILL = 1;

    /**
     * 从文件解码并缩放到 width×height；needCrop 时铺满并居中裁剪，radius 大于 0 时加圆角。文件不存在或解码失败时为
     * null。
     */
    public static Bitmap revise(String filePath, int width, int height, int radius, boolean needCrop,
            boolean needScale) {
        // A null path, a missing path or a directory all give null before any decoding is tried.
        if (filePath == null || !new File(filePath).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels, so the sample size can be chosen from the real size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            // The sample doubles while the next halving still covers both target sides. For a
            // 4000×3000 file and a 500×500 target, 2000×1500 passes and 1000×750 passes, but
            // 500×375 fails, so sample is 4 and the decode gives 1000×750. A non-positive target
            // side keeps sample at 1.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        // The same options object is reused, so the bounds flag has to be cleared or the second
        // decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, "revise out of memory : " + filePath);
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        if (width > 0 && height > 0) {
            // Cropping needs the fill ratio so the scaled image covers both sides before the
            // centre is cut out. Without cropping, the fit ratio keeps the whole image inside the
            // target. needScale decides whether small images may be enlarged.
            Bitmap revised = revise(bitmap, width, height, needCrop ? RATIO_FILL : RATIO_FIT, needCrop,
                    needScale, true);
            // The Bitmap-based revise hands back its input when nothing changed, so recycling in
            // that case would destroy the result.
            if (revised != bitmap) {
                bitmap.recycle();
            }
            bitmap = revised;
        }
        if (radius > 0) {
            Bitmap rounded = round(bitmap, radius);
            // round always draws into a new bitmap, so the bitmap it drew from can be recycled
            // without a check.
            bitmap.recycle();
            bitmap = rounded;
        }
        return bitmap;
    }

    /**
     * 按 ratioType 缩放；fixMatrix 时裁剪为正好 width×height；autoScale 为 false 时不放大小图；bestQuality 时缩放使用过滤。
     * 不需要改变时返回原图。
     */
    public static Bitmap revise(Bitmap src, int width, int height, int ratioType, boolean fixMatrix,
            boolean autoScale, boolean bestQuality) {
        int sw = src.getWidth();
        int sh = src.getHeight();
        float sx = (float) width / sw;
        float sy = (float) height / sh;
        // Fill takes the larger factor and fit the smaller. For 1000×750 into 500×500, sx is 0.5
        // and sy about 0.667, so fill scales to 667×500 and fit to 500×375.
        float scale = ratioType == RATIO_FILL ? Math.max(sx, sy) : Math.min(sx, sy);
        // Without autoScale, an image already smaller than the target keeps its size, so the
        // result can stay below width×height even when fixMatrix is set.
        if (scale > 1 && !autoScale) {
            scale = 1;
        }
        Bitmap scaled = src;
        if (scale != 1) {
            // Rounding could turn a very thin side into 0, which createScaledBitmap rejects, so
            // each side is kept at least 1.
            scaled = Bitmap.createScaledBitmap(src, Math.max(1, Math.round(sw * scale)),
                    Math.max(1, Math.round(sh * scale)), bestQuality);
        }
        if (fixMatrix && (scaled.getWidth() > width || scaled.getHeight() > height)) {
            int w = Math.min(width, scaled.getWidth());
            int h = Math.min(height, scaled.getHeight());
            // The crop is centred. In the 667×500 example, w is 500 and the left edge is
            // (667−500)/2 = 83, while the top edge is 0.
            Bitmap cropped = Bitmap.createBitmap(scaled, (scaled.getWidth() - w) / 2,
                    (scaled.getHeight() - h) / 2, w, h);
            // Only an intermediate scaled bitmap is recycled. The source still belongs to the
            // caller, and createBitmap may return the same bitmap when the region covers all of
            // it.
            if (scaled != src && cropped != scaled) {
                scaled.recycle();
            }
            scaled = cropped;
        }
        return scaled;
    }

    /**
     * Paints the source through a clamped shader into a rounded rectangle of the same size, with
     * radius used for both corner axes. The ARGB_8888 output leaves the cut corners transparent.
     * The source is not recycled here.
     */
    private static Bitmap round(Bitmap src, int radius) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        return out;
    }

    public static Bitmap copy(Bitmap src) {
        // getConfig can return null for a bitmap in an unknown format, in which case the copy
        // falls back to ARGB_8888. The copy is mutable.
        return src.copy(src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888, true);
    }

    /**
     * 以 quality 质量写入文件，png 为 true 时写 PNG，否则写 JPEG
     */
    public static boolean writeToFile(Bitmap bitmap, String path, int quality, boolean png) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked. If the directory cannot be made, the
                // FileOutputStream constructor throws and the method returns false.
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            // The result is whatever compress reports. PNG is lossless, so quality only matters
            // for JPEG.
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            LogUtil.e(TAG, "writeToFile " + path + " : " + e);
            return false;
        } finally {
            // The stream is closed in every case, and a failure on close is ignored so it cannot
            // change the returned result.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    public static void clear(Bitmap bitmap) {
        // Null and already recycled bitmaps are both skipped, so the call can be repeated on the
        // same bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 图片在缓存目录中的文件名：地址的摘要加后缀
     */
    public static String getImageNameFromUrl(String url, String postfix) {
        // A null postfix appends nothing.
        return f.a(url) + (postfix != null ? postfix : "");
    }
}

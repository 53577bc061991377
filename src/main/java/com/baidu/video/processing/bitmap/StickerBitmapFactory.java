/*
 * The text variant decodes the resource, copies it into a mutable ARGB_8888 bitmap that a Canvas
 * can draw on, recycles the decoded original and writes the text onto the copy.
 */
package com.baidu.video.processing.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.video.processing.mosaic.TextDesc;

/**
 * Draws sticker bitmaps: an image sticker from its file, a text sticker as its background resource
 * with the text written into the text bounds. Null when the image can't be decoded.
 */
public class StickerBitmapFactory {

    public static Bitmap createBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap createBitmap(int resId, TextDesc desc) {
        Resources resources = FrameworkManager.getInstance().getContext().getResources();
        Bitmap background = BitmapFactory.decodeResource(resources, resId);
        if (background == null) {
            return null;
        }
        Bitmap bitmap = background.copy(Bitmap.Config.ARGB_8888, true);
        background.recycle();
        if (desc == null || TextUtils.isEmpty(desc.text)) {
            return bitmap;
        }
        RectF bounds = desc.getBounds();
        if (bounds == null) {
            // Without bounds, the text spans the whole bitmap.
            bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(desc.textColor);
        if (!TextUtils.isEmpty(desc.font)) {
            paint.setTypeface(Typeface.create(desc.font, Typeface.NORMAL));
        }
        // the text fills the bounds' height and is shrunk to fit their width
        paint.setTextSize(bounds.height() * 0.8f);
        float width = paint.measureText(desc.text);
        if (width > bounds.width() && width > 0) {
            // Shrinks in proportion: bounds 200 wide and 100 high give size 80; if the text then
            // measures 400, the size becomes 80 × 200 / 400 = 40 and the width is measured again.
            // The width > 0 test keeps the division away from zero.
            paint.setTextSize(paint.getTextSize() * bounds.width() / width);
            width = paint.measureText(desc.text);
        }
        float x;
        // Alignment 1 centres the text, 2 puts it against the right edge, and any other value puts
        // it against the left edge.
        if (desc.alignment == 1) {
            x = bounds.centerX() - width / 2;
        } else if (desc.alignment == 2) {
            x = bounds.right - width;
        } else {
            x = bounds.left;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean centres the glyphs on
        // the bounds: ascent −30 and descent 10 put the baseline 10 below centerY.
        float y = bounds.centerY() - (metrics.ascent + metrics.descent) / 2;
        new Canvas(bitmap).drawText(desc.text, x, y, paint);
        return bitmap;
    }
}

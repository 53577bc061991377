/*
 * Holds one placed sticker: the bitmap to draw, a transform matrix, corner points in bitmap space,
 * a selection flag and two stroke paints. The constructor loads the source picture from the
 * sticker cache and, when the adapter item carries text descriptions, renders them onto it through
 * TextRenderer; otherwise the source itself is drawn. setText re-renders after an edit, and
 * hitTest maps a touch back through the inverse matrix to find which text was hit, using bounds
 * that TextRenderer wrote into each description. Call release last, because it leaves the bitmap
 * references null.
 */
package com.baidu.image.imageprocessing.sticker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.utils.BundleSerializer;
import com.baidu.image.imageprocessing.output.StickerBitmapCache;

public class StickerItem {
    private Bitmap bitmap;
    /**
     * Ten floats as x,y pairs: the four bitmap corners clockwise from top-left, then the centre,
     * all in untransformed bitmap space.
     */
    private float[] corners;
    private boolean selected;
    private float[] points;
    private Paint borderPaint;
    private Paint dashPaint;
    private Matrix matrix;

    /**
     * Null when the adapter item has no text descriptions; getText then returns null and hitTest
     * returns -1.
     */
    private TextDesc texts[];
    private int mode;
    /**
     * The cached picture. Without texts, bitmap is this same object, which is why every recycle
     * path first compares the two.
     */
    private Bitmap sourceBitmap;

    private float scale;
    
    public void setScale(float scale) {
        this.scale = scale;
    }

    public Paint getDashPaint() {
        return dashPaint;
    }

    /**
     * Recycles only a rendered bitmap, leaving the cached source untouched, then drops both
     * references.
     */
    public void release() {
        if (sourceBitmap != bitmap)
            bitmap.recycle();

        sourceBitmap = null;
        bitmap = null;
    }

    public float[] getPoints() {
        return points;
    }

    public float getScale() {
        return scale;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isSelected() {
        return selected;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Paint getBorderPaint() {
        return borderPaint;
    }

    public float[] getCorners() {
        return corners;
    }

    /**
     * The outgoing bitmap is recycled unless it is the source; corners are not recomputed, so they
     * keep describing the old size.
     */
    public void setBitmap(Bitmap bitmap) {
        if (sourceBitmap != this.bitmap)
            this.bitmap.recycle();
        this.bitmap = bitmap;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The width and height are the area used for the random initial placement; the rotation angle
     * comes from the adapter item.
     */
    public StickerItem(com.baidu.image.imageprocessing.adapter.StickerItem item, int width, int height) {
        points = new float[10];
        scale = 1;
        sourceBitmap = StickerBitmapCache.getStickerBitmap(AppManager
                .getInstance().getContext(), item);
        if (item.textDescs != null) {
            texts = new TextDesc[item.textDescs.length];
            for (int i = 0; i < texts.length; i++) {
                // Each description goes through a serialize and deserialize round trip, and
                // setText later edits the results rather than the adapter item's objects.
                texts[i] = BundleSerializer.deserialize(BundleSerializer.serialize(item.textDescs[i]),
                        TextDesc.CREATOR);
            }
            mode = item.type;
            bitmap = TextRenderer.renderSticker(sourceBitmap, texts, mode);
        } else
            bitmap = sourceBitmap;

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setFilterBitmap(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2.0f);
        borderPaint.setColor(Color.WHITE);
        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setARGB(0x99, 225, 62, 63);
        dashPaint.setStrokeWidth(2.0f);
        dashPaint.setPathEffect(new DashPathEffect(new float[] { 10, 10, 10,
                10 }, 0.0f));
        matrix = new Matrix();
        // Random placement: x falls in [0, width - bitmapWidth), and y is offset by 100. Example:
        // width 1080 with a 200-pixel bitmap gives x between 0 and 880.
        matrix.postTranslate((float)Math.random() * (width - bitmap.getWidth()), ((float)Math.random() * (height - bitmap.getHeight())) + 100);
        // preRotate about the bitmap centre rotates in bitmap space before the translation, so a
        // non-zero angle keeps the sticker at its placement.
        matrix.preRotate(item.rotate, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        corners = new float[] { 0.0f, 0.0f, w, 0.0f, w, h, 0.0f, h, w / 2.0f,
                h / 2.0f };
    }

    /**
     * The index must be valid and texts non-null. The bitmap is re-rendered because modes 1 and 2
     * size it from the text, so the corners are rebuilt too; the return value is always true.
     */
    public boolean setText(int i, String str) {
        texts[i].setText(str);
        if (bitmap != sourceBitmap)
            bitmap.recycle();
        bitmap = TextRenderer.renderSticker(sourceBitmap, texts, mode);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        corners = new float[] { 0.0f, 0.0f, w, 0.0f, w, h, 0.0f, h, w / 2.0f,
                h / 2.0f };
        return true;
    }

    /**
     * The inverse matrix takes the touch into bitmap space, e.g. a translation of (100,200) maps a
     * touch at (150,260) to (50,60). The texts are checked in order and the first one whose bounds
     * contain the point wins.
     */
    public int hitTest(double x, double y) {
        if (texts != null) {
            for (int i = 0; i < texts.length; i++) {
                Matrix matrix = new Matrix();
                getMatrix().invert(matrix);
                float[] pp = new float[2];
                matrix.mapPoints(pp, new float[] { (float) x, (float) y });
                if (texts[i].getBounds().contains(pp[0], pp[1])) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    public TextDesc getText(int i) {
        if (texts == null)
            return null;
        return texts[i];
    }
    
    public TextDesc[] getTexts() {
        return texts;
    }
}

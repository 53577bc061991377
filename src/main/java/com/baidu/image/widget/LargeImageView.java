/*
 * Draws a tall image by decoding only a band of it with BitmapRegionDecoder, rather than loading
 * the whole bitmap. setImagePath opens the decoder, setImageSize fixes the scale and sample size,
 * and onScrollY moves the band as the surrounding view scrolls. Each change recomputes visibleRect
 * in view pixels and decodeRect in image pixels through updateRects. onDraw then decodes
 * decodeRect and stretches the result into visibleRect.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.baidu.image.utils.ScreenUtils;

import java.io.IOException;

public class LargeImageView extends ImageView {

    private BitmapRegionDecoder decoder;
    private int imageWidth;
    private int imageHeight;
    /**
     * Both rects are changed in place by updateRects and read in onDraw.
     */
    private volatile Rect decodeRect;
    private volatile Rect visibleRect;
    private BitmapFactory.Options decodeOptions;
    /**
     * Image pixels per view pixel, measured along the width.
     */
    private float scale;

    // view 的高和宽
    private int viewWidth;
    private int viewHeight;

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        decodeRect = new Rect();
        visibleRect = new Rect();
        decodeOptions = new BitmapFactory.Options();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap;
        try {
            // With no decoder set yet this throws NullPointerException, which is caught, so
            // nothing is drawn until setImagePath has run.
            bitmap = decoder.decodeRegion(decodeRect, decodeOptions);

            Log.i("LargeImageView", "onDraw mRect: " + visibleRect.toString());
        } catch (Exception ex) {
            // 解码失败时不绘制
            return;
        }
        // 显示.
        canvas.drawBitmap(bitmap, null, visibleRect, new Paint());

        // Each frame decodes a fresh bitmap, so it is recycled right after drawing.
        bitmap.recycle();
    }

    public void setImagePath(String path) throws IOException {
        // Throws IOException to the caller if the file cannot be opened or decoded.
        decoder = BitmapRegionDecoder.newInstance(path, false);
        postInvalidate();
    }

    public void setImageSize(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

        // 放大倍数为原图宽除以控件的宽
        scale = (float) imageWidth / viewWidth;

        this.visibleRect.left = 0;
        // The top starts above the view, and updateRects clamps it to 0. Example: image 2000x6000,
        // view 1000x3000 and screen height 1920 give scale 2.0, sample size 2, visibleRect
        // 0,0,1000,2880 and decodeRect 0,0,2000,5760.
        this.visibleRect.top = -viewWidth;
        this.visibleRect.right = viewWidth;
        this.visibleRect.bottom = ScreenUtils.getScreenHeight() * 3 / 2;

        this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        // This is integer division, so a 1500-wide image in a 1000-wide view samples at 1.
        // viewWidth must be non-zero, or this throws ArithmeticException.
        this.decodeOptions.inSampleSize = this.imageWidth / this.viewWidth;
        updateRects();

        requestLayout();
        invalidate();
    }

    // 限制可见区域，并按比例换算出原图中需要解码的区域
    private void updateRects() {
        Rect rect = this.visibleRect;

        // Both callers set left and right to 0 and viewWidth, so only the top and bottom need
        // clamping to the view.
        if (rect.bottom > viewHeight) {
            rect.bottom = viewHeight;
        }

        if (rect.top < 0) {
            rect.top = 0;
        }

        // Every edge is scaled by the same factor and truncated; right and bottom are capped at
        // the image size so the decoder never reads past it.
        decodeRect.left = (int) (rect.left * scale);
        decodeRect.top = (int) (rect.top * scale);
        decodeRect.right = (int) (rect.right * scale);
        if (decodeRect.right > imageWidth) {
            decodeRect.right = imageWidth;
        }
        decodeRect.bottom = (int) (rect.bottom * scale);
        if (decodeRect.bottom > imageHeight) {
            decodeRect.bottom = imageHeight;
        }
    }

    // 根据scroll 的不同，计算当前的可见区域
    public void onScrollY(int topY) {
        Log.i("LargeImageView", "onscroll topY: " + topY);
        visibleRect.left = 0;
        // The band reaches half a screen above topY and one and a half screens below it. Example:
        // screen 1920 and topY 1000 give 40 to 3880, and with viewHeight 3000 the bottom is
        // clamped to 3000.
        visibleRect.top = topY - (ScreenUtils.getScreenHeight() / 2);
        visibleRect.right = viewWidth;
        visibleRect.bottom = topY + ScreenUtils.getScreenHeight() * 3 / 2;

        updateRects();

        invalidate();
    }
}

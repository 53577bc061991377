/*
 * Paints a bitmap as a filled circle: a BitmapShader with CLAMP tiling on an anti-aliased Paint
 * fills the circle drawn in draw(), the intrinsic size is the bitmap's, and alpha and colour
 * filter go straight to that Paint.
 */
package com.baidu.image.widget.video.danmu;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleAvatarDrawable extends Drawable {

    private Paint paint;
    private Bitmap bitmap;

    public CircleAvatarDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        // 设置BitmapShader
        paint.setShader(bitmapShader);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

    }

    @Override
    public void draw(Canvas canvas) {
        // Centre and radius come from the bitmap size, not getBounds(), and integer division
        // rounds down: a 41x41 bitmap gives centre (20,20) and radius 20. When height is below
        // width the circle runs past the bitmap's top and bottom, where CLAMP repeats the edge
        // pixels.
        canvas.drawCircle(getIntrinsicWidth() / 2, getIntrinsicHeight() / 2, getIntrinsicWidth() / 2, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }


    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

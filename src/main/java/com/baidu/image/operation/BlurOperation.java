/*
 * Produces a blurred, tinted copy of a bitmap on the CPU operation path. doWork asks the native
 * blur process for a blurred bitmap, paints one color over a rectangle covering the whole bitmap,
 * and hands the result to onResponse. The tag includes the source's hash code, so operations on
 * different bitmaps get different tags.
 */
package com.baidu.image.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.baidu.image.framework.effect.NativeBlurProcess;
import com.baidu.image.framework.operation.CpuOperation;

public class BlurOperation extends CpuOperation {

    private Bitmap source;
    
    public BlurOperation(Bitmap source) {
        this.source = source;
    }
    
    @Override
    protected boolean doWork() {
        // A null source fails the operation before anything is delivered.
        if (null == source) {
            return false;
        } else {
            Bitmap blurBitmap = 
                    NativeBlurProcess.getInstance().blur(source, 50, 0.4f);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(blurBitmap);
            Rect rect = new Rect(0, 0, blurBitmap.getWidth(), 
                    blurBitmap.getHeight());
            paint.setColor(0xb3000000);
            canvas.drawRect(rect, paint);
            onResponse(blurBitmap);
            return true;
        }
    }

    @Override
    public String getTag() {
        return BlurOperation.class.getSimpleName() + source.hashCode();
    }

}

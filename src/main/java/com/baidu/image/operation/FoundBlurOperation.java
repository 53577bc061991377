/*
 * Blurs one bitmap as a CPU operation and posts the result, tagged with its rank, as a
 * HotRankModel. The setters choose blur radius, scale, a dark overlay and whether to recycle the
 * source, and they only take effect if called before doWork runs. doWork blurs through the shared
 * NativeBlurProcess, optionally darkens the blurred image, optionally recycles the source, and
 * then posts.
 */
package com.baidu.image.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.baidu.image.framework.effect.NativeBlurProcess;
import com.baidu.image.framework.operation.CpuOperation;
import com.baidu.image.model.HotRankModel;

public class FoundBlurOperation extends CpuOperation {

    private Bitmap source;

    private boolean blurBackground = false;

    private boolean recycleSource = false;

    /**
     * Default radius, used unless setBlurRadius is called.
     */
    private float blurRadius = 50.0f;
    
    /**
     * Default of 0.2 matches setScaleDown(true), so blurring runs on a reduced copy unless scaling
     * is turned off.
     */
    private float blurScale = 0.2f;
    
    private int rank = 0;
    
    public FoundBlurOperation(Bitmap source, int rank){
    	
    	this.source = source;
    	this.rank = rank;
    	
    }

    /**
     * 高斯模糊后是否销毁原图
     * 
     * @param recycleSource
     */
    public void setRecycleSource(boolean recycleSource) {
        this.recycleSource = recycleSource;
    }

    /**
     * 设置是否再次在背景上叠加黑色的半透明
     * 
     * @param blurBackground
     */
    public void setBlurBackground(boolean blurBackground) {
        this.blurBackground = blurBackground;
    }

    /**
     * 设置模糊半径
     * 
     * @param blurRadius
     */
    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    /**
     * Blurs a copy scaled to 0.2 when set, the full size otherwise.
     */
    public void setScaleDown(boolean scaleDown) {
        this.blurScale = scaleDown ? 0.2f : 1.0f;
    }

    @Override
    public String getKey() {
        return "FoundBlurOperation";
    }



    @Override
    protected boolean doWork() {

        boolean result = false;

        // With no source nothing is posted and the operation reports failure.
        if (null == source) {
            return result;
        }

        Bitmap bitmap = source;

        NativeBlurProcess blurProcess = NativeBlurProcess.getInstance();
        // From here on the overlay and the post use whatever bitmap blur returns, not the source.
        bitmap = blurProcess.blur(bitmap, blurRadius, blurScale);

        // 设置是否再次在背景上叠加黑色的半透明
        if (blurBackground) {
            Paint paint = new Paint();
            Canvas canvas = new Canvas(bitmap);
            Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            paint.setColor(Color.parseColor("#000000"));
            // Alpha 76 of 255 gives roughly 30% opaque black over the blurred image.
            paint.setAlpha(76);
            canvas.drawRect(dst, paint);
        }

        // Recycling happens only after blur has read the source, and clearing the field stops a
        // later run from touching the recycled bitmap.
        if (recycleSource) {
            source.recycle();
            source = null;
        }

        // 通知到UI
        postByIdentity(new HotRankModel(rank, bitmap));

        // True is reached only after the result has been posted.
        result = true;

        return result;
    }
}

/*
 * Blurs a bitmap on a CPU operation and posts the blurred result, paired with a rank id, as a
 * HotRankModel event. Callers set the flags before the operation runs. doWork reads them once: it
 * blurs with the native blur at the current radius and the fixed scale, may darken the result with
 * a translucent black layer, and may recycle the source afterwards.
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

public class BlurImageOperation extends CpuOperation{
    private Bitmap bitmap;

    private boolean overlay = false;

    private boolean recycleSource = false;

    /**
     * The default radius is 50 and can be changed through setBlurRadius. It is passed straight to
     * the native blur together with scale.
     */
    private float blurRadius = 50;

    /**
     * Has no setter, so every blur uses this value.
     */
    private float scale = 0.2f;

    private int  rankId;

    public BlurImageOperation(Bitmap bitmap,int rankId) {
        this.bitmap = bitmap;
        this.rankId = rankId;
    }
    
    /**
     * set if operation will recycle the source bitmap.
     * 
     * @param recycleSource
     */
    public void setRecycleSource(boolean recycleSource) {
        this.recycleSource = recycleSource;
    }

    /**
     * set if operation will overlay a color.
     * 
     * @param overlay
     */
    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }
    
    public void setBlurRadius(float blurRadius){
        this.blurRadius = blurRadius;
    }

    @Override
    protected boolean doWork() {
        // With no source bitmap nothing is blurred, no event is posted and doWork returns false.
        if (bitmap == null) {
            return false;
        }
        NativeBlurProcess blur = NativeBlurProcess.getInstance();
        Bitmap result = blur.blur(bitmap, blurRadius, scale);

        if (overlay ) {
            Paint paint = new Paint();
            Canvas canvas = new Canvas(result);
            Rect rect = new Rect (0, 0, result.getWidth(), result.getHeight());
            paint.setColor(Color.parseColor("#000000"));
            // Alpha 76 out of 255 lays roughly 30 percent black over the whole blurred image.
            paint.setAlpha(76);
            canvas.drawRect(rect, paint);
        }
        
        // Recycling comes only after the blur has read the source. The field is then cleared so
        // the recycled bitmap is not used again.
        if (recycleSource) {
            bitmap.recycle();
            bitmap = null;
        } 
        postEvent(new HotRankModel(rankId,result));
        return true;
    }

    @Override
    public String getTag() {
        return "FoundBlurOperation";
    }

}

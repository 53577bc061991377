/*
 * Blurs a whole source bitmap natively, optionally darkens it with a translucent black layer, and
 * publishes it as a HotRankModel tagged with the rank id. The setters change radius, overlay and
 * source recycling, so they must be called before doWork runs.
 */
package com.baidu.image.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.baidu.image.framework.effect.NativeBlurProcess;
import com.baidu.image.framework.operation.BitmapOperation;
import com.baidu.image.model.HotRankModel;

/**
 * 圆圈上方模糊化
 */
public class OverlayBlurOperation extends BitmapOperation {

    private Bitmap sourceBitmap;

    private boolean drawOverlay = false;    //是否在原图上面覆盖一层颜色
    private boolean recycleSource = false;  //是否回收原图
    private float blurRadius = 50f;         //模糊半径
    private float blurScale = 0.2f;         //缩放尺寸
    private int rankId=0;                  //排行榜（背景图）Id

    public OverlayBlurOperation(Bitmap sourceBitmap, int rankId) {
        this.sourceBitmap = sourceBitmap;
        this.rankId = rankId;
    }

    public void setRecycleSource(boolean recycleSource) {
        this.recycleSource = recycleSource;
    }

    public void setDrawOverlay(boolean drawOverlay) {
        this.drawOverlay = drawOverlay;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    @Override
    protected boolean doWork() {
        if (null != sourceBitmap) {
            // The blur reads the source itself, so recycling the source has to wait until this
            // call returns.
            Bitmap bgBitmap = NativeBlurProcess.getInstance().blur(sourceBitmap, blurRadius, blurScale);

            if (drawOverlay) {
                //设置顶层黑色图层透明度
                Paint paint = new Paint();
                Canvas canvas = new Canvas(bgBitmap);
                Rect rect = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
                paint.setColor(Color.parseColor("#000000"));
                // Alpha 76 of 255 makes the black layer about 30 percent opaque.
                paint.setAlpha(76);
                canvas.drawRect(rect, paint);
            }

            // Recycling frees the caller's bitmap, so a caller that enables it must not draw that
            // bitmap afterwards; nulling the field makes a second doWork return false.
            if (recycleSource) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
            setResult(new HotRankModel(rankId, bgBitmap));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getName() {
        return "FoundBlurOperation";
    }
}

/*
 * Produces a blurred background from the bottom band of a source bitmap: doWork crops that band to
 * a proportion set by two dimension resources, blurs it natively, optionally darkens it, and hands
 * the result on as a HotRankModel keyed by the rank id. Set the overlay flag before doWork runs,
 * since doWork reads it only once.
 */
package com.baidu.image.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.effect.NativeBlurProcess;
import com.baidu.image.framework.operation.BitmapOperation;
import com.baidu.image.model.HotRankModel;

/**
 * 找图页模糊操作，会对该背景图进行截取
 */
public class BottomBlurOperation extends BitmapOperation {

    private Bitmap sourceBitmap;

    private boolean drawOverlay = false;    //是否在原图上面覆盖一层颜色
    private boolean recycleSource = false;  //是否回收原图
    private float blurRadius = 50f;         //模糊半径
    private float blurScale = 0.2f;         //缩放尺寸
    private int rankId;                  //排行榜（背景图）Id

    public BottomBlurOperation(Bitmap sourceBitmap, int rankId) {
        this.sourceBitmap = sourceBitmap;
        this.rankId = rankId;
    }

    /**
     * 是否在模糊图上覆盖黑色图层
     */
    public void setDrawOverlay(boolean drawOverlay) {
        this.drawOverlay = drawOverlay;
    }

    @Override
    protected boolean doWork() {
        if (null != sourceBitmap) {
            final int width = sourceBitmap.getWidth();
            final int height = sourceBitmap.getHeight();
            int resultW = 0;
            int resultH = 0;
            // Casting the first size to float keeps the division fractional, so 600 over 240 gives
            // 2.5 rather than 2.
            final float ratio = (float) getDimension(R.dimen.activ_headview_pic_heigt)
                    / getDimension(R.dimen.activ_headview_pic1_heigt);
            //找图页的背景图要根据背景图的高宽设置截取出指定高宽比的bitmap
            resultH = (int) ((float) height / ratio);
            resultW = width;
            Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, height - resultH, resultW, resultH);
            Bitmap bgBitmap = NativeBlurProcess.getInstance().blur(bitmap, blurRadius, blurScale);

            if (drawOverlay) {
                //覆盖黑色图层
                Paint paint = new Paint();
                Canvas canvas = new Canvas(bgBitmap);
                Rect rect = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
                paint.setColor(Color.parseColor("#000000"));
                // Alpha 76 of 255 makes the black layer about 30 percent opaque over the blur.
                paint.setAlpha(76);
                canvas.drawRect(rect, paint);
            }

            if (recycleSource) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
            setResult(new HotRankModel(rankId, bgBitmap));
            return true;
        } else {
            // With no source there is nothing to blur, so the operation reports failure and sets
            // no result.
            return false;
        }
    }

    @Override
    public String getName() {
        return "FoundBlurOperation";
    }

    /**
     * getDimensionPixelSize converts the resource to whole pixels for the current screen density.
     */
    private int getDimension(final int id) {
        return BaiduImageApplication.getInstance().getResources().getDimensionPixelSize(id);
    }
}

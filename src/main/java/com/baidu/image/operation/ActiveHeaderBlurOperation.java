/*
 * Crops the lower part of a source bitmap, blurs it with the native blur process, optionally lays
 * a translucent black layer over it, and posts the result in a HotRankModel tagged with the rank
 * type. doWork does all of this only when the source bitmap is non-null; otherwise it posts
 * nothing and returns false. setDarken must be called before doWork runs to take effect.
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
import com.baidu.image.framework.operation.CpuOperation;
import com.baidu.image.model.HotRankModel;

/**
 * 热门高斯模糊背景图片，带遮罩
 *
 */
public class ActiveHeaderBlurOperation extends CpuOperation {

    /**
     * 是否变暗
     */
    private boolean darken = false;

    /**
     * recycle原始图片bitmap
     */
    private boolean recycleSource = false;

    /**
     * 模糊半径
     */
    private float blurRadius = 50;

    /**
     * 模糊缩放比例
     */
    private float blurScale = 0.2f;

    /**
     * 原始图片
     */
    private Bitmap sourceBitmap;

    /**
     * Copied into the posted HotRankModel alongside the blurred bitmap.
     */
    private int rankType;

    public ActiveHeaderBlurOperation(Bitmap sourceBitmap, int rangType) {
        this.sourceBitmap = sourceBitmap;
        this.rankType = rangType;
    }

    public void setDarken(boolean darken) {
        this.darken = darken;
    }

    @Override
    protected boolean doWork() {

        boolean success = false;

        if (sourceBitmap != null) {

            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            int headImageWidth = getPixelDimension(R.dimen.activ_headview_pic_heigt);
            int headImageMaskWidth = getPixelDimension(R.dimen.activ_headview_pic1_heigt);
            // Keeps the bottom height * mask / head rows, with the float cast avoiding integer
            // division; e.g. height 1000, head 300 and mask 150 give a ratio of 2.0 and a
            // cropHeight of 500.
            int cropHeight = (int) (height / (headImageWidth / (float) headImageMaskWidth));
            // 裁切
            Bitmap blurSource = Bitmap.createBitmap(sourceBitmap, 0,
                    height - cropHeight, width, cropHeight);

            Bitmap blur = null;

            // 模糊
            blur = NativeBlurProcess.getInstance().blur(blurSource, blurRadius,
                    blurScale);
            // 是否变暗
            if (darken) {
                // 遮罩
                Paint paint = new Paint();
                Canvas canvas = new Canvas(blur);
                Rect rect = new Rect(0, 0, blur.getWidth(), blur.getHeight());
                paint.setColor(Color.parseColor("#000000"));
                // Alpha 76 of 255 gives about 30% black over the blurred image.
                paint.setAlpha(76);
                canvas.drawRect(rect, paint);
            }

            if (recycleSource) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }

            HotRankModel model = new HotRankModel(rankType, blur);
            // Posted only after any darkening, so receivers get the final bitmap.
            postByIdentity(model);
            success = true;
        }

        return success;
    }

    @Override
    public String getKey() {
        return "FoundBlurOperation";
    }

    /**
     * Reads the dimension from the application resources as a whole pixel size.
     */
    private int getPixelDimension(int id) {
        return BaiduImageApplication.getInstance().getResources()
                .getDimensionPixelSize(id);
    }

}

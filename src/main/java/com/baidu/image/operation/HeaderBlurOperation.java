/*
 * Cuts a strip from a header bitmap, blurs it and posts the result, paired with a rank id, as a
 * HotRankModel event. The strip spans the screen width and is taken from the bottom of the taller
 * header dimension, using the smaller dimension as its height. The blur uses a fixed radius of 150
 * and a scale of 0.2. An optional translucent black overlay can be drawn on top.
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
import com.baidu.image.utils.UiUtils;

public class HeaderBlurOperation extends CpuOperation {
    private Bitmap bitmap;

    private boolean overlay = false;

    private boolean recycleSource = false;

    private float blurRadius = 150;

    private float scale = 0.2f;

    private int rankId;

    public HeaderBlurOperation(Bitmap bitmap, int rankId) {
        this.bitmap = bitmap;
        this.rankId = rankId;
    }

    /**
     * set if operation will overlay a color.
     * 
     * @param overlay
     */
    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }

    @Override
    protected boolean doWork() {
        if (bitmap == null) {
            return false;
        }
        
        // The crop starts at y equal to the full header height minus the strip height, so it
        // covers the bottom of the header. For example, 300 px and 100 px give rows 200 to 299.
        // createBitmap throws IllegalArgumentException if the bitmap is narrower than the screen
        // or shorter than the full header height.
        Bitmap source=Bitmap.createBitmap(bitmap, 0, resolveDimension(R.dimen.activ_headview_pic_heigt)-resolveDimension(R.dimen.activ_headview_pic1_heigt), UiUtils.getScreenWidth(BaiduImageApplication.getInstance()), resolveDimension(R.dimen.activ_headview_pic1_heigt));
        
        NativeBlurProcess blur = NativeBlurProcess.getInstance();
        Bitmap result = blur.blur(source, blurRadius, scale);

        if (overlay) {
            Paint paint = new Paint();
            Canvas canvas = new Canvas(result);
            Rect rect = new Rect(0, 0, result.getWidth(), result.getHeight());
            paint.setColor(Color.parseColor("#000000"));
            // Alpha 76 out of 255 lays roughly 30 percent black over the blurred strip.
            paint.setAlpha(76);
            canvas.drawRect(rect, paint);
        }

        if (recycleSource) {
            bitmap.recycle();
            bitmap = null;
        }
        postEvent(new HotRankModel(rankId, result));
        return true;
    }

    @Override
    public String getTag() {
        return "FoundBlurOperation";
    }

    /**
     * Converts a dimension resource to whole pixels for the current display.
     */
    private int resolveDimension(int id) {
        return BaiduImageApplication.getInstance().getResources()
                .getDimensionPixelSize(id);
    }

}

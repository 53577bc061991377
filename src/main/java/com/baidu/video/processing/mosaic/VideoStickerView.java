package com.baidu.video.processing.mosaic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.video.processing.model.VideoStickersInfo;

import java.util.List;

/**
 * Shows over the player the stickers of the frame being drawn. Sticker positions are in the
 * mosaic workspace, scaled here to the view's size as StickerCloneView does.
 */
public class VideoStickerView extends View {
    private VideoStickersInfo stickersInfo;
    private int drawIndex;
    private int width;
    private int height;

    public VideoStickerView(Context context) {
        super(context);
    }

    public VideoStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickersInfo(VideoStickersInfo stickersInfo) {
        this.stickersInfo = stickersInfo;
        invalidate();
    }

    public List<Sticker> getStickers(int frame) {
        return stickersInfo.getStickersAt(frame);
    }

    /**
     * The player turns editing off while playing; this view only draws, so there is nothing to turn off.
     */
    public void setEditEnabled(boolean enabled) {
    }

    public void setStickerText(int index, String text) {
        if (stickersInfo.getStickers().get(index).updateText(text)) {
            invalidate();
        }
    }

    public void setSticker(StickerData data, int index) {
        stickersInfo.getStickers().set(index, new Sticker(data, width, height));
        invalidate();
    }

    public void setDrawIndex(int drawIndex) {
        this.drawIndex = drawIndex;
        invalidate();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures to the video size, as the player's PhotoView does.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stickersInfo == null || width == 0) {
            return;
        }
        float factor = (float) width / StickerCloneView.getScaleMeasuredWidth();
        for (Sticker sticker : stickersInfo.getStickersAt(drawIndex)) {
            float[] points = new float[10];
            sticker.getTransform().mapPoints(points, sticker.getCorners());
            // Turned and scaled around the bitmap centre, then moved to the sticker centre
            // (points 8 and 9).
            Matrix m = new Matrix();
            m.postTranslate(-sticker.getBitmap().getWidth() / 2f, -sticker.getBitmap().getHeight() / 2f);
            m.postRotate(sticker.getRotation());
            m.postScale(sticker.getScale() * factor, sticker.getScale() * factor);
            m.postTranslate(points[8] * factor, points[9] * factor);
            canvas.drawBitmap(sticker.getBitmap(), m, null);
        }
    }
}

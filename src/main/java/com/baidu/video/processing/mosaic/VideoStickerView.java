package com.baidu.video.processing.mosaic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.image.widget.BIMenuDialog;
import com.baidu.video.processing.R;
import com.baidu.video.processing.model.VideoStickersInfo;

import java.util.List;

/**
 * Shows over the player the stickers of the frame being drawn. Sticker positions are in the
 * mosaic workspace, scaled here to the view's size as StickerCloneView does. While editing, a tap
 * on a shown sticker selects it and opens its menu.
 */
public class VideoStickerView extends View {
    private VideoStickersInfo stickersInfo;
    private int drawIndex;
    private int width;
    private int height;
    private boolean editEnabled = true;
    private StickerViewCallback callback;
    BIMenuDialog menuDialog;

    public interface StickerViewCallback {
        void onStickerChanged();

        void onStickerSelected();

        void onStickerDeselected();
    }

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
     * The player turns editing off while playing.
     */
    public void setEditEnabled(boolean enabled) {
        editEnabled = enabled;
    }

    public void setCallback(StickerViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editEnabled || stickersInfo == null || width == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float factor = (float) width / StickerCloneView.getScaleMeasuredWidth();
            List<Sticker> shown = stickersInfo.getStickersAt(drawIndex);
            // The last laid sticker lies on top, so it is hit first.
            for (int i = stickersInfo.getStickers().size() - 1; i >= 0; i--) {
                Sticker sticker = stickersInfo.getStickers().get(i);
                if (shown.contains(sticker) && isInside(sticker, event.getX() / factor, event.getY() / factor)) {
                    VideoStickersInfo.setSelectedIndex(i);
                    callback.onStickerSelected();
                    menuDialog = new BIMenuDialog(getContext());
                    menuDialog.setItems(new int[]{R.string.delete});
                    menuDialog.setListener(new StickerMenuListener(this));
                    menuDialog.setOnDismissListener(new StickerDismissListener(this));
                    menuDialog.show();
                    return true;
                }
            }
            // A tap beside the stickers ends the selection, so the next pick lays a new one.
            VideoStickersInfo.setSelectedIndex(-1);
            callback.onStickerDeselected();
        }
        return true;
    }

    private static boolean isInside(Sticker sticker, float x, float y) {
        Matrix inverse = new Matrix();
        sticker.getTransform().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.getBitmap().getWidth()
                && point[1] <= sticker.getBitmap().getHeight();
    }

    /**
     * Menu item 0 removes the selected sticker.
     */
    void onMenuItemSelected(int position) {
        int index = VideoStickersInfo.getSelectedIndex();
        if (position == 0 && index >= 0) {
            stickersInfo.removeSticker(index);
            invalidate();
            callback.onStickerChanged();
        }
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

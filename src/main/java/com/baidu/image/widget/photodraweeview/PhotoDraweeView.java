/*
 * Drawee view that draws its image through a transform matrix that touch gestures change.
 * PhotoGestureListener turns detector events into calls to scaleBy, translateBy, toggleScale and
 * onSingleTap. A scale or drag that changes the matrix is followed by checkBounds, and onDraw
 * applies the matrix to the canvas. setImageSize, setZoomable(false) and a double tap at scale 2
 * or more reset the matrix to identity.
 */
package com.baidu.image.widget.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可以双指缩放、双击放大、拖动的图片，单击时通知点击监听
 */
public class PhotoDraweeView extends SimpleDraweeView {

    /**
     * MIN_SCALE is the floor for pinching, MID_SCALE is the level a double tap zooms to, and
     * maxScale is the ceiling.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;

    /**
     * Changed only by scaling, translation and reset in this class, so its X scale is the zoom
     * level; displayRect is scratch space reused by mapDisplayRect and checkBounds.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private DoubleClickListener doubleClickListener;
    private boolean zoomable = true;
    private float maxScale = 3.0f;
    /**
     * Both are 0 until setImageSize; mapDisplayRect then uses the whole view.
     */
    private int imageWidth;
    private int imageHeight;

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        PhotoGestureListener listener = new PhotoGestureListener(this);
        gestureDetector = new GestureDetector(context, listener);
        scaleDetector = new ScaleGestureDetector(context, listener);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public void setOnDoubleClick(DoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    /**
     * 不可缩放时恢复原始大小，双指和双击都不再缩放
     */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            drawMatrix.reset();
            invalidate();
        }
    }

    public void setMaximumScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /**
     * 图片加载完成后设置其原始大小，图片按比例居中显示，缩放恢复原样
     */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        drawMatrix.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = canvas.save();
        // The content is drawn as usual and transformed by the matrix; save and restoreToCount
        // keep the matrix from affecting later drawing.
        canvas.concat(drawMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of each gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    float getScale() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    void scaleBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        if (!zoomable) {
            return;
        }
        // Clamped to the limits: at scale 2.5, a factor of 1.5 asks for 3.75, which is cut to 3.0,
        // so the matrix is scaled by 1.2.
        float target = Math.max(MIN_SCALE, Math.min(maxScale, scale * factor));
        // Scaling around the focus point keeps the content under the fingers in place.
        drawMatrix.postScale(target / scale, target / scale, focusX, focusY);
        checkBounds();
    }

    void translateBy(float dx, float dy) {
        drawMatrix.postTranslate(dx, dy);
        checkBounds();
    }

    /**
     * 双击在原始大小和放大之间切换
     */
    void toggleScale(float x, float y) {
        // 双击监听返回true时由它处理，不再缩放
        if (doubleClickListener != null && doubleClickListener.onDoubleClick()) {
            return;
        }
        // From scale 1 the factor is 2, reaching MID_SCALE at the tap point; when zooming is off,
        // scaleBy returns without scaling.
        if (getScale() < MID_SCALE) {
            scaleBy(MID_SCALE / getScale(), x, y);
        } else {
            drawMatrix.reset();
            invalidate();
        }
    }

    void onSingleTap(float x, float y) {
        if (viewTapListener != null) {
            viewTapListener.onViewTap(this, x, y);
        }
        if (photoTapListener != null) {
            // Recomputed on each tap, so it reflects the current zoom and pan.
            mapDisplayRect();
            if (displayRect.contains(x, y)) {
                photoTapListener.onPhotoTap(this, (x - displayRect.left) / displayRect.width(),
                        (y - displayRect.top) / displayRect.height());
            }
        }
        // With no tap listener set, the tap becomes an ordinary view click.
        if (viewTapListener == null && photoTapListener == null) {
            performClick();
        }
    }

    private void mapDisplayRect() {
        displayRect.set(0, 0, getWidth(), getHeight());
        // 已知图片大小时只取图片居中显示的区域
        if (imageWidth > 0 && imageHeight > 0 && getWidth() > 0 && getHeight() > 0) {
            // Fit-centre: for a 1000x800 view and a 500x500 image, scale is min(2, 1.6) = 1.6, the
            // image shows at 800x800, dx = 100, dy = 0, giving (100, 0, 900, 800), so a tap at
            // 500, 400 maps to 0.5, 0.5.
            float scale = Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
            float dx = (getWidth() - imageWidth * scale) / 2;
            float dy = (getHeight() - imageHeight * scale) / 2;
            displayRect.set(dx, dy, getWidth() - dx, getHeight() - dy);
        }
        // Applying the current zoom and pan keeps the fractions right while zoomed.
        drawMatrix.mapRect(displayRect);
    }

    /**
     * 放大后图片始终铺满view，不留空白
     */
    private void checkBounds() {
        // Works on the whole view rectangle, not the image's: at scale 2 on a 1000-wide view the
        // content is 2000 wide, and a drag leaving its left edge at 300 is pulled back by -300.
        displayRect.set(0, 0, getWidth(), getHeight());
        drawMatrix.mapRect(displayRect);
        float dx = 0;
        float dy = 0;
        if (displayRect.left > 0) {
            dx = -displayRect.left;
        } else if (displayRect.right < getWidth()) {
            dx = getWidth() - displayRect.right;
        }
        if (displayRect.top > 0) {
            dy = -displayRect.top;
        } else if (displayRect.bottom < getHeight()) {
            dy = getHeight() - displayRect.bottom;
        }
        drawMatrix.postTranslate(dx, dy);
        invalidate();
    }

    public interface DoubleClickListener {
        boolean onDoubleClick();
    }
}

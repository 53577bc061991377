/*
 * Turns touches into a transform matrix for the image: one finger translates it, and two fingers
 * scale it about their midpoint. savedMatrix and savedScale capture the state at the start of each
 * gesture. Each move rebuilds matrix from that capture instead of adding up deltas. mode tracks
 * the active gesture, and lifting any finger ends it.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可单指拖动、双指缩放的图片，缩放在 MIN_ZOOM 与 MAX_ZOOM 之间.
 */
public class TouchImageView extends ImageView {
    static final float MIN_ZOOM = 1f;
    static final float MAX_ZOOM = 4f;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private int mode = NONE;
    private float oldDist = 1f;
    private float scale = 1f;
    private float savedScale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent rawEvent) {
        // The wrapper is used so that the two pointers can be read with getX(index) and
        // getY(index).
        WrapMotionEvent event = WrapMotionEvent.wrap(rawEvent);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Starting from the view's current matrix lets a new drag continue from the last
                // position.
                savedMatrix.set(getImageMatrix());
                matrix.set(savedMatrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers closer than 10 px are ignored, which also keeps oldDist from being tiny
                // when it divides below.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    savedScale = scale;
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        float factor = newDist / oldDist;
                        // For example, saved scale 2 with the fingers spreading from 100 to 300 px
                        // gives 2 * 3 = 6, which is clamped to 4. The matrix is then scaled by 4 /
                        // 2 = 2 about mid.
                        float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, savedScale * factor));
                        matrix.set(savedMatrix);
                        matrix.postScale(target / savedScale, target / savedScale, mid.x, mid.y);
                        // The reached scale is kept so the next pinch clamps from it; dragging
                        // never changes it.
                        scale = target;
                    }
                }
                break;
            default:
                break;
        }
        // The matrix is applied after every event. Returning true keeps the rest of the gesture
        // coming to this view.
        setImageMatrix(matrix);
        return true;
    }

    /**
     * Straight-line distance between pointers 0 and 1.
     */
    private static float spacing(WrapMotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}

/*
 * Draws a clip-range selector over a frame strip. Two bitmap handles, scaled to the seek bar
 * height by leftMatrix and rightMatrix, shade everything outside them, and a top and bottom border
 * plus a play-position marker sit between them. setClipRange places the handles; touches then move
 * one handle at a time through clampLeftDelta or clampRightDelta, which keep the gap between
 * minGap and maxGap. onDraw maps basePoints through each matrix into leftPoints and rightPoints,
 * and the hit tests, clamps and getLeftX/getRightX all read those cached corners, so they reflect
 * the last drawn frame. Drag start and end, and each moved range, go to the OnClipDragListener.
 */
package com.baidu.video.processing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

public class VideoClipDragBox extends View {

    private Bitmap leftHandleNormal;
    private Bitmap leftHandlePressed;
    private Bitmap rightHandleNormal;
    private Bitmap rightHandlePressed;
    private Bitmap playFrame;

    private Paint borderPaint;
    private Paint shadowPaint;

    private float handleWidth;
    private float handleHeight;
    private float minGap;
    private float maxGap;
    private float leftBound;
    private float currentFramePosition;
    private float boxWidth;

    private boolean rightDragging;
    private boolean leftDragging;
    private boolean canDrag = true;

    private RecyclerView recyclerView;
    OnClipDragListener dragListener;

    /**
     * Corners of an unscaled handle bitmap as x,y pairs: top-left, top-right, bottom-right,
     * bottom-left, then the centre, so index 2 is the top-right x and indices 4,5 are the
     * bottom-right corner.
     */
    float[] basePoints;

    Matrix leftMatrix = new Matrix();
    /**
     * Last drawn positions of basePoints under leftMatrix; they stay all zero until the first
     * onDraw, giving a zero-height hit rectangle, so no touch can grab a handle before the first
     * draw.
     */
    float[] leftPoints = new float[10];

    Matrix rightMatrix = new Matrix();
    /**
     * Same as leftPoints for the right handle; index 0 is its inner (left) edge.
     */
    float[] rightPoints = new float[10];

    /**
     * Raw x of the previous event in a drag; each move delta is measured from it.
     */
    private float lastTouchX;

    public interface OnClipDragListener {
        public void onClipRangeChanged(float start, float end);
        public void onDragStateChanged(int state);
    }

    public VideoClipDragBox(Context context) {
        this(context, null);
    }

    public VideoClipDragBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoClipDragBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        leftHandleNormal = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.video_capture_l_n);
        leftHandlePressed = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.video_capture_l_p);
        rightHandleNormal = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.video_capture_r_n);
        rightHandlePressed = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.video_capture_r_p);
        playFrame = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.play_frame);
        handleWidth = leftHandleNormal.getWidth();
        handleHeight = leftHandleNormal.getHeight();
        basePoints = new float[] {
                0, 0,
                handleWidth, 0,
                handleWidth, handleHeight,
                0, handleHeight,
                handleWidth / 2, handleHeight / 2,
            };

        // Scale that makes the handle bitmap as tall as seek_bar_height; both matrices start with
        // it, so translations posted later are in view pixels.
        float factor = (float) context.getResources().getDimensionPixelSize(R.dimen.seek_bar_height) / handleHeight;

        leftMatrix.postScale(factor, factor);
        rightMatrix.postScale(factor, factor);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setFilterBitmap(true);
        borderPaint.setStyle(Paint.Style.FILL);
        boxWidth = context.getResources().getDimensionPixelSize(R.dimen.box_width);
        // The stroke width is also the border thickness that onDraw uses to inset the lines by
        // half of it.
        borderPaint.setStrokeWidth(boxWidth);
        borderPaint.setColor(context.getResources().getColor(R.color.box_border_color));

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setFilterBitmap(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(context.getResources().getColor(R.color.box_shardow_color));

    }

    public void setClipRange(RecyclerView recyclerView, float leftMargin, float minGap, float maxGap) {
        this.recyclerView = recyclerView;
        this.minGap = minGap;
        this.maxGap = maxGap;
        leftBound = leftMargin;
        // Translations add onto the scaled matrices, so each call shifts the handles further from
        // where they were. The right handle's inner edge lands at leftMargin + maxGap, the widest
        // range, while the left handle's inner edge lands at leftMargin only when the scale factor
        // is 1, since the scaled width is offset by the unscaled handleWidth.
        leftMatrix.postTranslate(leftMargin-handleWidth, 0);
        rightMatrix.postTranslate(leftMargin+maxGap, 0);
        currentFramePosition = handleWidth+leftMargin;
        postInvalidate();
    }

    /**
     * While false, touches skip dragging entirely, the handles use the normal bitmaps and no
     * border lines are drawn.
     */
    public void setCanDrag(boolean isShort) {
        canDrag = isShort;
        postInvalidate();
    }

    public void setCurrentFramePosition(float position){
        currentFramePosition = position ;
        postInvalidate();
    }

    public void setVideoClipDragListener(OnClipDragListener listener) {
        dragListener = listener;
    }

    public float getLeftX() {
        // Inner edge of the left handle (its top-right x) from the last onDraw, floored to whole
        // pixels.
        return (float) Math.floor(leftPoints[2]);
    }

    public float getRightX() {
        // Inner edge of the right handle (its top-left x) from the last onDraw, floored.
        return (float) Math.floor(rightPoints[0]);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!canDrag) {
            return super.dispatchTouchEvent(ev);
        }

        boolean isInDrag = false;
        float x = ev.getX();
        float y = ev.getY();

        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The left handle is tested first, so where the widened hit areas overlap, it
                // wins.
                if (hitLeftHandle(x, y)) {
                    leftDragging = true;
                    lastTouchX = x;
                    invalidate();
                } else if (hitRightHandle(x, y)) {
                    rightDragging = true;
                    lastTouchX = x;
                    invalidate();
                }

                isInDrag = leftDragging || rightDragging;

                if (isInDrag) {
                    // 1: drag started
                    notifyDragState(1);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before clearing, so the end state is sent only for a gesture that actually
                // held a handle.
                isInDrag = leftDragging || rightDragging;
                leftDragging = false;
                rightDragging = false;
                postInvalidate();
                if (isInDrag) {
                    // 2: drag ended
                    notifyDragState(2);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (leftDragging) {
                    // The delta is clamped, but lastTouchX still takes the raw x, so movement past
                    // a limit is dropped rather than saved up for the way back.
                    float dx = x - lastTouchX;
                    dx = clampLeftDelta(dx);
                    leftMatrix.postTranslate(dx, 0);
                    postInvalidate();
                    lastTouchX = x;
                } else if (rightDragging) {
                    float dx = x - lastTouchX;
                    dx = clampRightDelta(dx);
                    rightMatrix.postTranslate(dx, 0);
                    postInvalidate();
                    lastTouchX = x;
                }
                isInDrag = leftDragging || rightDragging;

                if (isInDrag) {
                    notifyClipChanged();
                }
                break;
        }

        // Returning true while a handle is held claims the gesture; otherwise the default dispatch
        // decides.
        return isInDrag || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Refresh the cached corner arrays that touch handling reads, before drawing with them.
        leftMatrix.mapPoints(leftPoints, basePoints);
        rightMatrix.mapPoints(rightPoints, basePoints);

        // The bitmap choice follows canDrag, not whether a handle is currently held.
        Bitmap left = canDrag ? leftHandlePressed : leftHandleNormal;
        Bitmap right = canDrag ? rightHandlePressed : rightHandleNormal;
        // Shade from the view's left edge to the left handle's bottom-right corner, and from the
        // right handle's top-left corner to the view's right edge, so only the range between them
        // stays clear.
        canvas.drawRect(0, 0, leftPoints[4], leftPoints[5], shadowPaint);
        canvas.drawRect(rightPoints[0], rightPoints[1], getWidth(), rightPoints[5], shadowPaint);
        canvas.drawBitmap(left, leftMatrix, null);
        canvas.drawBitmap(right, rightMatrix, null);
        if (canDrag) {
            // Top and bottom borders run between the handles' inner corners, moved inward by half
            // the stroke so the thick line stays within the handle height.
            canvas.drawLine(leftPoints[2], leftPoints[3] + (boxWidth / 2), rightPoints[0], rightPoints[1] + (boxWidth / 2), borderPaint);
            canvas.drawLine(leftPoints[4], leftPoints[5] - (boxWidth / 2), rightPoints[6], rightPoints[7] - (boxWidth / 2), borderPaint);
        }

        // The marker is drawn only strictly between the inner edges; a position on or outside a
        // handle hides it.
        if (currentFramePosition > leftPoints[2] && currentFramePosition < rightPoints[0]) {
            canvas.drawBitmap(playFrame, currentFramePosition, 0, null);
        }
    }

    /**
     * Applies three limits in turn, each to the previous result, so the last one wins: left edge
     * not below leftBound, gap at least minGap, gap at most maxGap. E.g. with left edge 100, right
     * edge 400, leftBound 90 and minGap 60, dx -30 becomes -10 (stops at 90) and dx +260 becomes
     * +240 (gap held at 60).
     */
    private float clampLeftDelta(float dx) {
        dx = (leftPoints[2] + dx) < leftBound ? leftBound - leftPoints[2] : dx;
        dx = (rightPoints[0] - (leftPoints[2] + dx)) < minGap ? rightPoints[0] - leftPoints[2] - minGap : dx;
        dx = (rightPoints[0] - (leftPoints[2] + dx)) > maxGap ? rightPoints[0] - leftPoints[2] - maxGap : dx;
        return dx;
    }

    /**
     * Mirror of clampLeftDelta: the right edge stops at getWidth() - leftBound, the same margin
     * from the right as the left side keeps, and then the gap is held within minGap and maxGap.
     */
    private float clampRightDelta(float dx) {
        dx = (rightPoints[0] + dx) > getWidth() -leftBound ? getWidth()-leftBound - rightPoints[0] : dx;
        dx = (rightPoints[0] + dx - leftPoints[2]) < minGap ? minGap + leftPoints[2] - rightPoints[0] : dx;
        dx = (rightPoints[0] + dx - leftPoints[2]) > maxGap ? maxGap + leftPoints[2] - rightPoints[0] : dx;
        return dx;
    }

    private boolean hitLeftHandle(float x, float y) {
        // Spans the handle plus one unscaled handleWidth on either side, over the handle's full
        // height, which widens the grab area.
        RectF rectF = new RectF(leftPoints[0]-handleWidth, leftPoints[1], leftPoints[4]+handleWidth, leftPoints[5]);
        return rectF.contains(x, y);
    }

    private boolean hitRightHandle(float x, float y) {
        RectF rectF = new RectF(rightPoints[0]-handleWidth, rightPoints[1], rightPoints[4]+handleWidth, rightPoints[5]);
        return rectF.contains(x, y);
    }

    private void notifyClipChanged() {
        if (dragListener != null) {
            // report the range on a later UI pass; the seek bar adds the strip's scroll
            post(new DragBoxNotifier(this));
        }
    }

    /**
     * Called synchronously from the touch path, unlike range changes, which are posted.
     */
    private void notifyDragState(int state) {
        if (dragListener != null) {
            dragListener.onDragStateChanged(state);
        }
    }

}

/*
 * Implements a range marker widget with a progress thumb and a start and an end handle, all valued
 * between 0 and max. onTouchEvent records on ACTION_DOWN which drawable was hit, then handleMove
 * turns the delegate's touch fraction into a value for the progress thumb, the start handle or the
 * end handle. setProgressInternal, setStartInternal and setEndInternal clamp these values and keep
 * end minus start at least minRange. The update and position methods then let the delegate place
 * the drawable and notify the listeners. The delegate from setOrientation also lays out and draws
 * every part, so init creates it before any layout or drawing can run.
 */
package com.baidu.image.widget.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.baidu.image.widget.R;

/**
 * 标记工具 SeekBar, AbsSlider
 */
public class MarkerView extends View {
    /**
     * Upper bound for all values; every value maps to a fraction value/max, and a max of 0 makes
     * every fraction 0.
     */
    int max;
    int progress;
    /**
     * init sets start to 0 and end to Integer.MAX_VALUE; setEndInternal clamps any later end to
     * max.
     */
    int start;
    int end;

    int startOffset;
    int endOffset;
    int selectedOffset;

    Drawable progressDrawable;
    Drawable startDrawable;
    Drawable endDrawable;
    Drawable unselectedDrawable;
    Drawable selectedDrawable;
    ProgressDrawer progressDrawer;
    int selectedDrawablePaddingTop;

    Drawable thumb;
    int thumbOffset;
    Drawable thumbBackground;
    /**
     * Smallest allowed gap end - start, enforced by setStartInternal and setEndInternal; it stays
     * 0 until setMinRange is called.
     */
    private int minRange;

    /**
     * This class has no setter for it; while it is false, a handle dragged into the other one
     * stops minRange away from it.
     */
    private boolean overlapAllowed = false; // 是否允许一端滑块推动另一端

    /**
     * Reset by startTracking and set when a push moves both handles, so stopTracking then reports
     * both handles as touched.
     */
    private boolean thumbsPushed; // flag for updating thumb pos after finger up
    /**
     * Gates progress-thumb dragging and the tracking callbacks; false until setThumbEnable is
     * called.
     */
    private boolean thumbEnable;
    /**
     * Recorded only when both handles were hit on down, so that handleMove can choose one by drag
     * direction.
     */
    private int touchDownX;

    private int touchSlop; // 判断拖动方向时的误差范围
    private boolean startPressed;
    private boolean endPressed;
    private MarkerLayout delegate;
    private OnSeekBarChangeListener seekBarChangeListener;
    private OnSelectedChangedListener selectedChangedListener;
    /**
     * When true, progress seeking and the tracking callbacks happen only if the gesture began on
     * the thumb (touchOnThumb).
     */
    private boolean touchThumbSeek;
    private boolean touchOnThumb;

    public MarkerView(Context context) {
        super(context);
        init();
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarkerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Creates the horizontal delegate first, because onLayout and onDraw call it without a null
     * check.
     */
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        start = 0;
        end = Integer.MAX_VALUE;
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Repositions the thumbs through the delegate after every layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        delegate.layoutThumbs();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The thumb background is drawn first, so everything the delegate draws lies on top of it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (thumbBackground != null) {
            thumbBackground.draw(canvas);
        }
        delegate.drawAll(canvas);
    }

    /**
     * Returns true for every event while enabled, so the view keeps receiving MOVE and UP for the
     * gesture. CANCEL only ends tracking and applies no final position, unlike UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                touchOnThumb = isTouchOnThumb(x, y);
                startPressed = isTouchOnDrawable(startDrawable, x, y);
                endPressed = isTouchOnDrawable(endDrawable, x, y);
                // When the finger covers both handles, the choice is deferred; the down X lets
                // handleMove pick a handle by drag direction.
                if (startPressed && endPressed) {
                    touchDownX = x;
                }
                if (thumb != null) {
                    invalidate(thumb.getBounds());
                }
                startTracking();
                // Requested on DOWN and again on each MOVE so that a scrolling parent does not
                // take over the drag.
                disallowParentIntercept();
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                disallowParentIntercept();
                break;
            case MotionEvent.ACTION_UP:
                handleMove(event);
                stopTracking();
                setPressed(false);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                setPressed(false);
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Replaces the layout delegate; any value other than VERTICAL gives the horizontal layout.
     */
    public void setOrientation(int orientation) {
        if (orientation == LinearLayout.VERTICAL) {
            delegate = new MarkerLayout.VerticalLayout(this);
        } else {
            delegate = new MarkerLayout.HorizontalLayout(this);
        }
    }

    public void setProgressDrawer(ProgressDrawer progressDrawer) {
        this.progressDrawer = progressDrawer;
    }

    /**
     * A null argument is ignored and keeps the previous drawable; each drawable setter sizes its
     * drawable to its intrinsic size at the origin, and the delegate moves it later.
     */
    public void setStartDrawable(Drawable startDrawable) {
        if (startDrawable != null) {
            setBounds(startDrawable);
            this.startDrawable = startDrawable;
        }
    }

    public void setEndDrawable(Drawable endDrawable) {
        if (endDrawable != null) {
            setBounds(endDrawable);
            this.endDrawable = endDrawable;
        }
    }

    public void setSelectedDrawable(Drawable selectedDrawable) {
        if (selectedDrawable != null) {
            setBounds(selectedDrawable);
            this.selectedDrawable = selectedDrawable;
        }
    }

    public void setUnselectedDrawable(Drawable unselectedDrawable) {
        if (unselectedDrawable != null) {
            setBounds(unselectedDrawable);
            this.unselectedDrawable = unselectedDrawable;
        }
    }

    public void setSelectedDrawablePaddingTop(int paddingTop) {
        this.selectedDrawablePaddingTop = paddingTop;
    }

    public void setThumbEnable(boolean enable) {
        this.thumbEnable = enable;
    }

    public void setThumb(Drawable thumb) {
        if (thumb != null) {
            setBounds(thumb);
            this.thumb = thumb;
        }
    }

    public void setThumbBackground(Drawable thumbBackground) {
        if (thumbBackground != null) {
            setBounds(thumbBackground);
            this.thumbBackground = thumbBackground;
        }
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        if (progressDrawable != null) {
            setBounds(progressDrawable);
            this.progressDrawable = progressDrawable;
        }
    }

    /**
     * <p/>
     * Sets the progress.
     */
    public synchronized void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    /**
     * <p/>
     * Sets the progress, clamped to [0, max].
     *
     * @return whether the progress changed
     */
    synchronized boolean setProgressInternal(int progress, boolean fromUser) {
        boolean changed = false;
        if (progress < 0) {
            progress = 0;
        } else if (progress > max) {
            progress = max;
        }
        // Listeners are notified only when the clamped value differs from the stored one; e.g.
        // with max 100 and progress already 100, a request of 130 clamps to 100 and does nothing.
        if (progress != this.progress) {
            this.progress = progress;
            updateProgressThumb(this.progress, fromUser);
            changed = true;
        }
        return changed;
    }

    public int getStart() {
        return start;
    }

    public synchronized void setStart(int start) {
        setStartInternal(start, false);
    }

    synchronized boolean setStartInternal(int start, boolean fromUser) {
        boolean changed = false;
        // Only the lower bound is clamped here; the upper limit comes from end - minRange.
        if (start < 0) {
            start = 0;
        }
        if (start != this.start) {
            // Example without overlap: end 80 and minRange 10, so a requested start of 75 is
            // stored as 70 and the listener receives 70.
            if (start > end - minRange) { //激活推动功能
                if (!overlapAllowed) {
                    this.start = end - minRange;
                    updateStartThumb(this.start, fromUser);
                    changed = true;
                } else {
                    // Push branch example: max 100, minRange 10, requested start 95 gives end 105,
                    // which is clamped to end 100 and start 90, and both handles move.
                    int newStart = start;
                    int newEnd = newStart + minRange;
                    if (newEnd > max) {
                        newEnd = max;
                        newStart = newEnd - minRange;
                    }
                    if (newStart != this.start) {
                        this.start = newStart;
                        this.end = newEnd;
                        updateStartThumb(this.start, fromUser);
                        updateEndThumb(this.end, fromUser);
                        thumbsPushed = true;
                        changed = true;
                    }
                }

            } else {
                this.start = start;
                updateStartThumb(this.start, fromUser);
                changed = true;
            }
        }
        return changed;
    }

    public int getEnd() {
        return end;
    }

    public synchronized void setEnd(int end) {
        setEndInternal(end, false);
    }

    synchronized boolean setEndInternal(int end, boolean fromUser) {
        boolean changed = false;
        // Only the upper bound is clamped here; the lower limit comes from start + minRange.
        if (end > max) {
            end = max;
        }
        if (end != this.end) {
            // Example without overlap: start 20 and minRange 10, so a requested end of 25 is
            // stored as 30.
            if (end < start + minRange) {
                if (!overlapAllowed) {
                    this.end = start + minRange;
                    updateEndThumb(this.end, fromUser);
                    changed = true;
                } else {
                    // Push branch example: minRange 10 and requested end 8 give start -2, which is
                    // clamped to start 0 and end 10.
                    int newEnd = end;
                    int newStart = newEnd - minRange;
                    if (newStart < 0) {
                        newStart = 0;
                        newEnd = newStart + minRange;
                    }
                    if (newEnd != this.end) {
                        this.end = newEnd;
                        this.start = newStart;
                        updateStartThumb(this.start, fromUser);
                        updateEndThumb(this.end, fromUser);
                        thumbsPushed = true;
                        changed = true;
                    }
                }
            } else {
                this.end = end;
                updateEndThumb(this.end, fromUser);
                changed = true;
            }
        }
        return changed;
    }

    public void setMinRange(final int range) {
        minRange = range;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * A negative max becomes 0, and the stored progress is clamped down to the new max.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            max = 0;
        }
        if (max != this.max) {
            this.max = max;
            postInvalidate();
            if (progress > this.max) {
                progress = this.max;
            }
            // Runs even when progress is unchanged, because the same value now maps to a different
            // fraction.
            updateProgressThumb(this.progress, false);
        }
    }

    synchronized void updateProgressThumb(int progress, boolean fromUser) {
        positionThumb(toFraction(progress), fromUser, progress);
    }

    synchronized void updateStartThumb(int start, boolean fromUser) {
        positionStartThumb(toFraction(start), fromUser, start);
    }

    synchronized void updateEndThumb(int end, boolean fromUser) {
        positionEndThumb(toFraction(end), fromUser, end);
    }

    /**
     * For example, 25 with max 100 gives 0.25; a max of 0 returns 0 instead of dividing by zero.
     */
    private float toFraction(int value) {
        return max > 0 ? ((float) value / (float) max) : 0;
    }

    /**
     * 移动进度滑块并通知监听
     *
     * @param fraction
     * @param fromUser
     * @param value
     */
    void positionThumb(float fraction, boolean fromUser, int value) {
        // The listener is notified even when no thumb drawable is set; only the drawable placement
        // depends on it.
        Drawable thumb = this.thumb;
        if (thumb != null) {
            delegate.positionThumb(thumb, fraction, Integer.MIN_VALUE);
            invalidate();
        }
        if (seekBarChangeListener != null) {
            seekBarChangeListener.onProgressChanged(MarkerView.this, value, fromUser);
        }
    }

    /**
     * Same pattern as positionThumb for the start handle, reporting to the selection listener
     * instead.
     */
    void positionStartThumb(float fraction, boolean fromUser, int value) {
        Drawable drawable = startDrawable;
        if (drawable != null) {
            delegate.positionStart(drawable, fraction, Integer.MIN_VALUE);
            invalidate();
        }
        if (selectedChangedListener != null) {
            selectedChangedListener.onStartThumbMoved(MarkerView.this, value, fromUser);
        }
    }

    void positionEndThumb(float fraction, boolean fromUser, int value) {
        Drawable drawable = endDrawable;
        if (drawable != null) {
            delegate.positionEnd(drawable, fraction, Integer.MIN_VALUE);
            invalidate();
        }
        if (selectedChangedListener != null) {
            selectedChangedListener.onEndThumbMoved(MarkerView.this, value, fromUser);
        }
    }

    public int getThumbOffset() {
        return thumbOffset;
    }

    public void setThumbOffset(int thumbOffset) {
        this.thumbOffset = thumbOffset;
        invalidate();
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
        invalidate();
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
        invalidate();
    }

    public void setSelectedOffset(int selectedOffset) {
        this.selectedOffset = selectedOffset;
    }

    /**
     * 触摸开始时的回调
     */
    void startTracking() {
        // Clears the push flag for the new gesture; the start callback uses the same condition as
        // the stop callback in stopTracking.
        thumbsPushed = false;
        if (thumbEnable) {
            if (!touchThumbSeek || touchOnThumb) {
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStartTrackingTouch(MarkerView.this);
                }
            }
        }
    }

    /**
     * 触摸结束时的回调
     */
    void stopTracking() {
        // A handle counts as touched if it was pressed or moved by a push; the pressed flags are
        // then cleared and both handle drawables return to their normal state.
        if (thumbsPushed || startPressed) {
            if (selectedChangedListener != null) {
                selectedChangedListener.onStartThumbTouched(MarkerView.this);
            }
        }
        if (thumbsPushed || endPressed) {
            if (selectedChangedListener != null) {
                selectedChangedListener.onEndThumbTouched(MarkerView.this);
            }
        }
        startPressed = false;
        endPressed = false;
        setDrawableNormal(startDrawable);
        setDrawableNormal(endDrawable);
        if (thumbEnable) {
            if (!touchThumbSeek || touchOnThumb) {
                if (seekBarChangeListener != null) {

                    seekBarChangeListener.onStopTrackingTouch(MarkerView.this);
                }
            }
        }
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.seekBarChangeListener = listener;
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        this.selectedChangedListener = listener;
    }

    public void setTouchThumbSeek(boolean touchThumbSeek) {
        this.touchThumbSeek = touchThumbSeek;
    }

    /**
     * 监听滑动
     *
     * @param event
     */
    private void handleMove(MotionEvent event) {
        // With both handles hit, nothing moves until the finger travels beyond touchSlop from the
        // down X; rightward picks end and leftward picks start. Because only one flag then remains
        // set, the choice holds for the rest of the gesture.
        if (!overlapAllowed && startPressed && endPressed) {
            int deltaX = (int) event.getX() - touchDownX;
            if ((float) Math.abs(deltaX) <= touchSlop) {
                return;
            }

            if (deltaX > 0) {// moves right (e.g. finds end)
                startPressed = false;
                endPressed = true;
            } else {// moves left (e.g. finds start)
                startPressed = true;
                endPressed = false;
            }
        }

        // Clearing the other flag keeps at most one handle active.
        if (startPressed) {
            moveStart(event);
            endPressed = false;
        } else if (endPressed) {
            moveEnd(event);
            startPressed = false;
        } else {
            moveProgress(event);// moves progress
        }
    }

    private void moveProgress(MotionEvent event) {
        if (thumbEnable) {
            if (!touchThumbSeek || touchOnThumb) {
                // The touch fraction times max is truncated; e.g. 0.376 of max 200 gives 75.
                setProgressInternal((int) (delegate.getTouchFraction(event) * getMax()), true);
            }
        }
    }

    private void moveStart(MotionEvent event) {
        if (startPressed) {
            // The pressed look set here is reset by setDrawableNormal in stopTracking.
            setDrawablePressed(startDrawable);
            setStartInternal((int) (delegate.getTouchFraction(event) * getMax()), true);
        }
    }

    private void moveEnd(MotionEvent event) {
        if (endPressed) {
            setDrawablePressed(endDrawable);
            setEndInternal((int) (delegate.getTouchFraction(event) * getMax()), true);
        }
    }

    /**
     * 确保滑动过程中触摸事件不被父控件拦截
     */
    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void setBounds(Drawable drawable) {
        drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight()));
    }

    private boolean isTouchOnThumb(int touchX, int touchY) {
        return isTouchOnDrawable(thumb, touchX, touchY);
    }

    /**
     * Hit test against the drawable's current bounds, grown to at least the min_touch_size
     * dimension; a null drawable is never hit.
     */
    private boolean isTouchOnDrawable(Drawable drawable, int touchX, int touchY) {
        return drawable != null ? expandBounds(drawable,
                getResources().getDimensionPixelOffset(R.dimen.min_touch_size)).contains(touchX, touchY)
                : false;
    }

    /**
     * A helper method that helps us expand the bounds rect such that touch
     * target area is at least minSize wide and high.
     *
     * @param drawable
     * @param minSize
     * @return
     */
    private Rect expandBounds(Drawable drawable, int minSize) {
        // Works on a copy so the drawable's own bounds stay unchanged. Example: bounds 0,0,20,20
        // with minSize 48 give center 10 and radius 24, so the result is -14,-14,34,34; any side
        // already at least minSize keeps its edges.
        Rect rect = new Rect(drawable.getBounds());
        int xCenter = rect.centerX();
        int yCenter = rect.centerY();
        int minRadius = minSize / 2;
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;

        if (rect.width() < minSize) {
            left = xCenter - minRadius;
            right = xCenter + minRadius;
        }

        if (rect.height() < minSize) {
            top = yCenter - minRadius;
            bottom = yCenter + minRadius;
        }

        rect.set(left, top, right, bottom);
        return rect;
    }

    /**
     * 将StateListDrawable切换到按下状态
     *
     * @param drawable
     */
    private void setDrawablePressed(final Drawable drawable) {
        // Index 0 of the state list is taken as the pressed look and index 1 as the normal one, so
        // handle StateListDrawables must be ordered that way; other drawable types are left as
        // they are.
        if (drawable != null) {
            if (drawable instanceof StateListDrawable) {
                final StateListDrawable sld = (StateListDrawable) drawable;
                sld.selectDrawable(0);
            }
        }
    }

    /**
     * 将StateListDrawable恢复到正常状态
     *
     * @param drawable
     */
    private void setDrawableNormal(final Drawable drawable) {
        if (drawable != null) {
            if (drawable instanceof StateListDrawable) {
                final StateListDrawable sld = (StateListDrawable) drawable;
                sld.selectDrawable(1);
            }
        }
    }

    public static interface ProgressDrawer {
        void drawProgress(Canvas canvas, Rect progressRect);
    }

    /**
     * onProgressChanged fires for every actual progress change, with fromUser false when the
     * change comes from setProgress or setMax.
     */
    public static interface OnSeekBarChangeListener {
        /**
         * Notification that the progress level has changed.
         */
        public void onProgressChanged(MarkerView markerView, int progress, boolean fromUser);

        /**
         * Notification that the user has started a touch gesture.
         */
        public void onStartTrackingTouch(MarkerView markerView);

        /**
         * Notification that the user has finished a touch gesture.
         */
        public void onStopTrackingTouch(MarkerView markerView);
    }

    /**
     * The moved callbacks fire on each start or end change, and both fire when a push moves the
     * pair; the touched callbacks fire when a gesture ends.
     */
    public static interface OnSelectedChangedListener {
        /**
         * Notification that the start position has changed.
         */
        public void onStartThumbMoved(MarkerView markerView, int progress, boolean fromUser);

        /**
         * Notification that a touch gesture on the start thumb has finished.
         */
        public void onStartThumbTouched(MarkerView markerView);

        /**
         * Notification that a touch gesture on the end thumb has finished.
         */
        public void onEndThumbTouched(MarkerView markerView);

        /**
         * Notification that the end position has changed.
         */
        public void onEndThumbMoved(MarkerView markerView, int progress, boolean fromUser);
    }

}

package com.baidu.image.widget.marker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * Lays out and draws a MarkerView's drawables along one axis: the track, the selected range
 * between start and end, the progress and the three handles. Offsets move a drawable across the
 * axis; Integer.MIN_VALUE centres it.
 */
abstract class MarkerDelegate {

    final MarkerView view;

    MarkerDelegate(MarkerView view) {
        this.view = view;
    }

    /** Where the axis begins inside the padding, in pixels. */
    abstract int trackStart();

    /** Axis length inside the padding, in pixels. */
    abstract int trackLength();

    /** Size of the view across the axis. */
    abstract int crossSize();

    abstract float eventPosition(MotionEvent event);

    /** Bounds from along-axis from..to, across-axis cross..cross+thickness. */
    abstract Rect bounds(int from, int to, int cross, int thickness);

    abstract int lengthOf(Drawable drawable);

    abstract int thicknessOf(Drawable drawable);

    int toPosition(float fraction) {
        return trackStart() + (int) (fraction * trackLength());
    }

    float fractionOf(int value) {
        int max = view.getMax();
        return max <= 0 ? 0 : Math.min(1f, Math.max(0f, (float) value / max));
    }

    int cross(Drawable drawable, int offset, int extra) {
        if (offset == Integer.MIN_VALUE) {
            return (crossSize() - thicknessOf(drawable)) / 2 + extra;
        }
        return offset;
    }

    void setHandleBounds(Drawable drawable, float fraction, int offset, int extra) {
        int length = lengthOf(drawable);
        int from = toPosition(fraction) - length / 2;
        drawable.setBounds(bounds(from, from + length, cross(drawable, offset, extra), thicknessOf(drawable)));
    }

    void setThumbBounds(Drawable thumb, float fraction, int offset) {
        setHandleBounds(thumb, fraction, offset, view.thumbOffset);
    }

    void setStartBounds(Drawable drawable, float fraction, int offset) {
        setHandleBounds(drawable, fraction, offset, view.startOffset);
    }

    void setEndBounds(Drawable drawable, float fraction, int offset) {
        setHandleBounds(drawable, fraction, offset, view.endOffset);
    }

    void layoutDrawables() {
        if (view.unselectedDrawable != null) {
            setTrackBounds(view.unselectedDrawable, trackStart(), trackStart() + trackLength(), 0);
        }
        if (view.thumbBackground != null) {
            setTrackBounds(view.thumbBackground, trackStart(), trackStart() + trackLength(), view.thumbOffset);
        }
        if (view.thumb != null) {
            setThumbBounds(view.thumb, fractionOf(view.getProgress()), Integer.MIN_VALUE);
        }
        if (view.startDrawable != null) {
            setStartBounds(view.startDrawable, fractionOf(view.getStart()), Integer.MIN_VALUE);
        }
        if (view.endDrawable != null) {
            setEndBounds(view.endDrawable, fractionOf(view.getEnd()), Integer.MIN_VALUE);
        }
    }

    void setTrackBounds(Drawable drawable, int from, int to, int extra) {
        drawable.setBounds(bounds(from, to, cross(drawable, Integer.MIN_VALUE, extra), thicknessOf(drawable)));
    }

    void draw(Canvas canvas) {
        if (view.unselectedDrawable != null) {
            view.unselectedDrawable.draw(canvas);
        }
        int start = toPosition(fractionOf(view.getStart()));
        int end = toPosition(fractionOf(view.getEnd()));
        if (view.selectedDrawable != null) {
            setTrackBounds(view.selectedDrawable, start, end, view.selectedOffset + view.selectedDrawablePaddingTop);
            view.selectedDrawable.draw(canvas);
        }
        int progress = toPosition(fractionOf(view.getProgress()));
        if (view.progressDrawable != null) {
            setTrackBounds(view.progressDrawable, start, Math.max(start, progress), view.selectedOffset);
            view.progressDrawable.draw(canvas);
        }
        if (view.progressDrawer != null) {
            view.progressDrawer.drawProgress(canvas, bounds(start, Math.max(start, progress), 0, crossSize()));
        }
        if (view.startDrawable != null) {
            view.startDrawable.draw(canvas);
        }
        if (view.endDrawable != null) {
            view.endDrawable.draw(canvas);
        }
        if (view.thumb != null) {
            view.thumb.draw(canvas);
        }
    }

    float getTouchFraction(MotionEvent event) {
        int length = trackLength();
        if (length <= 0) {
            return 0;
        }
        return Math.min(1f, Math.max(0f, (eventPosition(event) - trackStart()) / length));
    }

    static class HorizontalMarkerDelegate extends MarkerDelegate {

        HorizontalMarkerDelegate(MarkerView view) {
            super(view);
        }

        @Override
        int trackStart() {
            return view.getPaddingLeft();
        }

        @Override
        int trackLength() {
            return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        }

        @Override
        int crossSize() {
            return view.getHeight();
        }

        @Override
        float eventPosition(MotionEvent event) {
            return event.getX();
        }

        @Override
        Rect bounds(int from, int to, int cross, int thickness) {
            return new Rect(from, cross, to, cross + thickness);
        }

        @Override
        int lengthOf(Drawable drawable) {
            return drawable.getIntrinsicWidth();
        }

        @Override
        int thicknessOf(Drawable drawable) {
            int height = drawable.getIntrinsicHeight();
            return height < 0 ? view.getHeight() : height;
        }
    }

    static class VerticalMarkerDelegate extends MarkerDelegate {

        VerticalMarkerDelegate(MarkerView view) {
            super(view);
        }

        @Override
        int trackStart() {
            return view.getPaddingTop();
        }

        @Override
        int trackLength() {
            return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        }

        @Override
        int crossSize() {
            return view.getWidth();
        }

        @Override
        float eventPosition(MotionEvent event) {
            return event.getY();
        }

        @Override
        Rect bounds(int from, int to, int cross, int thickness) {
            return new Rect(cross, from, cross + thickness, to);
        }

        @Override
        int lengthOf(Drawable drawable) {
            return drawable.getIntrinsicHeight();
        }

        @Override
        int thicknessOf(Drawable drawable) {
            int width = drawable.getIntrinsicWidth();
            return width < 0 ? view.getWidth() : width;
        }
    }
}

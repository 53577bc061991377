/*
 * A custom view that draws a background bar with two progress fills over it, using percentSecond
 * and then percentTop, so the top fill covers the second where they overlap. Only a one-argument
 * constructor exists, so init always reads the styleable defaults and then creates the three
 * Paints. drawProgress shares the bar rectangle with onDraw: onDraw sets the left, top and bottom
 * edges, and each fill only rewrites the right edge and, in flat mode, the left edge. Exceptions
 * during attribute reading or drawing are printed and otherwise ignored.
 */
package com.baidu.image.widget.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.image.appwidget.R;

public class VideoProgressTripleBar extends View {

    /**
     * This fill is drawn last, so it shows above the second fill. Setter values are clamped to 0
     * to 1.
     */
    private float percentTop;

    private float percentSecond;

    /**
     * For either fill, a color of 0 makes drawProgress skip that layer.
     */
    private int fillTopColor;

    private int fillSecondColor;

    private int backgroundColor;

    private boolean flat;

    /**
     * The three Paints are assigned only in init and only when the context is non-null.
     */
    private Paint fillTopPaint;

    private Paint fillSecondPaint;

    private Paint backgroundPaint;

    private final RectF rect = new RectF();

    public VideoProgressTripleBar(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // With no attributes, which is always the case for the one-argument constructor, the
        // styleable defaults are used and the Paints are still created.
        if (context == null){
            return;
        }

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs,
                    R.styleable.VideoProgressTripleBar);
            percentTop = a.getFloat(R.styleable.VideoProgressTripleBar_video_percent_top, 0f);
            percentSecond = a.getFloat(R.styleable.VideoProgressTripleBar_video_percent_second, 0f);
            fillTopColor = a.getColor(R.styleable.VideoProgressTripleBar_video_fill_top_color, 0);
            fillSecondColor = a.getColor(R.styleable.VideoProgressTripleBar_video_fill_second_color, 0);
            backgroundColor = a.getColor(R.styleable.VideoProgressTripleBar_video_process_background_color, 0);
            flat = a.getBoolean(R.styleable.VideoProgressTripleBar_video_process_flat, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (a != null) {
                a.recycle();
            }
        }

        fillTopPaint = new Paint();
        fillTopPaint.setColor(fillTopColor);
        fillTopPaint.setAntiAlias(true);

        fillSecondPaint = new Paint();
        fillSecondPaint.setColor(fillSecondColor);
        fillSecondPaint.setAntiAlias(true);


        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
    }


    /**
     * As in the single bar, the superclass is not called, so the color only affects the drawn
     * background.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (backgroundColor != color) {
            backgroundColor = color;
            backgroundPaint.setColor(color);
            invalidate();
        }
    }

    public float getPercentTop() {
        return percentTop;
    }

    public float getPercentSecond() {
        return percentSecond;
    }

    public void setPercentTop(float value) {
       value = clampPercent(value);
        if (percentTop != value) {
            percentTop = value;
            invalidate();
        }
    }

    public void setPercentSecond(float value) {
        value = clampPercent(value);
        if (percentSecond != value) {
            percentSecond = value;
            invalidate();
        }
    }

    /**
     * For example, 1.5 becomes 1.0, -0.3 becomes 0, and 0.4 is unchanged.
     */
    private float clampPercent(float value) {
        return Math.max(0f, Math.min(1.0f, value));
    }


    public void setFlat(boolean flat) {
        if (this.flat != flat) {
            this.flat = flat;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        try {
            final int height = getMeasuredHeight()
                    - getPaddingTop() - getPaddingBottom();
            final int width = getMeasuredWidth()
                    - getPaddingLeft() - getPaddingRight();
            rect.left = 0;
            rect.top = 0;
            rect.right = width;
            rect.bottom = height;
            // Unlike the single bar, the background is drawn without checking its color; a color
            // of 0 simply draws nothing visible.
            canvas.drawRoundRect(rect, 0, 0, backgroundPaint);
            // The order matters: the second fill is drawn first so the top fill paints over it.
            // For example, with a width of 300, a percentSecond of 0.6 covers 0 to 180 and a
            // percentTop of 0.25 covers 0 to 75 above it.
            drawProgress(fillSecondColor, percentSecond, canvas, width, fillSecondPaint);
            drawProgress(fillTopColor, percentTop, canvas, width, fillTopPaint);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            canvas.restore();
        }
    }

    /**
     * This method relies on onDraw having already set the left, top and bottom of the shared
     * rectangle, and it leaves the right edge changed for the next call.
     */
    private void drawProgress(int fillColor, float percent, Canvas canvas, int width,  Paint fillPaint) throws Exception{
        final float fillWidth = width * percent;
        // As in the single bar, !(fillWidth > 0) also treats a NaN width as empty, and a fill
        // color of 0 hides the layer.
        if (fillColor == 0 || !(fillWidth > 0)) {
            return;
        }
        if (fillWidth == width) {
            rect.right = fillWidth;
            canvas.drawRoundRect(rect, 0, 0, fillPaint);
        } else if (!flat) {
            if (fillWidth <= 0) {
                rect.right = fillWidth;
                canvas.clipRect(rect);
                rect.right = 0;
                canvas.drawRoundRect(rect, 0, 0, fillPaint);
            } else {
                rect.right = fillWidth;
                canvas.drawRoundRect(rect, 0, 0, fillPaint);
            }
        } else {
            canvas.save();
            rect.right = fillWidth > 0 ? 0 : fillWidth;
            canvas.clipRect(rect);
            rect.right = 0;
            canvas.drawRoundRect(rect, 0, 0, fillPaint);
            canvas.restore();
            if (fillWidth <= 0){
                return;
            }
            float maxWidth = width - 0;
            // The fill is capped at the bar width, although percents set through the setters never
            // exceed 1.
            float fillPoint = fillWidth > maxWidth ? maxWidth
                    : fillWidth;
            rect.left = 0;
            rect.right = fillPoint;
            canvas.drawRect(rect, fillPaint);
            if (fillWidth > maxWidth) {
                rect.left = maxWidth - 0;
                rect.right = fillWidth;
                canvas.clipRect(rect);
                rect.right = width;
                canvas.drawArc(rect, -90, 180, true,
                        fillPaint);
            }
        }
    }
}

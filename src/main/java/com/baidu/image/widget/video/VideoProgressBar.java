/*
 * A custom view that draws a horizontal progress bar, with a background rectangle across the
 * padded width and a fill rectangle percent of that width long. Colors, percent and flat come from
 * XML attributes in init or from the setters. Each setter invalidates only when its value actually
 * changes. onDraw skips the background when its color is 0 and skips the fill when the fill color
 * is 0 or the fill width is not positive. The flat flag chooses between two drawing branches for a
 * partial fill.
 */
package com.baidu.image.widget.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.image.appwidget.R;

public class VideoProgressBar extends View {

    /**
     * Values set through setPercent are clamped to the range 0 to 1, but the value read from the
     * XML attribute in init is stored without clamping.
     */
    private float percent;

    /**
     * A color of 0, which is fully transparent, makes onDraw skip this layer entirely.
     */
    private int fillColor;

    private int backgroundColor;

    private boolean flat;

    /**
     * These Paints are used as they are when the view is built without attributes, and init
     * replaces both when attributes are present.
     */
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * This rectangle is rewritten on every draw and reused for each shape, so onDraw creates no
     * new objects.
     */
    private final RectF rect = new RectF();

    public VideoProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public VideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VideoProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * This four-argument superclass constructor exists only from API 21, which is why it carries
     * the TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoProgressBar(Context context, AttributeSet attrs, int defStyleBase, int defStyleOverride) {
        super(context, attrs, defStyleBase, defStyleOverride);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without attributes nothing is read and the default Paints are kept; percent, colors and flat
        // keep their Java defaults of 0 and false.
        if (context == null || attrs == null){
            return;
        }
        // The finally block recycles the TypedArray even if one of the reads throws.
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.VideoProgressBar);
            percent = a.getFloat(R.styleable.VideoProgressBar_video_percent, 0f);
            fillColor = a.getColor(R.styleable.VideoProgressBar_video_fill_color, 0);
            backgroundColor = a.getColor(R.styleable.VideoProgressBar_video_background_color, 0);
            flat = a.getBoolean(R.styleable.VideoProgressBar_video_flat, false);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
    }

    public void setFillColor(int color) {
        if (fillColor != color) {
            fillColor = color;
            fillPaint.setColor(color);
            invalidate();
        }
    }

    /**
     * The superclass method is not called, so the view's own background drawable is left alone and
     * the color is used only for the drawn bar.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (backgroundColor != color) {
            backgroundColor = color;
            backgroundPaint.setColor(color);
            invalidate();
        }
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float value) {
        // The value is clamped before it is compared, so for example 1.3 becomes 1.0 and -0.2
        // becomes 0. NaN passes through unchanged, because Math.min and Math.max both return NaN.
        value = Math.max(0f, Math.min(1.0f, value));
        if (percent != value) {
            percent = value;
            invalidate();
        }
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

        float percent = this.percent;
        canvas.save();
        try {
            // Padding reduces the drawn size but does not shift the origin. For example, a
            // measured width of 200 with 10 of padding on each side gives a width of 180, and a
            // percent of 0.25 gives a fillWidth of 45.
            final int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            final int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            final float fillWidth = width * percent;
            rect.left = 0;
            rect.top = 0;
            rect.right = width;
            rect.bottom = height;
            if (backgroundColor != 0) {
                canvas.drawRoundRect(rect, 0, 0, backgroundPaint);
            }
            // The test is written as !(fillWidth > 0) so that a NaN width also returns early
            // instead of reaching the drawing calls.
            if (fillColor == 0 || !(fillWidth > 0)) {
                return;
            }
            // When percent is exactly 1, the fill covers the whole bar, so both the flat and
            // non-flat styles draw the same full rectangle.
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
                    // The fill runs from 0 to fillWidth. An unclamped attribute percent such as
                    // 1.2 makes it reach past the bar's width.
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
                // The fill is capped at the bar width. With a width of 180 and an XML percent of
                // 1.2, fillWidth is 216 and fillPoint is 180.
                float fillPoint = fillWidth > maxWidth ? maxWidth : fillWidth;
                rect.left = 0;
                rect.right = fillPoint;
                canvas.drawRect(rect, fillPaint);
                if (fillWidth > maxWidth) {
                    rect.left = maxWidth - 0;
                    rect.right = fillWidth;
                    canvas.clipRect(rect);
                    rect.right = width;
                    canvas.drawArc(rect, -90, 180, true, fillPaint);
                }
            }
        } finally {
            // This restore pairs with the save at the top of the method and still runs on the
            // early returns inside the try block.
            canvas.restore();
        }
    }
}

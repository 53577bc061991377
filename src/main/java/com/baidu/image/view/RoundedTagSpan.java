/*
 * Replaces a run of text with a tag. getSize reports the width the line reserves, and draw paints
 * a rounded box with the text inside it. Both methods copy the incoming paint and apply textSize
 * to the copy, so the text view's own paint stays unchanged and both measure the text at the same
 * size. The setters only store values, so a change shows only when the text is measured and drawn
 * again.
 */
package com.baidu.image.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text on a rounded background, centred on the line. The box is the text width plus
 * padding on both sides plus extraWidth; paddingHorizontal is left empty after the box.
 */
public class RoundedTagSpan extends ReplacementSpan {

    private int textSize;
    private int textColor;
    private int cornerRadius;
    private int backgroundColor;
    /**
     * Space between the text and each side of the box, while extraWidth is split evenly, half
     * before the text and half after.
     */
    private int padding;
    private int verticalPadding;
    private int paddingHorizontal;
    private int extraWidth;
    private int height;

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setPadding(int padding, int verticalPadding) {
        this.padding = padding;
        this.verticalPadding = verticalPadding;
    }

    public void setPaddingHorizontal(int paddingHorizontal) {
        this.paddingHorizontal = paddingHorizontal;
    }

    public void setExtraWidth(int extraWidth) {
        this.extraWidth = extraWidth;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Width of the box alone, without the trailing paddingHorizontal: for text 40 px wide, padding
     * 6 and extraWidth 4 it gives 40 + 12 + 4 = 56.
     */
    private float boxWidth(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end) + padding * 2 + extraWidth;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint tagPaint = new Paint(paint);
        // A size of 0 keeps the text view's own size.
        if (textSize > 0) {
            tagPaint.setTextSize(textSize);
        }
        // The cast drops the fraction, so a 56.7 px box plus paddingHorizontal 5 reserves 61 px;
        // fm is not changed, so the span leaves the line's font metrics as they are.
        return (int) boxWidth(tagPaint, text, start, end) + paddingHorizontal;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        Paint tagPaint = new Paint(paint);
        if (textSize > 0) {
            tagPaint.setTextSize(textSize);
        }
        Paint.FontMetrics metrics = tagPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        // Without a set height the box wraps the text and the vertical padding.
        float boxHeight = height > 0 ? height : textHeight + verticalPadding * 2;
        // Centres the box in the line: for top 0, bottom 60 and boxHeight 40 the box spans 10 to
        // 50.
        float boxTop = top + (bottom - top - boxHeight) / 2;
        RectF box = new RectF(x, boxTop, x + boxWidth(tagPaint, text, start, end), boxTop + boxHeight);

        tagPaint.setColor(backgroundColor);
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, tagPaint);

        tagPaint.setColor(textColor);
        // Centres the text in the box: with box.top 10, boxHeight 40, ascent -28 and descent 8 the
        // text is 36 tall, so the baseline is 10 + 2 + 28 = 40.
        float baseline = box.top + (boxHeight - textHeight) / 2 - metrics.ascent;
        // Starting after the left padding and half of extraWidth keeps the text centred across the
        // width that boxWidth measured.
        canvas.drawText(text, start, end, x + padding + extraWidth / 2f, baseline, tagPaint);
    }
}

/*
 * Draws a horizontal bar filled in proportion to progress over max, with a cursor block at its
 * leading edge. While the view is attached, a handler flips the cursor's visibility every 300 ms
 * and redraws the view, so the cursor blinks. setProgress and setMax redraw at once.
 */
package com.baidu.image.ar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.image.R;

/**
 * 简单可控定制的进度条
 *
 */
public class ARProgressView extends View {
    /**
     * 画出进度条
     */
    private Paint progressPaint;
    /**
     * 画出光标
     */
    private Paint cursorPaint;
    /**
     * 进度
     */
    private int progress;
    /**
     * 进度条总进度
     */
    private int max = 100;
    /**
     * 是否显示光标
     */
    public boolean showCursor;

    /**
     * 光标宽度
     */
    private int cursorWidth;

    /**
     * Set when the view is detached; stops the blink handler from rescheduling itself.
     */
    public boolean detached;

    public ARProgressView(Context context) {
        super(context);
        initPaints();
    }

    public ARProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ARProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * 1、进度条颜色、样式
     * 2、光效颜色、样式
     * 3、光标宽度
     */
    private void initPaints() {
        Resources resources = getResources();

        progressPaint = new Paint();
        progressPaint.setColor(resources.getColor(R.color.ar_camera_progress));
        progressPaint.setStyle(Paint.Style.FILL);

        cursorPaint = new Paint();
        cursorPaint.setColor(resources.getColor(R.color.ar_camera_progress));
        cursorPaint.setStyle(Paint.Style.FILL);

        cursorWidth = resources.getDimensionPixelOffset(R.dimen.ar_progress_cursor_width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Fill width scales with progress, e.g. width 600, progress 3000 and max 6000 give 300 px.
        float progressWidth = width * (float) progress / max;

        canvas.drawRect(0, 0, progressWidth, height, progressPaint);

        if (showCursor) {
            // 绘制光标
            if (progressWidth + cursorWidth >= width) {
                progressWidth = width - cursorWidth;
            }
            canvas.drawRect(progressWidth, 0, progressWidth + cursorWidth, height, cursorPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        detached = false;
        // Starts the blink loop as soon as the view is attached.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        detached = true;
        // Removes the queued blink so no message runs for a detached view.
        handler.removeMessages(0);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * 动画显示的handler
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            showCursor = !showCursor;

            // Rescheduling only while attached ends the loop once the view leaves the window.
            if (!detached)
                handler.sendEmptyMessageDelayed(0, 300);

            invalidate();
        }
    };

}

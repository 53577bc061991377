/*
 * Custom view that draws a circle partly filled by a sine-wave water surface whose height follows
 * progress, with optional percent and message text centered inside. Each setter clamps or stores
 * its value and calls invalidate so onDraw repaints. start sets running, and every onDraw while
 * running advances phase and requests the next frame. The wave therefore keeps moving until the
 * view is detached.
 */
package com.baidu.image.widget.waterwaveprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波纹进度: 圆内的水面随进度升高, start之后水波一直流动。
 */
public class WaterWaveProgress extends View {

    private static final int MAX_PROGRESS = 100;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private int progress;
    private boolean showProgress = true;
    private String messageText;
    private boolean running;
    /** Wave offset in radians, moved on every frame while running. */
    private float phase;

    public WaterWaveProgress(Context context) {
        this(context, null);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(0xff4fc3f7);
        wavePaint.setColor(0x884fc3f7);
        textPaint.setColor(0xff333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 14 scaled pixels converted to px, so it follows the user's font scale.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Progress from 0 to 100; values outside are clamped.
     */
    public void setProgress(int progress) {
        // Example: 150 becomes 100 and -5 becomes 0, which keeps the water level inside the
        // circle.
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        invalidate();
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
        invalidate();
    }

    public void start() {
        running = true;
        // Only the first frame is requested here; onDraw keeps requesting further frames for as
        // long as running is true.
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing running stops the self-rescheduling loop in onDraw once the view leaves the
        // window.
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the smaller side; a zero-size view draws nothing and schedules no frame.
        int size = Math.min(getWidth(), getHeight());
        if (size == 0) {
            return;
        }
        float radius = size / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.save();
        Path clip = new Path();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        // Clipping to the circle trims the square corners of the wave polygon so the water stays
        // round; restore below drops the clip before the outline and text are drawn.
        canvas.clipPath(clip);
        // Worked: radius 50, cy 50, progress 30 gives level 50 + 50 - 30 = 70, that is 30 percent
        // of the diameter above the bottom, since y grows downward.
        float level = cy + radius - 2 * radius * progress / MAX_PROGRESS;
        // The wave height is a tenth of the radius, so it scales with the view.
        float amplitude = radius / 10;
        wavePath.reset();
        wavePath.moveTo(cx - radius, cy + radius);
        // Samples every 4 px across the diameter; (x - cx) / radius * PI spans -PI to PI, so
        // exactly one full sine period fits the width, shifted by phase.
        for (float x = cx - radius; x <= cx + radius; x += 4) {
            wavePath.lineTo(x, level + amplitude * (float) Math.sin(phase + (x - cx) / radius * Math.PI));
        }
        // Running back along the bottom edge and closing turns the wave line into a filled body of
        // water.
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius - 1, circlePaint);
        if (showProgress) {
            // The center is used as the text baseline, so the percent text sits just above the
            // middle.
            canvas.drawText(progress + "%", cx, cy, textPaint);
        }
        if (messageText != null) {
            // The message is placed 1.5 text sizes below the percent line.
            canvas.drawText(messageText, cx, cy + textPaint.getTextSize() * 1.5f, textPaint);
        }
        if (running) {
            // Advances 0.15 radians per frame, which sets the flow speed.
            phase += 0.15f;
            postInvalidateOnAnimation();
        }
    }
}

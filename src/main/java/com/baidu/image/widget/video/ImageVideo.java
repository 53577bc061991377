/*
 * Extends IjkVideoView with ratio-based sizing and a start timestamp for load statistics. In
 * EXACTLY mode with a positive ratio, the height is the width times heightRatio; setMode can
 * switch to the parent's measuring. startTime is set when a path or data source is given, moved on
 * the first start if over a second has passed, and cleared by pause; BDVideoView reads it for its
 * first-frame report.
 */
package com.baidu.image.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import tv.danmaku.ijk.media.player.IjkVideoView;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class ImageVideo extends IjkVideoView {

    private double heightRatio = 1.0;
    private int reservedFlagA = 0;
    private int measureMode = MeasureSpec.EXACTLY;
    private int reservedFlagB = 0;

    private boolean started;
    private long startTime = 0;
    public ImageVideo(Context context) {
        super(context);
    }

    public ImageVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeightRatio(double heightRatio) {
        if (heightRatio != this.heightRatio) {
            this.heightRatio = heightRatio;
        }
    }

    public double getHeightRatio() {
        return heightRatio;
    }

    /**
     * The video is as high as its width times the ratio the picture gave it (setHeightRatio).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureMode == MeasureSpec.EXACTLY && heightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height truncates, e.g. width 1080 at ratio 0.5625 gives 607.
            setMeasuredDimension(width, (int) (width * heightRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public int getMesHeight() {
        return this.getMeasuredHeight();
    }

    public int getMesWidth()
    {
        return this.getMeasuredWidth();
    }
    /**
     * 设置测量模式
     *
     * @param mode mode
     */
    public void setMode(int mode) {
        measureMode = mode;
    }

    @Override
    public void pause() {
        super.pause();
        // A 0 start time makes BDVideoView skip its first-frame report.
        startTime = 0;
    }

    @Override
    public void setDataSource(IMediaDataSource dataSource) {
        startTime = System.currentTimeMillis();
        started = false;
        super.setDataSource(dataSource);
    }

    @Override
    public void setVideoPath(String videoPath) {
        startTime = System.currentTimeMillis();
        started = false;
        super.setVideoPath(videoPath);
    }

    @Override
    public void start() {
        if(!started) {
            started = true;
            // A start more than a second after the source was set moves the timestamp to now, e.g.
            // set at 0 and started at 1500 gives 1500; within a second the earlier time stays.
            if(System.currentTimeMillis() - startTime> 1000 ) {
                startTime = System.currentTimeMillis();
            }
        }
        super.start();
    }

    public long getStartTime() {
        return startTime;
    }
}

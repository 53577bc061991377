/*
 * Draws a recording progress bar in which the display's full width stands for totalTime
 * milliseconds. Finished segments are stored as cumulative end times in ms and drawn as bars
 * separated by gaps. A marker sits at minTime, and while the state is START a live bar grows with
 * elapsed time. onDraw ends by calling invalidate, so the view redraws continuously, which also
 * drives the blinking cursor.
 */
package com.baidu.image.audiorecorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.LinkedList;

public class ProgressView extends View {
	
	private Paint progressPaint;
	private Paint cursorPaint;
	private Paint endPaint;
	private Paint gapPaint;
	private Paint clearPaint;
	private Paint lastProgressPaint;
	
	private float cursorWidth = 4.0f;
	private float gapWidth = 2.0f;
	/**
	 * Cumulative end times in ms; onDraw derives each bar's width from the difference to the
	 * previous value.
	 */
	private LinkedList<Integer> progressSegments = new LinkedList<Integer>();
	
	/**
	 * Pixels per millisecond; on a 1080 px wide display with the default 20500 ms this is about
	 * 0.0527, which puts the 1000 ms marker near 52.7 px.
	 */
	private float pixelsPerMs = 0;
	
	private float totalTime = 20500.0f;
	
	private float minTime = 1000;
	
	private volatile ProgressState state = ProgressState.PAUSE;
	
	private boolean cursorVisible = true;
	private float segmentX = 0;
	private float animatedWidth = 0;
	
	private float animationSpeed = 0;
	private long lastDrawTime;
	private long lastBlinkTime = 0;
	
	private boolean showLastProgress = false; 
	
	private Context context;
	
	public ProgressView(Context context) {
		super(context);
		this.context = context;
		initPaints(context);
	}
	
	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints(context);
	}
	
	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaints(context);
	}
	
	private void initPaints(Context context) {
		
		progressPaint = new Paint();
		cursorPaint = new Paint();
		endPaint = new Paint();
		gapPaint = new Paint();
		clearPaint = new Paint();
		lastProgressPaint = new Paint();
		
		setBackgroundColor(Color.parseColor("#000000"));
				
		progressPaint.setStyle(Paint.Style.FILL);
		progressPaint.setColor(Color.parseColor("#5bbf50"));
		
		cursorPaint.setStyle(Paint.Style.FILL);
		cursorPaint.setColor(Color.parseColor("#ffffff"));
		
		endPaint.setStyle(Paint.Style.FILL);
		endPaint.setColor(Color.parseColor("#5bbf50"));
		
		gapPaint.setStyle(Paint.Style.FILL);
		gapPaint.setColor(Color.parseColor("#5bbf50")); 
		
		clearPaint.setStyle(Paint.Style.FILL);
		clearPaint.setColor(Color.parseColor("#000000")); 
		
		lastProgressPaint.setStyle(Paint.Style.FILL);
		lastProgressPaint.setColor(Color.parseColor("#228517"));
		
		// The context must be an Activity, otherwise the cast throws ClassCastException; the scale
		// comes from the display width, not the view's own width.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		pixelsPerMs = dm.widthPixels / totalTime;
        // The live bar grows at the same rate as finished segments, so its width matches the
        // elapsed milliseconds.
        animationSpeed = pixelsPerMs;
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		long drawTime = System.currentTimeMillis();
		segmentX = 0;
		//画已经被缓存的进度条
		if(!progressSegments.isEmpty()) {
			int lastStart = 0;
			for(int seg : progressSegments) {
				float left = segmentX;
				// Example at 0.0527 px/ms: segments 1500 and 4000 give bars of about 79 and 132
				// px, each followed by a 2 px gap, ending near 215 px.
				segmentX += (seg - lastStart) * pixelsPerMs;
				if(showLastProgress)
					canvas.drawRect(left, 0, segmentX, getMeasuredHeight(), lastProgressPaint);
				else
					canvas.drawRect(left, 0, segmentX, getMeasuredHeight(), progressPaint);
				canvas.drawRect(segmentX, 0, segmentX + gapWidth, getMeasuredHeight(), gapPaint);
				segmentX += gapWidth;
				lastStart = seg;
			}
			
			
			// The minTime marker stays visible only until a finished segment passes it; with no
			// segments it is always drawn.
			if(progressSegments.getLast() <= minTime) {
				canvas.drawRect(pixelsPerMs * minTime, 0, pixelsPerMs * minTime + gapWidth, getMeasuredHeight(), endPaint);
			}
		} else {
			canvas.drawRect(pixelsPerMs * minTime, 0, pixelsPerMs * minTime + gapWidth, getMeasuredHeight(), endPaint);
		}
		
		if(state == ProgressState.START) {
			//画正在录制的那段进度条
			animatedWidth += animationSpeed * (drawTime - lastDrawTime); 
			
			// Clamped to the view width so the live bar never runs past the right edge.
			if(segmentX + animatedWidth <= getMeasuredWidth()) {
				canvas.drawRect(segmentX, 0, segmentX + animatedWidth, getMeasuredHeight(), progressPaint);
			} else {
				canvas.drawRect(segmentX, 0, getMeasuredWidth(), getMeasuredHeight(), progressPaint);
			}
		} else if(state == ProgressState.RESET) {
			canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), clearPaint);
			// RESET clears the bar for one frame and then falls back to PAUSE.
			state = ProgressState.PAUSE;
		}
		
		// With lastBlinkTime at 0, the first draw flips the cursor, so it starts hidden.
		if(lastBlinkTime == 0 || drawTime - lastBlinkTime >= 500) {
			// toggle the cursor blink every 500 ms
			cursorVisible = !cursorVisible;
			lastBlinkTime = System.currentTimeMillis();
		}
		
		if(cursorVisible) {
			if(state == ProgressState.START)
				canvas.drawRect(segmentX + animatedWidth, 0, segmentX + cursorWidth + animatedWidth, getMeasuredHeight(), cursorPaint);
			else
				canvas.drawRect(segmentX, 0, segmentX + cursorWidth, getMeasuredHeight(), cursorPaint);
		}
		
		lastDrawTime = System.currentTimeMillis();
		invalidate();
	}
	
	/**
	 * 设置总时长
	 */
	public void setTotalTime(float totalTime) {
		this.totalTime = totalTime;
		// Re-running initPaints recomputes pixelsPerMs and animationSpeed for the new total.
		initPaints(this.context);
	}
	
	public void setMinTime(float minTime) {
		this.minTime = minTime;
	}
	
	public void setCurrentState(ProgressState state) {
		this.state = state;
		
		if(state == ProgressState.RESET) {
			animatedWidth = 0;
			segmentX = 0;
			progressSegments.clear();
		}
		
		if(state == ProgressState.PAUSE) {
			// PAUSE starts the next live bar one millisecond's width wide instead of zero.
			animatedWidth = animationSpeed;
		}
	}
	
	/**
	 * 添加进度段
	 */
	public void addProgress(int progress) {
		// No ordering check is made here; onDraw takes each value to be larger than the one
		// before.
		progressSegments.add(progress);
	}
	
	public void setShowLastProgress(boolean lastProgress) {
		this.showLastProgress = lastProgress;
	}
	
	public enum ProgressState{
		START(1), 
		PAUSE(2), 
		RESET(3);
		
		private int value;
		
		private ProgressState(int value) {
			this.value = value;
		}
	};
}

/*
 * Draws a horizontal recording-progress bar. onDraw walks the segments of the attached RecordData
 * and paints each one as a rectangle whose width is its share of maxDuration, or of the recorded
 * total when that is larger. It puts thin split bars between segments, adds a marker at
 * minDuration while it is not yet reached, and can add a cursor at the end. Callers supply data,
 * maxDuration and minDuration through the setters, which do not call invalidate. Attach and detach
 * set the detached flag and send or remove message 0 on the ProgressHandler built with this view.
 */
package com.baidu.image.birecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.image.birecorder.R;
import com.baidu.image.birecorder.model.RecordData;
import com.baidu.image.birecorder.util.DeviceUtils;

import java.util.Iterator;

public class ProgressView extends View {
	private Paint progressPaint;
	private Paint whitePaint;
	private Paint splitPaint;
	private Paint deletePaint;
	private Paint remainPaint;
	/**
	 * Thickness of split and minimum-marker bars, 1 dp converted to pixels.
	 */
	private int splitWidth;
	
	
	private RecordData data;
	
	/**
	 * When true, onDraw paints an 8-pixel white cursor at the end of the last segment.
	 */
	boolean showCursor;   
	private int maxDuration;
	private int minDuration;

	private Handler handler = new ProgressHandler(this);
	boolean paused;
	boolean detached;

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ProgressView(Context context) {
		super(context);
		initPaints();
	}

	private void initPaints() {
		progressPaint = new Paint();
		whitePaint = new Paint();
		splitPaint = new Paint();
		deletePaint = new Paint();
		remainPaint = new Paint();
		
		splitWidth = DeviceUtils.dpToPx(getContext(), 1.0F);
		setBackgroundColor(getResources().getColor(R.color.black));
		progressPaint.setColor(getResources().getColor(R.color.camera_progress_view));
		progressPaint.setStyle(Paint.Style.FILL);
		whitePaint.setColor(getResources().getColor(R.color.white));
		whitePaint.setStyle(Paint.Style.FILL);
		
		splitPaint.setColor(getResources().getColor(R.color.camera_progress_split));
		splitPaint.setStyle(Paint.Style.FILL);
		
		deletePaint.setColor(getResources().getColor(R.color.camera_progress_delete));
		deletePaint.setStyle(Paint.Style.FILL);
		remainPaint.setColor(getResources().getColor(R.color.camera_progress_view));
		remainPaint.setStyle(Paint.Style.FILL);


	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// p is the running right edge in pixels, and duration is the running sum of segment
		// durations; both stay 0 when there is no data.
		int p = 0;
		int duration = 0;
		
		if (data != null && data.getSegments() != null) {
			Iterator<RecordData.RecordSegment> iterator = data.getSegments().iterator();
		
			boolean hasNext = iterator.hasNext();
			
			
			// tmpw is the duration that maps to the full width: maxDuration normally, or the total
			// once the recording is longer.
			int tmpw = maxDuration;
			int total = data.getTotalDuration();
			// when the recorded time exceeds the maximum, scale by the total
			// and clip kept segments at the maximum duration
			boolean flag =  (total > maxDuration );
			if (flag) {
				tmpw = total;
			}
			int tmp;
			while (hasNext) {
				RecordData.RecordSegment seg = iterator.next();
				tmp = seg.getDuration();
				duration += tmp;
				int l = p;
				// Segment width is its duration's share of tmpw, truncated to int: with width
				// 1000, tmpw 10000 and a 2500 segment, p moves from l to l + 250.
				p = l + (int) (tmp * 1.0f / tmpw * width);
				
				if (seg.markedForDelete) {
					canvas.drawRect(l, 0, p, height, deletePaint);
				} else {
					if (flag) {
						// When over the maximum, a kept segment instead ends where the cumulative
						// time reaches maxDuration: with max 10000, total 12000, width 1200 and a
						// 4000 segment starting at 8000, l is 800 and p becomes 800 +
						// 2000/12000*1200 = 1000, not 1200.
						p = l + (int) ((maxDuration - (duration - tmp)) * 1.0f / tmpw * width);
					}
					canvas.drawRect(l, 0, p, height, progressPaint);
				}
				
				hasNext = iterator.hasNext();
				// The split bar sits inside the right edge of the segment just drawn and is only
				// drawn when another segment follows, so none appears after the last one.
				if (hasNext) {
					canvas.drawRect(p - splitWidth, 0, p, height,
							splitPaint);
				}
			}
		}
		

		// The marker sits at minDuration's share of maxDuration: with min 3000, max 15000 and
		// width 750 it is drawn at x = 150. It disappears once the kept-plus-deleted sum reaches
		// the minimum.
		if (duration < minDuration) {
			//draw min split line
			int minp = (int) ((float) minDuration / maxDuration * width);
			canvas.drawRect(minp, 0, minp + splitWidth, getMeasuredHeight(), remainPaint);
		}
		
		if (showCursor) {
			// The cursor is drawn from p, and is pulled back so its 8 pixels stay inside the view.
			int size =8;
			if (p + size >= width) {
				p = width - size;
			}
			canvas.drawRect(p, 0, p + size, getMeasuredHeight(), whitePaint);
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		detached = false;
		// Message 0 is queued on attach and removed on detach, so nothing of it runs while
		// detached.
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
		handler.removeMessages(0);
	}

	public void setData(RecordData data) {
		this.data = data;
	}

	public void setMaxDuration(int maxDuration) {
		this.maxDuration = maxDuration;
	}

	public void setMinDuration(int minDuration) {
		this.minDuration = minDuration;
	}

}

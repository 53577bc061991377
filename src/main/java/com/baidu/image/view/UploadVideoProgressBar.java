/*
 * Horizontal bar that shows progress by widening a single colored child view, whose full width is
 * the first value from UiUtils.getScreenSize. setProgress converts progress to pixels against max
 * and either sets the width at once or hands it to the animator. The animator grows the child 10
 * px per tick on the handler until it reaches the target. When the child reaches full width the
 * bar hides itself and resets to zero, and the next setProgress makes it visible again.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.image.R;
import com.baidu.image.utils.UiUtils;

public class UploadVideoProgressBar extends LinearLayout {
	private int             progress;
	private int             max = 100;
	private int[] containerWidth;

	private View            progressView;
	private int             color;
    private int             targetProgress;
    private Handler         handler = new Handler();
    private ProgressAnimator animator = new ProgressAnimator();
    private class ProgressAnimator implements Runnable
    {
        private int targetWidth;
        private int delay = 20;  //  时间参数，越小播放速度越快。
        
        /**
         * The step delay shrinks as the gap grows. For a target of 270 px from 0 the gap is 270,
         * 270 / 10 is 27 in integer division, and 500 / 27 gives a delay of 18 ms.
         */
        void animateTo(int width)
        {
        	targetWidth = width;
            LayoutParams lp = (LayoutParams)progressView.getLayoutParams();
            //  目标width和当前width差距越大，播放速度越快
            int diff = targetWidth - lp.width;
            if (diff != 0) {
                delay = (int)(500f / (diff / 10));
            }
        }
        
        @Override
        public void run()
        {
            LayoutParams lp = (LayoutParams)progressView.getLayoutParams();
            // Steps of 10 px can pass the target, for example 260 to 270 for a target of 265, so
            // this branch trims the width back to the target and stops.
            if (lp.width >= targetWidth)
            {
                //  已传到达目标进度。
                if (lp.width > targetWidth)
                {
                    lp.width = targetWidth;
                    progressView.setLayoutParams(lp);
                }
                handler.removeCallbacks(animator);
            }
            else
            {
                //  从当前位置改变、实现滑动的目的。
                lp.width += 10;
                progressView.setLayoutParams(lp);
                handler.postDelayed(this, delay);
                
                // The full-width check comes after the next step is posted, so removeCallbacks
                // here cancels that step and the animation stops with the bar hidden.
                if(lp.width >= containerWidth[0])
                {
                    setVisibility(View.GONE);
                    lp.width  = 0;
                    progressView.setLayoutParams(lp);
                    handler.removeCallbacks(this);
                }
            }
        }
    }
	
	public UploadVideoProgressBar(final Context context)
	{
		this(context, null);
	}
	public UploadVideoProgressBar(final Context context, final AttributeSet attr)
	{
		this(context, attr, 0);
	}

	public UploadVideoProgressBar(final Context context, final AttributeSet attr, final int defStyle)
	{
		super(context, attr, defStyle);
		
		// Styleable indexes: 0 is the color, 1 the initial progress, 2 the max. The initial
		// progress is stored but not drawn until setProgress is called.
		TypedArray a = context.getTheme().obtainStyledAttributes(attr, R.styleable.UploadPicProgressBar, defStyle, 0);
		max = a.getInteger(2, 100);
		color = a.getColor(0, 0xFFFF0000);
		progress = a.getInteger(1, 100);
		
		a.recycle();
		
		initProgressView();
		containerWidth = UiUtils.getScreenSize(getContext());
	}

	private void initProgressView()
	{
		progressView = new View(getContext());
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		progressView.setLayoutParams(param);
		progressView.setBackgroundColor((color));

		addView(progressView);
	}

	public void setProgress(final int progress, final boolean animate)
	{
		if (getVisibility() == View.GONE)
		{
			setVisibility(View.VISIBLE);
		}
		targetProgress = progress;

		this.progress = progress;
		applyProgress(animate);
	}

	public int getProgress()
	{
		return progress;
	}

	public void setMax(final int Max)
	{
		this.max = Max;
	}

    private void applyProgress(boolean animate)
    {
        final int w = progressToWidth(targetProgress);
        if (animate)
        {
            animator.animateTo(w);
            handler.removeCallbacks(animator);
            handler.post(animator);
        }
        else
        {
            LayoutParams params = (LayoutParams) progressView.getLayoutParams();
            params.width = w;
            progressView.setLayoutParams(params);
        }
    }

	private int progressToWidth(final int progress)
	{
		// Width is full width divided by max, times progress; with a width of 1080, max 100 and
		// progress 25 this gives 270.
		return (int)(containerWidth[0] / ((float)max) * progress);
	}
}

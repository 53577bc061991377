/*
 * Full-screen cover image that the user drags upward to dismiss and that can slide back in from
 * the top. While dragging, touches move the content with scrollTo. On release, a Scroller with a
 * bouncing interpolator either carries the cover off screen or returns it to rest. computeScroll
 * advances that Scroller each frame; when a closing run ends it hides the view and sets isGone.
 * While isGone is set, onTouchEvent ignores touches, until scrollDown brings the cover back.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.baidu.image.R;

public class CoverView extends RelativeLayout {
    protected CoverView mCoverView;

    private Scroller mScroller;
    /**
     * Display size is read once at construction; later changes are not picked up.
     */
    private int mScreenHeigh = 0;
    private int mScreenWidth = 0;

    private int mLastDownY = 0;
    private int mDelY;
    private int mCurryY;

    protected long mDownTime;
    /**
     * A release within this many milliseconds of the down event counts as a flick and closes the
     * cover regardless of distance.
     */
    protected final long ELAPSE_TIME = 300;
    private ImageView mImgView;
    

    private Context mContext;
    /**
     * Set when a closing scroll starts, so computeScroll can tell a finished close from a finished
     * return.
     */
    private boolean mCloseFlag = false;
    
    protected boolean isGone = false;

    public CoverView(Context context) {
        super(context);
        mContext = context;
        setupView();
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupView();
    }

    private void setupView() {
        mCoverView = this;
        BounceInterpolator smooth = new BounceInterpolator();
        mScroller = new Scroller(mContext, smooth);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeigh = outMetrics.heightPixels;
        mScreenWidth = outMetrics.widthPixels;
        setBackgroundColor(Color.argb(0, 0, 0, 0));
        
        mImgView = new ImageView(mContext);
        mImgView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        mImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImgView.setImageResource(R.drawable.default_homebg);
        addView(mImgView);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, its y is applied and another frame is requested. The hide
        // happens on the first call after it finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        } else {
            if (mCloseFlag) {
                setVisibility(GONE);
                isGone = true;
                mCloseFlag = false;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
    	// Once the cover is gone, touches return false and fall through to views below.
    	if (!isGone) {
	        mCoverView.setVisibility(VISIBLE);
	        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            mLastDownY = (int) event.getY();
	            mDownTime = System.currentTimeMillis();
	            // Returning true on down is what makes this view receive the later move and up
	            // events.
	            return true;
	        case MotionEvent.ACTION_MOVE:
	            mCurryY = (int) event.getY();
	            mDelY = mCurryY - mLastDownY;
	            // Downward drags do not move the cover; only upward drags offset it.
	            if (mDelY < 0) {
	                scrollTo(0, -mDelY); // 使scrollTo向上
	            }
	            break;
	        case MotionEvent.ACTION_UP:
	            mCurryY = (int) event.getY();
	            mDelY = mCurryY - mLastDownY;
	            // With a screen height of 1920, dragging up 1000 px exceeds 960 and closes,
	            // scrolling from 1000 by another 1920 over 450 ms. Dragging up 400 px over 500 ms
	            // bounces back from 400 by -400 over 1000 ms. The same drag done in 200 ms closes.
	            if (mDelY < 0) {
	                if (Math.abs(mDelY) > mScreenHeigh / 2) {
	                    startBounceAnim(getScrollY(), mScreenHeigh, 450);
	                    mCloseFlag = true;
	                } else if (System.currentTimeMillis() - mDownTime < ELAPSE_TIME) {
	                    startBounceAnim(getScrollY(), mScreenHeigh, 450);
	                    mCloseFlag = true;
	                } else {
	                    startBounceAnim(getScrollY(), -getScrollY(), 1000);
	                }
	            } else if (getScrollY() != 0) {
	                startBounceAnim(getScrollY(), -getScrollY(), 1000);
	            }
	            break;
	        }
	
	        handled = super.onTouchEvent(event);
    	}
        return handled;
    }

    /**
     * dy is a distance, not an end point: the scroll ends at startY + dy. invalidate leads to
     * computeScroll, which drives the Scroller.
     */
    public void startBounceAnim(int startY, int dy, int duration) {
        mScroller.startScroll(0, startY, 0, dy, duration);
        invalidate();
    }

    public void scrollDown() {
        scrollTo(0, 0);
        setVisibility(VISIBLE);
        // Slides from one own height above its place down to rest over 100 ms. isGone stays true,
        // so touches are still ignored, until the animation ends.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        animation.setDuration(100);
        animation.setFillAfter(true);
        startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCoverView.setVisibility(VISIBLE);
                isGone = false;
            }
        });
    }

    public void setBgImage(int id) {
        mImgView.setImageResource(id);
    }

    public void setBgImage(Drawable image) {
        mImgView.setImageDrawable(image);
    }

}

/*
 * A ScrollView that pauses the shared ImageLoader while the user touches or scrolls it, and
 * resumes loading once the scroll position settles. Touch events go through a GestureDetector
 * whose down, scroll and fling callbacks call onFlingStart. That sets mFling, pauses loading,
 * starts a Handler poll of getScrollY every 50 ms and notifies the listener. The poll calls
 * onFlingStop after repeated unchanged readings, which resumes loading.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class WaterFallScrollView extends ScrollView {
    public final String TAG = WaterFallScrollView.class.getSimpleName();

    private static final int MSG_DETECT_FLING_STOP = 0;
    private static final int DETECT_DELAY_IN_MILLIS = 50;
    private Handler mHandler = null;

    private onFlingListener mListener;

    private GestureDetector mDetector = null;

    boolean mFling = false;


    public WaterFallScrollView(Context context) {
        super(context);
        init(context);
    }

    public WaterFallScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaterFallScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mFling = false;
        // Polls the scroll position; the fling counts as stopped once it stays unchanged for several checks.
        mHandler = new Handler() {

            // The position from the previous poll. It starts at Integer.MIN_VALUE, so the first
            // check normally records a position rather than counting as still. It is not reset
            // between gestures.
            int lastScrollY = Integer.MIN_VALUE;

            // Removing pending messages first keeps at most one poll queued. A new poll is
            // scheduled only while inFling is true.
            private void detectIfInFling(boolean inFling) {
                removeMessages(MSG_DETECT_FLING_STOP);

                if (inFling) {
                    sendEmptyMessageDelayed(MSG_DETECT_FLING_STOP, DETECT_DELAY_IN_MILLIS);
                }
            }

            @Override
            public void handleMessage(Message msg) {
                // Example: scroll stays at 300. Check 1 records 300 and resets the counter to 2.
                // Checks 2 and 3 lower it to 1 and then 0. Check 4 sees 0 and stops, about 150 ms
                // after the last movement.
                if (lastScrollY == getScrollY()) {
                    if (leftStopDetectCount <= 0) {
                        onFlingStop();
                        leftStopDetectCount = STOP_DETECT_COUNT;
                        return;
                    }
                    leftStopDetectCount--;
                }
                else {
                    leftStopDetectCount = STOP_DETECT_COUNT;
                    lastScrollY = getScrollY();
                }

                // mFling stays true until onFlingStop clears it, so this keeps polling.
                detectIfInFling(mFling);
            }
        };
        mDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                    float distanceX, float distanceY) {
                onFlingStart();
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                onFlingStart();
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                onFlingStart();
                return false;
            }
        });
    }

    /**
     * The guard means repeated onScroll events within one gesture pause loading once and start a
     * single poll chain. Because onDown also calls this, a plain tap pauses loading until the
     * position is seen still.
     */
    final void onFlingStart() {
        if (!mFling) {
            mFling = true;

            ImageLoader.getInstance().pause();
            mHandler.sendEmptyMessage(MSG_DETECT_FLING_STOP);

            if (mListener != null) {
                mListener.onFlingStart();
            }
        }
    }


    final void onFlingStop() {
        mFling = false;
        ImageLoader.getInstance().resume();

        if (mListener != null) {
            mListener.onFlingStop();
        }
    }

    /**
     * Shared with the poll Handler, and restored to STOP_DETECT_COUNT after each stop so the next
     * gesture starts fresh.
     */
    int leftStopDetectCount = STOP_DETECT_COUNT;
    private static final int STOP_DETECT_COUNT = 2;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;

        try {
            // The non-short-circuit | makes super.dispatchTouchEvent run even when the detector
            // returns true. If either call throws IllegalArgumentException, the event is reported
            // as unhandled.
            result = mDetector.onTouchEvent(ev) | super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
        }

        return result;
    }

    public void setOnFlingListener(onFlingListener l) {
        mListener = l;
    }

    public interface onFlingListener {
        void onFlingStart();
        void onFlingStop();
    }
}

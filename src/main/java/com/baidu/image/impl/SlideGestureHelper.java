/*
 * Turns a stream of touch events into horizontal swipes or upward swipes, and plays slide
 * transitions when an activity is entered or left. handleSlideTouch records the raw screen start
 * and also the view-relative startPoint on ACTION_DOWN. isVerticalSwipe reports nothing until
 * startPoint has been set there, so handleSlideTouch must see the down event first. Whether
 * sliding is enabled comes from an intent extra that defaults to true.
 */
package com.baidu.image.impl;

import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.image.R;
import com.baidu.image.widget.util.Direction;
import com.baidu.image.widget.util.Vector2F;

public class SlideGestureHelper {

    private Point startPoint;
    private float startX = 0.0f;
    private float startY = 0.0f;
    private boolean slideEnabled;

    /**
     * 初始化
     */
    public SlideGestureHelper(Activity activity) {
        if (activity != null) {
            // With a null activity, slideEnabled stays false.
            slideEnabled = activity.getIntent().getBooleanExtra("extra_key_whether_need_slide", true);
        }
    }

    /**
     * 处理Touch事件
     */
    public int handleSlideTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                startY = event.getRawY();
                startPoint = new Point((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = 0.0f;
                startX = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getRawX();
                float curY = event.getRawY();
                float offsetY = Math.abs(startY - curY);
                // A vertical drift of 100px or more means the move is not a horizontal swipe, and
                // it returns 0.
                if (offsetY >= 100f) {
                    break;
                }

                // ltr
                if (curX - startX > 100f && startX != 0.0f) {
                    return 1;
                }
                // rtl
                else if (curX - startX < -100f && startX != 0.0f) {
                    // Clearing startX makes one right-to-left gesture report 2 only once.
                    startX = 0f;
                    return 2;
                }
                break;
            default:
                startX = 0f;
                break;
        }
        return 0;
    }

    /**
     * 是否是向上滑动消失
     */
    public boolean isVerticalSwipe(MotionEvent event) {
        if (startPoint != null) {
            Direction orientation;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startPoint = new Point((int) event.getX(), (int) event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startX = 0.0f;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The movement since startPoint is classified as a direction, and only TOP
                    // counts as an upward swipe.
                    orientation = Direction.fromVector(new Vector2F((int) event.getX() - startPoint.x, (int) event.getY()
                            - startPoint.y));
                    return orientation == Direction.TOP ? true : false;
                default:
                    startX = 0f;
                    break;
            }
        }
        return false;
    }

    public boolean isSlideEnabled() {
        return slideEnabled;
    }

    public void animateEnter(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_none, R.anim.slide_in_to_left);
    }

    public void animateExit(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_to_right, R.anim.slide_none);
    }
}

/*
 * Turns two finger-down events less than 500 ms apart into a ClickEvent carrying the tag and
 * position, posted through the application instance.
 */
package com.baidu.image.impl;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.event.ClickEvent;

public class DoubleTapTouchListener implements View.OnTouchListener {
    private long lastTapTime = 0;

    String tag;
    int position;

    public DoubleTapTouchListener(String tag, int position) {
        this.tag = tag;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // 500ms内第二次按下视为双击
            if (System.currentTimeMillis() - lastTapTime < 500L) {
                // lastTapTime is not updated here, so with a first press at 0 ms, later presses at
                // 300 and 450 ms both post an event.
                BaiduImageApplication.getInstance().postEvent(new ClickEvent(tag, position));
            } else {
                lastTapTime = System.currentTimeMillis();
            }
        }
        // Returning false leaves the touch unconsumed for other handlers.
        return false;
    }
}

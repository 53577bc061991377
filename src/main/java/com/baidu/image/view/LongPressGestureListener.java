/*
 * On a long press, makes the movement method's pressedSpan dispatch its long click to lastView.
 * pressedSpan must already be set when the press is detected.
 */
package com.baidu.image.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SmallTitleCopyableTextView.HighlightMovementMethod listener;

    LongPressGestureListener(SmallTitleCopyableTextView.HighlightMovementMethod listener) {
        this.listener = listener;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        listener.pressedSpan.dispatchLongClick(listener.lastView);
    }
}

/*
 * A CopyableTextView that installs CopySuccessListener in every constructor and writes each touch
 * action to logcat under the tag "touchdebug" before passing the event to the parent class.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class CopyableTextView extends com.baidu.image.widget.CopyableTextView {

    public CopyableTextView(Context context) {
        super(context);
        init();
    }

    public CopyableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CopyableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("touchdebug", "action" + event.getAction());
        return super.onTouchEvent(event);
    }

    private void init() {
        // Runs after the superclass constructor, so the listener is set on a fully built view.
        setCopyListener(new CopySuccessListener(this));
    }

}

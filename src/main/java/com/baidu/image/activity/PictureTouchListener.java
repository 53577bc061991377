package com.baidu.image.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截移动事件的触摸监听器
 *
 */
class PictureTouchListener implements android.view.View.OnTouchListener {

    final /* synthetic */ PictureUploadAcitvity activity;

    PictureTouchListener(PictureUploadAcitvity pictureuploadacitvity) {
        activity = pictureuploadacitvity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Moves are consumed so the view does not scroll, while taps pass through.
        return MotionEvent.ACTION_MOVE == event.getAction();
    }
}

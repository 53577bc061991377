/*
 * Touch listener on the upload screen that consumes move events, so the view's own touch handling
 * never sees a drag, while downs, ups and all other actions return false and pass through.
 */
package com.baidu.image.activity;

import android.view.MotionEvent;
import android.view.View;

class PictureUploadTouchListener implements View.OnTouchListener{

	final PictureUploadAcitvity activity;
	
	PictureUploadTouchListener(PictureUploadAcitvity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 移动时消费事件
		boolean retValue = false;
        // Moves are consumed; other actions pass through.
        if (MotionEvent.ACTION_MOVE == event.getAction()) {
            retValue = true;
        }
        return retValue;
	}

}

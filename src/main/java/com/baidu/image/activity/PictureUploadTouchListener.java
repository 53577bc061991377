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
        // Action 2 is MotionEvent.ACTION_MOVE. Moves are consumed; other actions pass through.
        if (2 == event.getAction()) {
            retValue = true;
        }
        return retValue;
	}

}

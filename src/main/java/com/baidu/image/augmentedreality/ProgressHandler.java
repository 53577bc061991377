/*
 * Blinks the progress view's cursor: each message 0 redraws the view, flips showCursor and, unless
 * the view is detached, posts itself again after 300 ms.
 */
package com.baidu.image.augmentedreality;

import android.os.Handler;
import android.os.Message;

import com.baidu.image.ar.ARProgressView;

class ProgressHandler extends Handler {
	final ARProgressView view;

	ProgressHandler(ARProgressView armediarecordprogressview) {
		super();
		view = armediarecordprogressview;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 0:
			view.invalidate();
			view.showCursor = !view.showCursor;
			if (!view.detached) {
				sendEmptyMessageDelayed(0, 300L);
			}
			break;
		}
	}
}

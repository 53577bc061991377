/*
 * Defines a first-shown callback and a helper a host can own that invokes it on the first
 * dispatchFirstDraw only; every later call returns at once.
 */
package com.baidu.image.performance;

import android.graphics.Canvas;

public interface FirstShownHost {
	public static interface OnFirstShownListener {
		public void onFirstShown();
	}
	
	public static class FirstShownHelper {
		private final FirstShownHost host;
		private boolean pendingFirstShow = true;
		private OnFirstShownListener listener = null;
		
		public FirstShownHelper(FirstShownHost host) {
			this.host = host;
		}

		public void setListener(OnFirstShownListener listener) {
			this.listener = listener;
		}
		
		// notifies the listener only on the first draw
		public void dispatchFirstDraw(Canvas canvas) {
			if (pendingFirstShow == false) return;
			// The flag is cleared before the listener check, so a first draw with no listener set
			// still uses up the notification.
			pendingFirstShow = false;
			if (listener != null) {
				listener.onFirstShown();
			}
		}
	}
}

/*
 * Runnable that dismisses the given popup window only if it is still showing, so running it after
 * the popup has already closed does nothing.
 */
package com.baidu.image.fragment;

import android.widget.PopupWindow;

class PopupDismissTask implements Runnable {
	final PersonalNewFragment fragment;
	final PopupWindow window;
	PopupDismissTask(PersonalNewFragment thefragment, PopupWindow theWindow) {
		fragment = thefragment;
		window = theWindow;
	}
	@Override
	public void run() {
		if (window.isShowing()) {
			window.dismiss();
		}
	}

}

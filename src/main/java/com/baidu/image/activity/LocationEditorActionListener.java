/*
 * Runs LocationActivity's place search from the keyboard, returning true only when it handled the
 * action so the editor can skip its default behaviour.
 */
package com.baidu.image.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LocationEditorActionListener implements TextView.OnEditorActionListener{
	final LocationActivity activity;
	
	LocationEditorActionListener(LocationActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;
		// IME actions can arrive with a null event, so event is checked before its key code, and
		// only the key-down half of Enter triggers a search.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.search();
			result = true;
		}
		return result;
	}

}

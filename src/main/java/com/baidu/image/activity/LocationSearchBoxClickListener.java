/*
 * Turns the search box placeholder into a live text field: it hides searchLinearLayout, brings
 * editText forward with focus and toggles the soft keyboard so typing can start at once.
 */
package com.baidu.image.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LocationSearchBoxClickListener implements View.OnClickListener{
	final LocationActivity activity;
	
	LocationSearchBoxClickListener(LocationActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        // INVISIBLE keeps the layout's space, so the views around it do not shift.
        activity.searchLinearLayout.setVisibility(View.INVISIBLE);
        activity.editText.bringToFront();
        // requestFocus fails on a view that is not focusable, so both focus modes are enabled
        // first.
        activity.editText.setFocusable(true);
        activity.editText.setFocusableInTouchMode(true);
        activity.editText.requestFocus();
        // 弹出输入法软件
        InputMethodManager inputManager = (InputMethodManager) activity.editText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}

/*
 * A click dismisses the tip popup; the isShowing check makes a click on an already dismissed popup
 * do nothing.
 */
package com.baidu.image.view;

import android.view.View;

class FullScreenTipDismissClickListener implements android.view.View.OnClickListener {
	final FullScreenDetailTipPopupWindow popup;
	
	FullScreenTipDismissClickListener(FullScreenDetailTipPopupWindow popup) {
		this.popup = popup;
	}
	
	
	@Override
	public void onClick(View v) {
        if (popup.isShowing())
            popup.dismiss();		
	}

}

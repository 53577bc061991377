/*
 * Click handler that closes QRActivity by finishing it, whichever view was tapped.
 */
package com.baidu.image.activity;

import android.view.View;

class QRCloseClickListener implements View.OnClickListener{
	final QRActivity activity;
	
	QRCloseClickListener(QRActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

/*
 * Finishes the agreement activity passed in at construction whenever its close view is clicked.
 */
package com.baidu.image.activity;

import android.view.View;

class AgreementCloseClickListener implements View.OnClickListener {

    final AgreementActivity activity;

    AgreementCloseClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

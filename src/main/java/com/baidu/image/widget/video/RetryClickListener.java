/*
 * Forwards a click to errorView's mobileTipListener when one is set; otherwise the click has no
 * effect.
 */
package com.baidu.image.widget.video;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {
    final VideoNetErrorView errorView;

    RetryClickListener(VideoNetErrorView videoneterrorview) {
        errorView = videoneterrorview;
    }

    public void onClick(View view) {
        if(errorView.mobileTipListener != null)
            errorView.mobileTipListener.onMobileTip();
    }
}

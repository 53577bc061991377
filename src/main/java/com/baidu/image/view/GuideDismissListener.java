/*
 * On click, closes the guide popup by calling its dismiss.
 */
package com.baidu.image.view;

import android.view.View;

class GuideDismissListener implements View.OnClickListener {
    final GuidePopupWindow popup;

    GuideDismissListener(GuidePopupWindow popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
    }
}

package com.baidu.image.view;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows the anchor's content description in a small popup below it. One popup at a time: showing
 * again closes the previous one.
 */
public class TipPopup {

    private View anchor;
    private PopupWindow popup;

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    /**
     * Shows nothing without an anchor or when the anchor has no content description.
     */
    public void show() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        if (anchor == null || TextUtils.isEmpty(anchor.getContentDescription())) {
            return;
        }
        TextView textView = new TextView(anchor.getContext());
        textView.setText(anchor.getContentDescription());
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background with outside touch lets a tap outside dismiss the tip.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }
}

/*
 * On long press, puts a transparent background span over the text range start to end of the
 * copyable text view, then opens its copy popup.
 */
package com.baidu.image.view;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.View;

class CopyLongClickListener implements View.OnLongClickListener {

    final SmallTitleCopyableTextView view;
    final int start;
    final int end;

    CopyLongClickListener(SmallTitleCopyableTextView parent, int s, int e){
        view = parent;
        start = s;
        end = e;
    }

    @Override
    public boolean onLongClick(View v) {
        ((Spannable) view.getText()).setSpan(
                new BackgroundColorSpan(Color.TRANSPARENT), start, end, 0x21);
        // Returning false leaves the long click unconsumed, so other handlers may still react; the
        // text must be Spannable for the cast above.
        view.showCopyPopup();
        return false;
    }
}

/*
 * On long click, lays a transparent background span over the tail of the view's text, as long as
 * highlightText, and then opens the copy popup.
 */
package com.baidu.image.view;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;

class HighlightLongClickListener implements View.OnLongClickListener {
    final SmallTitleCopyableTextView view;
    final SpannableString highlightText;

    HighlightLongClickListener(SmallTitleCopyableTextView view, SpannableString highlightText) {
        this.view = view;
        this.highlightText = highlightText;
    }

    public boolean onLongClick(View v) {
        Spannable spannable = (Spannable) view.getText();
        // The span covers the last highlightText.length() characters: a 20-character text with a
        // 5-character highlight spans 15 to 20. getText() must return a Spannable or the cast
        // fails.
        spannable.setSpan(new BackgroundColorSpan(Color.TRANSPARENT),
                spannable.length() - highlightText.length(), spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.showCopyPopup();
        return false;
    }
}

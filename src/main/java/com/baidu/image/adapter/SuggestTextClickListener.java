/*
 * Click handler on a suggestion's text. It copies that text into the edit box, moves the cursor to
 * the end and triggers onUploadSugSubmit when a callback is set.
 */
package com.baidu.image.adapter;

import android.view.View;
import android.widget.TextView;

class SuggestTextClickListener implements View.OnClickListener {

    final TagSuggestAdapter owner;
    final TextView textView;

    SuggestTextClickListener(TagSuggestAdapter owner, TextView textView) {
        super();

        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        owner.editText.setText(textView.getText());
        // Length is read after setText, so the cursor index matches the new content.
        owner.editText.setSelection(owner.editText.getText().length());

        if (owner.listener != null) {
            owner.listener.onUploadSugSubmit();
        }
    }

}

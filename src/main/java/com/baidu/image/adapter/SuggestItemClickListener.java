/*
 * Click handler for the whole first ("create tag") suggestion row. It fills the edit box with the
 * row text, moves the cursor to the end and calls onUploadSugSubmit when a callback exists.
 */
package com.baidu.image.adapter;

import android.view.View;
import android.widget.TextView;

class SuggestItemClickListener implements View.OnClickListener {

    final TagSuggestAdapter owner;
    final TextView textView;

    SuggestItemClickListener(TagSuggestAdapter owner, TextView textView) {
        super();

        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        owner.editText.setText(textView.getText());
        // Takes the length of the text just set, so setSelection stays within range.
        owner.editText.setSelection(owner.editText.getText().length());

        if (owner.listener != null) {
            owner.listener.onUploadSugSubmit();
        }
    }

}

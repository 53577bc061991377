/*
 * Click handler on a suggestion's button that copies the row's text into the edit box, puts the
 * cursor at its end and, if a callback is set, calls onUploadSugSubmit.
 */
package com.baidu.image.adapter;

import android.view.View;
import android.widget.TextView;

class SuggestButtonClickListener implements View.OnClickListener {

    final TagSuggestAdapter owner;
    final TextView textView;

    SuggestButtonClickListener(TagSuggestAdapter owner, TextView textView) {
        super();

        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        owner.editText.setText(textView.getText());
        // The selection is set after setText, using the new text's length, so the cursor lands at
        // the end.
        owner.editText.setSelection(owner.editText.getText().length());

        if (owner.listener != null) {
            owner.listener.onUploadSugSubmit();
        }
    }

}

/*
 * Keeps the comment screen's length counter and send button in step with the input on each text
 * change. From 90 characters on, it shows the counter with the typed count in a highlight color;
 * below 90 it hides the counter. The send button is enabled only while the input holds text.
 */
package com.baidu.image.activity;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.baidu.image.R;

class CommentTextWatcher implements TextWatcher {

    final CommentActivity activity;

    CommentTextWatcher(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter shows only from 90 characters on, for example "95/" followed by maxLength.
        if (activity.commentInput.getText().length() >= 90) {

            if (activity.promptView.getVisibility() == View.GONE) {
                activity.promptView.setVisibility(View.VISIBLE);
            }
            String str = activity.commentInput.getText().length() + "/"
                    + CommentActivity.maxLength;
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity
                    .getResources().getColor(R.color.today_hot_ranking_num_color));
            // indexOf finds the first slash, so only the typed count is colored; for 95 characters
            // the span runs from index 0 to 2, covering the digits 95.
            builder.setSpan(colorSpan, 0, str.indexOf("/"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.promptView.setText(builder);
        } else {
            if (activity.promptView.getVisibility() == View.VISIBLE) {
                activity.promptView.setVisibility(View.GONE);
            }
        }

        // The IME action is set to Done again on each change, so the keyboard keeps offering Done.
        activity.commentInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // When the text becomes empty again, for example after deleting, sending is disabled, so
        // an empty comment can't be sent from this button.
        if (TextUtils.isEmpty(activity.commentInput.getText())) {
            activity.sendButton.setEnabled(false);
        } else {
            if (!activity.sendButton.isEnabled()) {
                activity.sendButton.setEnabled(true);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }

}

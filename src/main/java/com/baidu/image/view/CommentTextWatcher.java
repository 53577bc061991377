/*
 * Keeps the comment dialog's controls in step with the input. It shows a length counter from 90
 * characters, enables send only for non-empty text, and saves every edit as the shared draft.
 */
package com.baidu.image.view;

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
    final CommentInputDialog owner;

    CommentTextWatcher(CommentInputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter appears at 90 characters: 95 characters shows "95/100", while dropping to 89
        // hides it again.
        if (owner.inputField.getText().length() >= 90) {
            if (owner.promptView.getVisibility() == View.GONE) {
                owner.promptView.setVisibility(View.VISIBLE);
            }
            int len = owner.inputField.getText().length();
            String temp = len + "/100";
            SpannableStringBuilder builder = new SpannableStringBuilder(temp);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(
                    owner.getContext().getResources()
                    .getColor(R.color.today_hot_ranking_num_color));
            // The span runs from 0 to the index of "/", so only the count digits are colored; in
            // "95/100" that is characters 0 to 2.
            builder.setSpan(blackSpan, 0, temp.indexOf("/"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            owner.promptView.setText(builder);
        } else {
            if (owner.promptView.getVisibility() == View.VISIBLE) {
                owner.promptView.setVisibility(View.GONE);
            }
        }
        // Set on every change so the keyboard's action key reports Done, which the dialog's
        // onEditorAction turns into a send.
        owner.inputField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        if (TextUtils.isEmpty(owner.inputField.getText())) {
            owner.sendButton.setEnabled(false);
        } else if (!owner.sendButton.isEnabled()) {
            owner.sendButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every change, including the restore in onCreate, so closing without sending
        // keeps the text for the next dialog on the same picture.
        CommentInputDialog.draftText = s.toString();
    }
}

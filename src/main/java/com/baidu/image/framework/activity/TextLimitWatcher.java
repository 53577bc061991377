/*
 * Watches an edit field on PopEdittextActivity and, on each text change, refreshes a typed/maximum
 * counter and toggles the confirm button. It reads the activity's maxLength, editText,
 * countTextView and confirmButton fields directly, so those must be set before the watcher fires.
 */
package com.baidu.image.framework.activity;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.baidu.image.framework.R;
import com.baidu.image.imageprocessing.PopEdittextActivity;

class TextLimitWatcher implements TextWatcher {

    final PopEdittextActivity activity;

    TextLimitWatcher(PopEdittextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        // 如果传入值大于零，显示字数限制
        if (this.activity.maxLength > 0) {
            // 实时显示已输入的字数和限制的总字数
            String mEditLimitNumStr = this.activity.editText.getText().length() + "/" + this.activity.maxLength;
            SpannableStringBuilder mEditLimitNumSS = new SpannableStringBuilder(mEditLimitNumStr);
            // Only the typed count, up to the slash, gets the limit colour; the "/20" part keeps
            // the view's default colour.
            mEditLimitNumSS
                    .setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.edittext_limit_num_color)), 0,
                            mEditLimitNumStr.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.activity.countTextView.setText(mEditLimitNumSS);
        }

        // change text button status according to text num
        if (TextUtils.isEmpty(this.activity.editText.getText())) {
            this.activity.confirmButton.setEnabled(false);
        } else {
            // Re-enables the button only when it is currently disabled, which avoids a redundant
            // setEnabled call on every keystroke.
            if (!this.activity.confirmButton.isEnabled()) {
                this.activity.confirmButton.setEnabled(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Keeps the activity's character counter and confirm button in step with its edit box on each
 * change, reading the box's current text rather than the callback arguments.
 */
package com.baidu.image.imageprocessing;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

class PopEdittextTextWatcher implements TextWatcher {

    final PopEdittextActivity activity;

    PopEdittextTextWatcher(PopEdittextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.maxLength > 0) {
            // The counter reads "current/max", e.g. "12/30", and only the part before the slash
            // ("12") is coloured; the whole step is skipped when maxLength is 0 or less.
            String total = activity.editText.getText().length() + "/" + activity.maxLength;
            SpannableStringBuilder ssb = new SpannableStringBuilder(total);
            ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
                            R.color.edittext_limit_num_color)), 0, total.indexOf("/"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.countTextView.setText(ssb);
        }
        // Confirm is disabled for empty text and enabled otherwise; the isEnabled check avoids
        // calling setEnabled when nothing changes.
        if (TextUtils.isEmpty(activity.editText.getText())) {
            activity.confirmButton.setEnabled(false);
        } else if (!activity.confirmButton.isEnabled()) {
            activity.confirmButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}

/*
 * Limits an EditText to a weighted length and can show a used/max counter. beforeTextChanged saves
 * the text and caret position. onTextChanged measures the new text with getCharLength and either
 * updates the counter or restores the saved text with a toast. ignoreChange marks that restore, so
 * the nested callbacks from setText leave the saved state alone.
 */
package com.baidu.image.framework.text;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.image.framework.R;
import com.baidu.image.framework.widget.BIToast;

/**
 * 字符，不是“字节”。
 * 字母，数字和其他美国人能看懂的东西长度算等于0.5的Unicode字符，其他的等于1。
 *
 */
public class TextLengthWatcher implements TextWatcher {
    /**
     * Compared against the rounded weighted length, not the char count.
     */
    private int maxLength = 0;
    protected EditText editText = null;
    private TextView counterView = null;

    /**
     * Text before the current edit; a rejected edit is rolled back to it.
     */
    protected String lastText;
    protected int selectionEnd = 0;
    /**
     * True only between a rollback's setText and the nested onTextChanged it triggers, which
     * clears it.
     */
    protected boolean ignoreChange = false;
    protected Context context;

    public TextLengthWatcher(Context context, int length, EditText view) {
        this.context = context;
        maxLength = length;
        editText = view;
    }

    public TextLengthWatcher(Context context, int length, EditText view, TextView counter) {
        this.context = context;
        maxLength = length;
        editText = view;
        counterView = counter;

        if (null != counterView) {
            // This form shows the starting count at once; with the three-argument form counterView
            // stays null and no counter is ever updated.
            counterView.setText(String.valueOf(getCharLength(view.getText())) + "/" + String.valueOf(length));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!ignoreChange) {
            selectionEnd = Selection.getSelectionEnd(editText.getText());
            lastText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!ignoreChange) {
            // Example: with maxLength 10, twenty ASCII letters weigh 10 and pass, while twenty-one
            // weigh 10.5, round to 11 and are rolled back.
            int length = (int) getCharLength(s);
            if (length <= maxLength) {
                // 更新上屏的字数统计。
                if (null != counterView) {
                    String count_ = String.valueOf(length) + "/" + String.valueOf(maxLength);
                    counterView.setText(count_);
                }
            } else {
                // 数据回退到修改之前的状态
                ignoreChange = true;
                // setText calls this watcher's beforeTextChanged and onTextChanged synchronously;
                // the flag keeps them from overwriting lastText or measuring again.
                editText.setText(lastText);
                
                CharSequence text = editText.getText();
                if (text instanceof Spannable) {
                    Spannable span = (Spannable) text;
                    Selection.setSelection(span,text.length());
                }

                BIToast.createResToast(context, R.string.edit_text_achieve_maximum_limit_toast,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // Consumes the nested callback from a rollback, so the next user edit is checked
            // normally.
            ignoreChange = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public static long getCharLength(CharSequence seq) {
        double length = 0d;
        for (int i = 0; i < seq.length(); ++i) {
            char c = seq.charAt(i);
            // Chars 1 to 126 weigh 0.5. NUL, 127 and everything above, including each half of a
            // surrogate pair, weigh 1.
            if ((c > 0) && (c < 127)) {
                length = length + 0.5f;
            } else {
                ++length;
            }
        }
        // Math.round rounds halves up: "abc" weighs 1.5 and counts as 2, and "ab" plus one CJK
        // char weighs 2.
        return Math.round(length);
    }
}

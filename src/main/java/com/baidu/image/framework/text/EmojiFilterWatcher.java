/*
 * Adds an emoji check in front of TextLengthWatcher's length limit. When a single edit inserts two
 * or more chars and any of them fails isAllowedChar, it shows a toast and restores the text saved
 * in beforeTextChanged. Otherwise the edit goes on to the parent's length check. containsEmoji can
 * also be called on its own.
 */
package com.baidu.image.framework.text;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.image.framework.R;
import com.baidu.image.framework.widget.BIToast;

public class EmojiFilterWatcher extends TextLengthWatcher {

    public EmojiFilterWatcher(Context context, int length, EditText view) {
        super(context, length, view);
    }

    public EmojiFilterWatcher(Context context, int length, EditText view, TextView counter) {
        super(context, length, view, counter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
    }

    /**
     * 一次插入两个及以上字符且其中含有不允许的字符时，回退到修改之前的内容。
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only insertions of two or more chars are checked. A supplementary character such as most
        // emoji arrives as two surrogate chars. The inserted chars begin at start, and the
        // bounds test keeps subSequence in range.
        if (!ignoreChange && count >= 2 && start + count <= s.length()) {
            CharSequence seq = s.subSequence(start, start + count);
            String ins = seq.toString();
            // Example: pasting an emoji after a letter inserts three chars; the emoji's high
            // surrogate fails isAllowedChar, so the whole paste is undone.
            if (containsEmoji(ins)) {
                // Set before setText because setText calls this watcher again; that nested call
                // skips the check, and the parent then clears the flag.
                ignoreChange = true;
                BIToast.createResToast(context, R.string.edit_text_no_emoji_toast,
                        Toast.LENGTH_SHORT).show();
                // lastText is the full text the parent's beforeTextChanged captured for this edit.
                editText.setText(lastText);
                CharSequence text = editText.getText();
                if (text instanceof Spannable) {
                    Spannable span = (Spannable) text;
                    Selection.setSelection(span,text.length());
                }
                // Returning here skips the parent's length handling for the rejected edit.
                return;
            }
        }

        // Also reached by the nested call from setText, where the parent resets ignoreChange to
        // false.
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public static boolean containsEmoji(String source) {
        boolean result = false;
        int len = source.length();
        // Tests each char separately, so a surrogate pair is checked as two halves. Stops at the
        // first rejected char and returns false for an empty string.
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isAllowedChar(codePoint)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 判断字符是否允许输入
     *
     * 范围为: 0x0000;0x0009;0x000A;0x000D;0x263A;0x0020-0xD7FF;0xE000-0xFFFD
     */
    private static boolean isAllowedChar(char c) {
        // Surrogate halves, 0xD800 to 0xDFFF, fall outside every range, so any supplementary code
        // point, such as most emoji, is rejected. C0 control chars other than tab, LF and CR are
        // rejected as well, and so are 0xFFFE and 0xFFFF.
        return (c == 0x0)
                || (c == 0x9)
                || (c == 0xA)
                || (c == 0x263A)
                || (c == 0xD)
                || ((c >= 0x20) && (c <= 0xD7FF))
                || ((c >= 0xE000) && (c <= 0xFFFD))
                || ((c >= 0x10000) && (c <= 0x10FFFF));
    }
}

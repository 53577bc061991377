/*
 * Emoji-filtering text watcher for a search box that also toggles a clear button. The
 * before-change and on-change callbacks only defer to the parent filter. After each edit, the
 * clear view shows when there is text and is hidden when the box is empty.
 */
package com.baidu.image.view;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.image.framework.text.EmojiFilterWatcher;

public class SearchTextWatcher extends EmojiFilterWatcher {

    private TextView clearView;

    public SearchTextWatcher(final Context context, final int maxEms,
                             final EditText editText, final TextView clearView) {
        super(context, maxEms, editText);
        this.clearView = clearView;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                  final int after) {
        super.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
                              final int count) {
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Using GONE rather than INVISIBLE also frees the clear button's space in the layout when
        // the box is empty; for example, deleting the last character hides it.
        if (editable.length() > 0) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.GONE);
        }
    }
}

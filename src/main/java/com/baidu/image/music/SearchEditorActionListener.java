/*
 * Hides the keyboard on any editor action from the search field, whatever its id, and returns true
 * to mark the action consumed.
 */
package com.baidu.image.music;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final YunMusicSearchActivity activity;

    SearchEditorActionListener(YunMusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.hideKeyboard();
        return true;
    }
}

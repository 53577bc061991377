/*
 * Keyboard action handler for the nickname editor. It validates and saves only when the Done
 * action fires.
 */
package com.baidu.image.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SetUserNickEditorActionListener implements TextView.OnEditorActionListener {
    final SetUserNickActivity activity;

    SetUserNickEditorActionListener(SetUserNickActivity setusernickactivity) {
        activity = setusernickactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        if(i==EditorInfo.IME_ACTION_DONE) activity.validateAndSave();
        // Returning false leaves the action unconsumed, so the platform's default handling of the
        // action still runs.
        return false;
    }
}

/*
 * Hides the soft keyboard through the comment fragment when the input loses focus; gaining focus
 * does nothing.
 */
package com.baidu.image.viewimage.fragment;

import android.view.View;

/**
 * 输入框失去焦点时收起键盘.
 */
class InputFocusListener implements View.OnFocusChangeListener {
    private final CommentFragment fragment;

    InputFocusListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.hideKeyboard();
        }
    }
}

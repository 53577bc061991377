/*
 * Stops the back key from closing the fans page's dialog.
 */
package com.baidu.image.fragment.personal;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final PersonalFansSwipListFragment fragment;

    DialogKeyListener(PersonalFansSwipListFragment parent) {
        fragment = parent;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    }
}

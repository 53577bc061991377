/*
 * Runnable that sets a popup view's layout width to the current width of the logins view inside a
 * root view.
 */
package com.baidu.image.utils;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.R;

final class PopupWidthRunnable implements Runnable {
    final View popupView;
    final View rootView;

    PopupWidthRunnable(View popupView, View rootView) {
        this.popupView = popupView;
        this.rootView = rootView;
    }

    @Override
    public void run() {
        // match the width of the "logins" view
        ViewGroup.LayoutParams params = popupView.getLayoutParams();
        View title = rootView.findViewById(R.id.logins);
        // getWidth is 0 until the logins view has been laid out.
        params.width = title.getWidth();
    }
}

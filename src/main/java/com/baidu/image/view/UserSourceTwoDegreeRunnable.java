/*
 * Deferred task that passes the stored item list to the view's setTwoDegreeText when it is run,
 * for example after being posted.
 */
package com.baidu.image.view;

import java.util.List;

class UserSourceTwoDegreeRunnable implements Runnable {
    final UserSourceTextView view;
    final List items;

    UserSourceTwoDegreeRunnable(UserSourceTextView view, List items) {
        this.view = view;
        this.items = items;
    }

    @Override
    public void run() {
        view.setTwoDegreeText(items);
    }
}

/*
 * Deferred task that sets the stored text on the user source text view when it is run, for example
 * after being posted.
 */
package com.baidu.image.view;

class UserSourceTextRunnable implements Runnable {
    final UserSourceTextView view;
    final String text;

    UserSourceTextRunnable(UserSourceTextView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        view.setText(text);
    }
}

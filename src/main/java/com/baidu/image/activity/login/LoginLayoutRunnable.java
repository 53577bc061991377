/*
 * Sets the phone-login view's width to the login group's width. Run it after layout, since
 * getWidth returns zero before that.
 */
package com.baidu.image.activity.login;

class LoginLayoutRunnable implements Runnable {
    final LoginActivity activity;

    LoginLayoutRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.mPhoneLoginView.getLayoutParams().width = activity.mLoginsGroup.getWidth();
    }
}

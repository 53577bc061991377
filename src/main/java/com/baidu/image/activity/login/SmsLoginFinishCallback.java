/*
 * Finish callback for the SMS login web view. When the web flow signals that it has finished, it
 * closes SmsLoginActivity.
 */
package com.baidu.image.activity.login;

import com.baidu.sapi2.SapiWebView;

class SmsLoginFinishCallback implements SapiWebView.OnFinishCallback {
    final SmsLoginActivity activity;

    SmsLoginFinishCallback(SmsLoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFinish() {
        activity.finish();
    }
}

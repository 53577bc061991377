/*
 * Handles messages for SmsLoginActivity whose what field is a social login type. WeChat is routed
 * to WXEntryActivity and the SMS screen closes. Every other type opens SocialLoginActivity for a
 * result, which leaves the SMS screen open to receive it.
 */
package com.baidu.image.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.image.wxapi.WXEntryActivity;
import com.baidu.sapi2.utils.enums.SocialType;

class SmsLoginHandler extends  Handler {
    final SmsLoginActivity activity;

    SmsLoginHandler(SmsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == SocialType.WEIXIN.getType()) {
            final Intent intent = new Intent(activity, WXEntryActivity.class);
            intent.putExtra("extra_load_weixin", true);
            intent.putExtra("extra_login_component", activity.getComponentName());
            activity.startActivity(intent);
            activity.finish();
            return;
        }

        Intent intent = new Intent(activity, SocialLoginActivity.class);
        intent.putExtra("social_type",
                SocialType.getSocialType(msg.what));
        // The activity's onActivityResult receives request code 1001 for this launch.
        activity.startActivityForResult(intent, 1001);
    }
}

/*
 * Handles clicks in the dialog built by UiUtils.createLoginDialog. The four login buttons each
 * open LoginActivity with a different loginType extra: iv_login_weibo 3, iv_login_qq 2,
 * iv_login_weixin 1 and iv_login_baidu 0. Any other view, such as bt_cancel, opens nothing. Every
 * click then dismisses the dialog.
 */
package com.baidu.image.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivity;

/**
 * 点击登录回调
 *
 */
final class LoginDialogClickListener implements View.OnClickListener {

    final Context context;

    final Dialog dialog;

    LoginDialogClickListener(final Context context, final Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_weibo:
                //绑定微博帐号
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("loginType", 3);
                context.startActivity(intent);
                break;
            case R.id.iv_login_qq:
                //绑定qq帐号
                Intent intentQq = new Intent(context, LoginActivity.class);
                intentQq.putExtra("loginType", 2);
                context.startActivity(intentQq);
                break;
            case R.id.iv_login_weixin:
                //绑定微信帐号
                Intent loginActivity = new Intent(context, LoginActivity.class);
                loginActivity.putExtra("loginType", 1);
                context.startActivity(loginActivity);
                break;
            case R.id.iv_login_baidu:
                //绑定百度帐号
                Intent intentBaidu = new Intent(context, LoginActivity.class);
                intentBaidu.putExtra("loginType", 0);
                context.startActivity(intentBaidu);
            // The iv_login_baidu case has no break and falls into default, which only breaks, so
            // it ends the same way as the other cases.
            default:
                //取消
                break;
        }

        // This call is outside the switch, so every click closes the dialog, whichever button it
        // was.
        dialog.dismiss();
    }
}

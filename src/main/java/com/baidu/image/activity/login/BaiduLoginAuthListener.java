/*
 * Reports the outcome of Baidu account authorization to the calling screen through result codes,
 * then closes BaiduLoginActivity: 1001 on success, 1002 on failure.
 */
package com.baidu.image.activity.login;

import android.content.Intent;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

/**
 * 百度登录成功后授权回调.
 * 
 */
class BaiduLoginAuthListener extends AuthorizationListener {

    BaiduLoginAuthListener(BaiduLoginActivity activity) {
        this.activity = activity;
    }

    final BaiduLoginActivity activity;

    @Override
    public void onSuccess() {
        activity.setResult(1001);
        activity.finish();
    }

    @Override
    public void onFailed(int resultCode, String resultMsg) {
        // 返回给上个界面失败信息，错误码,和错误提示
        Intent data = new Intent();
        // The extras are filled before setResult, so they are part of the delivered result.
        data.putExtra("result_code", resultCode);
        data.putExtra("result_msg", resultMsg);

        activity.setResult(1002, data);
        activity.finish();
    }

}

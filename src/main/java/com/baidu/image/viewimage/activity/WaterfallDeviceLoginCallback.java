/*
 * Device-login callback: onSuccess does nothing, and onFailure only logs a warning under the
 * ImageWaterfallActivity tag with the result code and message.
 */
package com.baidu.image.viewimage.activity;

import android.util.Log;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiCallBack;

/**
 * 设备登录结果: 成功时会话已由账号管理保存, 失败只记录日志, 列表照常显示.
 */
class WaterfallDeviceLoginCallback implements SapiCallBack {
    WaterfallDeviceLoginCallback(ImageWaterfallActivity activity) {
    }

    @Override
    public void onSuccess(SapiAccount account) {
    }

    @Override
    public void onFailure(int resultCode, String resultMsg) {
        Log.w("ImageWaterfallActivity", "device login failed: " + resultCode + " " + resultMsg);
    }
}

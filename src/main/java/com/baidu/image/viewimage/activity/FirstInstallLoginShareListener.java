/*
 * Listener for a login shared by another app on first install; the constructor keeps no reference
 * and onReceiveShare does nothing.
 */
package com.baidu.image.viewimage.activity;

import com.baidu.sapi2.SapiAccountManager;

/**
 * 首次安装时收到其他应用共享的登录: 瀑布流页随后照常做设备登录, 列表不依赖账号, 这里无需处理.
 */
class FirstInstallLoginShareListener implements SapiAccountManager.ReceiveShareListener {
    FirstInstallLoginShareListener(ImageWaterfallActivity activity) {
    }

    @Override
    public void onReceiveShare() {
    }
}

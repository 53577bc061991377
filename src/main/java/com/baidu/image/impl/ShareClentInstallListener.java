/*
 * Checks whether the WeChat, Weibo or QQ client is installed, using the manager returned by
 * SocialShareManager.create(context). If the client is missing, it shows a toast with that
 * platform's message and returns false. So the share dialog gets both the answer and the user
 * feedback from one call, and the three checks share only the stored context.
 */
package com.baidu.image.impl;

import android.content.Context;

import com.baidu.image.R;
import com.baidu.image.share.BIShareDialog;
import com.baidu.image.share.SocialShareManager;
import com.baidu.image.utils.UiUtils;

/**
 * 社会化分享时，判断相应的客户端是否已经安装的Listener实现
 * 客户端安装返回true,否则返回false
 */
public class ShareClentInstallListener implements BIShareDialog.ShareAvailabilityChecker {

    /**
     * Used to get the share manager, to look up the toast text and to show the toast, so it must
     * stay valid for as long as the dialog uses this checker.
     */
    private Context context;

    public ShareClentInstallListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean isWeixinAvailable() {
        // Every check runs again on each call with no cached result, so installing the client
        // while the dialog is open changes the next answer.
        if (!SocialShareManager.create(context).isWxAppInstalled()) {
            UiUtils.makeToast(context,
                    context.getString(R.string.weixin_not_install), true);
            return false;
        }
        return true;
    }

    @Override
    public boolean isWeiboAvailable() {
        if (!SocialShareManager.create(context).isWeiboInstalled()) {
            UiUtils.makeToast(context,
                    context.getString(R.string.weibo_not_install), true);
            return false;
        }
        return true;
    }

    @Override
    public boolean isQqAvailable() {
        if (!SocialShareManager.create(context).isQqInstalled()) {
            UiUtils.makeToast(context,
                    context.getString(R.string.qq_not_install), true);
            return false;
        }
        return true;
    }
}

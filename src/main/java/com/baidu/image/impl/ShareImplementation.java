package com.baidu.image.impl;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.model.ShareResult;
import com.baidu.image.share.SocialShareManager;

/**
 * 分享结果回调：把结果作为ShareResult事件发出，0成功，-2取消，-3失败
 */
public class ShareImplementation implements SocialShareManager.ShareResultCallback {

    @Override
    public void onSuccess() {
        BaiduImageApplication.getInstance().postEvent(new ShareResult(0));
    }

    @Override
    public void onCancel() {
        BaiduImageApplication.getInstance().postEvent(new ShareResult(-2));
    }

    @Override
    public void onFail() {
        BaiduImageApplication.getInstance().postEvent(new ShareResult(-3));
    }
}
